/*
 * Handles the answer from an input dialog about a friend. It closes the dialog and then calls
 * sendFriendResponse with true for choice 1001 or false for 1002; any other choice sends nothing.
 * The form's menu bar is refreshed afterwards, and also when the dialog finishes.
 */
package unnamed;

final class ResultListener2 implements ResponseListener {
	private final InputScreen dialog;
	private final FriendProfileForm form;

	ResultListener2(FriendProfileForm form, InputScreen dialog) {
		this.form = form;
		this.dialog = dialog;
	}

	public final void onResponse(InputScreen source, int choice) {
		this.dialog.close();
		if (choice == 1001) {
			this.form.sendFriendResponse(FriendProfileForm.getFriend(this.form), true);
		} else if (choice == 1002) {
			this.form.sendFriendResponse(FriendProfileForm.getFriend(this.form), false);
		}

		this.form.getMenuBar().refresh();
	}

	public final void onFinished() {
		this.form.getMenuBar().refresh();
	}
}
