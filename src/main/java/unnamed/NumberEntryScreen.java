/*
 * A two-character field of a DatePickerForm. A commit that changes the text calls getDay, then
 * fixField with the input mode. Releasing codes -1 to -4 calls fixField(1). Pressing -4 moves
 * focus to the month field, pressing -3 is ignored, and codes -5 and 10 are swallowed.
 */
package unnamed;

final class NumberEntryScreen extends InputField {

	private final DatePickerForm form;

	NumberEntryScreen(DatePickerForm f) {
		this.form = f;
	}

	/**
	 * After the form repaints its cursor, a changed text moves the cursor to its end.
	 */
	public void focusLost() {
		super.focusLost();
		this.form.paintCursor();
		if (this.isChanged()) {
			this.setCursorPosition(this.getText().length());
		}
	}

	protected void onCommit() {
		super.onCommit();
		if (this.isChanged()) {
			DatePickerForm target = this.form;
			int mode = this.getInputMode();
			this.form.getDay();
			target.fixField(mode);
		}
	}

	public void keyReleased(int code) {
		if (code == -5 || code == 10) {
			return;
		}
		if (code == -3
				|| code == -4
				|| code == -2 || code == -1
				|| !this.isEditing()) {
			if (code == -3 || code == -4 || code == -2 || code == -1) {
				this.form.fixField(1);
			}

			super.keyReleased(code);
			return;
		}

		// A full entry is cleared before the next digit is typed
		if (this.getText().trim().length() >= 2) {
			this.setText("");
		}
		super.keyReleased(code);
	}

	public void keyPressed(int code) {
		if (code == -5 || code == 10) {
			return;
		}

		if (code == -4) {
			this.form.monthField.requestFocus();
			return;
		}
		// A press of -3 is swallowed here rather than passed to the superclass.
		if (code == -3) {
			return;
		}

		super.keyPressed(code);
	}
}
