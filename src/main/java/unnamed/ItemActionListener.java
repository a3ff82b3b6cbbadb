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
            ProfileData profile;
            if ((profile = profileRequest.getProfile()) != null) {
                long profileId = profile.getId();
                AppStore.avatarUrls.put(profileId, profile.getName());
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setId(profile.getId());
                friendInfo.setName(profile.getTitle());
                this.panel.openChat(friendInfo, this.panel.lastId, this.panel.lastTime, this.panel.lastType);
            } else {
                this.onRequestFailed(request);
            }
        }

    }

    public final void onRequestCancelled(MediaControl request) {
    }

    public final void onRequestFailed(MediaControl request) {
        if (request instanceof ProfileRequest && request.getStatus() == this.panel.pendingRequestId) {
            ProfileRequest profileRequest = (ProfileRequest) request;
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
                                Strings.get(84), statusStr, AlertType.ERROR, new AlertCallback(this)
                        );
            }
        }

    }
}
