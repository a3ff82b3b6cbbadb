/*
 * Handles profile request results for a NotificationPanel, acting only on ProfileRequests whose
 * status equals the panel's pendingRequestId. A returned profile opens a chat with the panel's
 * last id, time and type. A failure is either requeued or reported in an alert.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class ItemActionListener implements Closeable {
    private final NotificationPanel panel;

    ItemActionListener(NotificationPanel panel) {
        this.panel = panel;
    }

    public final void onRequestSuccess(MediaControl request) {
        if (request instanceof ProfileRequest && request.getStatus() == this.panel.pendingRequestId) {
            ChatManager.getDialogHost().dismiss();
            ProfileRequest profileRequest = (ProfileRequest) request;
            ProfileInfo profile;
            if ((profile = profileRequest.getProfile()) != null) {
                long profileId = profile.getUserId();
                // Caches the avatar URL under the user id before the chat opens.
                AppStore.avatarUrls.put(profileId, profile.getAvatarUrl());
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setId(profile.getUserId());
                friendInfo.setName(profile.getName());
                this.panel.openChat(friendInfo, this.panel.lastId, this.panel.lastTime, this.panel.lastType);
            } else {
                // A success that carries no profile is handled as a failure.
                this.onRequestFailed(request);
            }
        }

    }

    public final void onRequestCancelled(MediaControl request) {
    }

    public final void onRequestFailed(MediaControl request) {
        if (request instanceof ProfileRequest && request.getStatus() == this.panel.pendingRequestId) {
            ProfileRequest profileRequest = (ProfileRequest) request;
            // A request with a positive error count goes back on the task queue; otherwise an
            // alert shows Strings.get(36) followed by the formatted getDuration value.
            if (profileRequest.getErrorCount() > 0) {
                TaskQueue.getInstance()
                        .enqueue(request);
            } else {
                request.getDuration();
                StringBuffer statusBuffer = new StringBuffer();
                String statusStr = statusBuffer.append(Strings.get(36))
                        .append(ErrorText.format(request.getDuration()))
                        .toString();

                ChatManager.getDialogHost()
                        .showAlert(
                                Strings.get(84), statusStr, AlertType.ERROR, null
                        );
            }
        }

    }
}
