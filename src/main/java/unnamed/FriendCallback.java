/*
 * Handles the outcome of an image scale request for a FileChooserScreen, and every callback
 * ignores clients that are not ImageScaleRequest. Each callback closes the dialog and cleans up
 * files. It then either returns a path to the owner or releases memory and dispatches the next
 * chat request.
 */
package unnamed;

final class FriendCallback implements ResultListener5 {
	private final String friendId;
	private final boolean isAdd;
	private final String otherId;
	private final FileChooserScreen owner;

	FriendCallback(FileChooserScreen owner, String friendId, boolean isAdd, String otherId) {
		this.owner = owner;
		this.friendId = friendId;
		this.isAdd = isAdd;
		this.otherId = otherId;
	}

	public final void onStart(ProtocolClient client) {
		if(client instanceof ImageScaleRequest) {
			ChatManager.getDialogHost().dismiss();
			// When friendId does not exist, it is deleted and nothing is returned to the owner.
			if(!DirUtils.exists(friendId)) {
				DirUtils.delete(friendId);
				return;
			}
			if(isAdd) {
				// A camera image at a different path is deleted before friendId is returned with
				// flag true.
				if(FileChooserScreen.isCameraReturn(owner) && FileChooserScreen.getImagePath(owner) != null && !FileChooserScreen.getImagePath(owner).equals(friendId)) {
					DirUtils.delete(FileChooserScreen.getImagePath(owner));
				}
				FileChooserScreen.doReturnToCaller(owner, friendId, true);
			} else {
				FileChooserScreen.doReturnWithPath(owner, friendId, true);
			}
		}
	}

	public final void onComplete(ProtocolClient client) {
		if(client instanceof ImageScaleRequest) {
			ChatManager.getDialogHost().dismiss();
			// friendId is kept only when it is the owner's current image path.
			if(!friendId.equals(FileChooserScreen.getImagePath(owner))) {
				DirUtils.delete(friendId);
			}
			owner.releaseMemory();
			ChatManager.getInstance().dispatchRequest();
		}
	}

	public final void onCancel(ProtocolClient client) {
		if(client instanceof ImageScaleRequest) {
			ChatManager.getDialogHost().dismiss();
			DirUtils.delete(friendId);
			// After friendId is deleted, otherId is returned instead with flag false, provided it
			// exists.
			if(!DirUtils.exists(otherId)) {
				return;
			}
			if(isAdd) {
				if(FileChooserScreen.isCameraReturn(owner) && FileChooserScreen.getImagePath(owner) != null && !FileChooserScreen.getImagePath(owner).equals(otherId)) {
					DirUtils.delete(FileChooserScreen.getImagePath(owner));
				}
				FileChooserScreen.doReturnToCaller(owner, otherId, false);
			} else {
				FileChooserScreen.doReturnWithPath(owner, otherId, false);
			}
		}
	}
}
