/*
 * Handles the greeting prompt on a friend profile form: null input is ignored, blank input shows a
 * warning alert, and other input shows an info dialog, queues a FriendRequestTask carrying the
 * trimmed text and closes the input.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class GreetingListener implements TextCallback {
    private final SendForm model;
    private final FriendProfileForm owner;
    
    GreetingListener(FriendProfileForm owner, SendForm model) {
	this.owner = owner;
	this.model = model;
    }
    
    public final void onSubmit(String input) {
	if (input == null) {
	    return;
	}
	
	String message;
	if ((message = input.trim()).equals("")) {
	    ChatManager.getDialogHost().showAlert(Strings.get(84), "Vui l\u00f2ng nh\u1eadp n\u1ed9i dung l\u1eddi ch\u00e0o!", AlertType.WARNING, new ReloadListener(this));
	} else {
	    String title = Strings.get(203);
	    String text = Strings.get(201);
	    new HideDialogListener(this);
	    ChatManager.showInfoDialog(title, text);
	    FriendRequestTask task = new FriendRequestTask(this.owner, FriendProfileForm.getFriend(this.owner).getId(), message);
	    // A fresh sequence number is recorded on the owner as its pending request id, and the same
	    // value is set on the task.
	    FriendProfileForm.setPendingRequestId(this.owner, AppStore.nextSequence());
	    task.setRequestId(FriendProfileForm.getPendingRequestId(this.owner));
	    TaskQueue.getInstance().enqueue(task);
	    FriendProfileForm.dismissInput(this.owner);
	}
    }
    
    public final void onChange(String input) {
	// Any change event just closes the input.
	FriendProfileForm.dismissInput(this.owner);
    }
    
    static FriendProfileForm getOwner(GreetingListener listener) {
	return listener.owner;
    }
    
    static SendForm getModel(GreetingListener listener) {
	return listener.model;
    }
}
