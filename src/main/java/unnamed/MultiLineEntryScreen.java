/*
 * A two-character field of a DatePickerForm. A commit that changes the text calls getMonth, then
 * fixField with the input mode. Releasing codes -1 to -4 calls fixField(2). Pressing -4 or -3
 * moves focus to the year or day field, and codes -5 and 10 are swallowed on both press and
 * release.
 */
package unnamed;

final class MultiLineEntryScreen extends InputField {

	private final DatePickerForm form;

	MultiLineEntryScreen(DatePickerForm f) {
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
			this.form.getMonth();
			target.fixField(mode);
		}
	}

	public void keyReleased(int code) {
		if (code == -5 || code == 10) {
			return;
		}
		// Codes -1 to -4, or any key while not editing, skip the clearing step below.
		if (code == -3
				|| code == -4
				|| code == -2 || code == -1
				|| !this.isEditing()) {
			if (code == -3 || code == -4 || code == -2 || code == -1) {
				this.form.fixField(2);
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

	public void keyPressed(int c) {
		if (c == -5 || c == 10) {
			return;
		}
		if (c == -4) {
			this.form.yearField.requestFocus();
		} else {
			if (c == -3) {
				this.form.dayField.requestFocus();
				return;
			}

			super.keyPressed(c);
		}
	}
}
