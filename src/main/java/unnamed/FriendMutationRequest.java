package unnamed;

/**
 * Reports one account as harassing the user: the chat's spam report (user/reportSpam), under the name the
 * profile knows its reply by. The server blocks the account, so the profile says "Đã chặn người này.".
 */
public final class FriendMutationRequest extends SpamReportRequest {

    public FriendMutationRequest(long userId, Closeable listener) {
        super(listener, userId);
    }
}
