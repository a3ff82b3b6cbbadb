package unnamed;

/**
 * An editable text field on a phone keypad: multitap letters (modes Abc/abc/ABC/123,
 * '#' switches), direct letters on a QWERTY keyboard, a cursor, a hint shown while
 * empty, and the soft keys swapped to Clear while editing (InputField does the swap).
 */
public class EditBox extends TextArea {
	public static String primaryLabel = "X\u00f3a";
	public static String secondaryLabel = "T9";
	private static final String[] KEY_CHARS = {" 0", ".,?!'\"1-()@/:_", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
	private static final int COMMIT_DELAY = 1000;

	protected boolean replacesMenu = true;
	protected MenuItem[] savedItems;
	protected boolean commandMode = true;
	protected String[] inputModes = {"Abc", "abc", "ABC", "123"};
	protected String inputModeName = "Abc";
	protected boolean hasPendingChar;
	protected boolean keyDown;
	protected boolean keyHandled;
	protected long keyReleaseTime;
	protected boolean predictive;
	protected MenuItem previousCommand;
	protected int pressedKeyCode;
	protected long keyPressTime;
	protected boolean typing;
	protected long lastKeyTime;
	protected int modeKeyCode;
	/** a key is held down / a commit is waiting; both dropped by the Clear command */
	public boolean busy;
	public boolean pingPending;

	private int cursor;
	private int pendingKey = -1;
	private int pendingIndex;
	private boolean editing;
	private boolean qwerty;
	private boolean keyboardDetected;
	private boolean changed;
	private boolean locked;
	private boolean allowEmpty = true;
	private String[] predictions;
	private final BaseItem hintLabel = new BaseItem("");
	private final Style caretStyle = new Style();
	private PointListener pointListener;
	private ResultListener4 actionListener;

	public EditBox() {
		this.setSingleLine(true);
	}

	/** A field that is not "selectable" stays focusable but leaves the screen's soft keys as they are. */
	public final void setSelectable(boolean selectable) {
		this.replacesMenu = selectable;
	}

	public void setText(String text) {
		super.setText(text);
		this.cursor = this.getText().length();
		this.hasPendingChar = false;
	}

	public void setContent(String text) {
		this.setText(text);
	}

	public final String getValue() {
		return this.getText();
	}

	/** The text as it stands is the field's starting point: nothing typed since. */
	public final void reset() {
		this.hasPendingChar = false;
		this.changed = false;
	}

	public final void refresh() {
		this.updateLayout();
		this.repaint();
	}

	public final int getCursorPosition() {
		return this.cursor;
	}

	public final void setCursorPosition(int position) {
		this.cursor = Math.max(0, Math.min(position, this.getText().length()));
	}

	/** Row of the wrapped text that holds the cursor. */
	public final int getCursorLine() {
		String[] rows = this.getLines();
		int count = 0;
		for (int i = 0; i < rows.length; i++) {
			count += rows[i].length() + 1;
			if (this.cursor < count) {
				return i;
			}
		}
		return rows.length - 1;
	}

	public void appendText(String text) {
		String current = this.getText();
		if (current.length() + text.length() > this.getMaxLength()) {
			return;
		}
		int at = this.cursor;
		super.setText(current.substring(0, at) + text + current.substring(at));
		this.cursor = at + text.length();
		this.changed = true;
		this.onUpdate();
	}

	/** Deletes the character before the cursor (the Clear command and the clear key). */
	public void refreshItems() {
		String current = this.getText();
		if (this.cursor > 0 && current.length() > 0) {
			super.setText(current.substring(0, this.cursor - 1) + current.substring(this.cursor));
			this.cursor--;
			this.hasPendingChar = false;
			this.changed = true;
			this.onUpdate();
		}
	}

	public final void setEditing(boolean editing) {
		this.editing = editing;
	}

	public final boolean isEditing() {
		return this.editing;
	}

	public final boolean isChanged() {
		return this.changed;
	}

	public final void setModified(boolean changed) {
		this.changed = changed;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	/** Takes focus and starts editing. */
	public final void activate() {
		this.requestFocus();
		this.setEditing(true);
	}

	public final boolean isActive() {
		return this.editing && this.hasFocus();
	}

	/** A key the screen hands on while the field is focused, as if pressed on the field. */
	public final void handleCommand(int code) {
		this.keyPressed(code);
	}

	public final boolean isQwertyMode() {
		return this.qwerty;
	}

	public final void setQwertyMode(boolean qwerty) {
		this.qwerty = qwerty;
	}

	public final void setKeyboardDetected(boolean detected) {
		this.keyboardDetected = detected;
	}

	public final boolean hasHardwareKeyboard() {
		return this.qwerty && this.keyboardDetected;
	}

	public final boolean supportsQwerty() {
		return Navigation.getInstance().getKeyboardType() == 2;
	}

	public final boolean isTouchEnabled() {
		return !this.locked;
	}

	public final boolean isShown() {
		return this.isVisible() && this.getScreen() != null;
	}

	public final boolean isClearKey(int code) {
		return code == -8 || KeyCodes.isBackspace(code);
	}

	public static boolean isCharacterKey(int code) {
		return code >= 32 && code != 35 && code != 42 && (code < 48 || code > 57);
	}

	protected boolean isModeSwitchKey(int code) {
		return code == 35;
	}

	protected boolean consumesKey(int code) {
		return this.editing && (code >= 48 && code <= 57 || code == 35 || code == 42 || this.isClearKey(code));
	}

	protected void onUpdate() {
		this.updateLayout();
		this.repaint();
	}

	protected void onCommit() {
	}

	public void onValueChanged(String value) {
		this.changed = true;
	}

	protected void resetTyping() {
		this.pendingKey = -1;
	}

	protected final void restartRepeat() {
		this.keyPressTime = System.currentTimeMillis();
	}

	public final void setPredictions(String[] predictions) {
		this.predictions = predictions;
		this.predictive = predictions != null && predictions.length > 0;
	}

	public void setHint(String hint) {
		this.hintLabel.setText(hint);
	}

	public final void setPlaceholder(String hint) {
		this.setHint(hint);
	}

	public final BaseItem getHintLabel() {
		return this.hintLabel;
	}

	public final Style getCaretStyle() {
		return this.caretStyle;
	}

	public final void setPointListener(PointListener listener) {
		this.pointListener = listener;
	}

	/** Told when the fire key ends an edit (LWUIT TextArea action listener). */
	public final void setListener(ResultListener4 listener) {
		this.actionListener = listener;
	}

	/** The symbol picker ('*'); InputField opens the emoticon screen. */
	public void showInfo() {
	}

	public void keyPressed(int code) {
		this.keyDown = true;
		if (this.isClearKey(code)) {
			this.refreshItems();
			this.keyHandled = true;
			return;
		}
		int action = Navigation.getInstance().getGameAction(code);
		if (code < 0 && action == 2 && this.cursor > 0) {
			this.commitPending();
			this.cursor--;
		} else if (code < 0 && action == 5 && this.cursor < this.getText().length()) {
			this.commitPending();
			this.cursor++;
		} else if (code < 0 && action == 8) {
			this.commitPending();
			this.onCommit();
			if (this.actionListener != null) {
				this.actionListener.onResult(new ActionEvent(this));
			}
		} else {
			super.keyPressed(code);
			return;
		}
		this.repaint();
	}

	public void keyReleased(int code) {
		this.keyDown = false;
		if (this.isEditable() && !this.keyHandled) {
			this.processKey(code, false);
		}
		this.keyHandled = false;
	}

	/** Enters the character of a key: multitap cycling on the keypad, direct on QWERTY. */
	public boolean processKey(int code, boolean repeated) {
		if (code == 42 && !this.qwerty) {
			this.commitPending();
			this.showInfo();
			return true;
		}
		if (this.qwerty && code >= 32) {
			this.commitPending();
			this.appendText(String.valueOf((char) code));
			return true;
		}
		if (code < 48 || code > 57) {
			return false;
		}
		long now = System.currentTimeMillis();
		if ("123".equals(this.inputModeName)) {
			this.commitPending();
			this.appendText(String.valueOf((char) code));
			return true;
		}
		String chars = KEY_CHARS[code - 48];
		if (this.hasPendingChar && this.pendingKey == code && now - this.lastKeyTime < COMMIT_DELAY) {
			// the same key again: replace the pending character with the next one
			this.pendingIndex = (this.pendingIndex + 1) % chars.length();
			this.cursor--;
			String current = this.getText();
			super.setText(current.substring(0, this.cursor) + current.substring(this.cursor + 1));
		} else {
			this.commitPending();
			this.pendingIndex = 0;
			this.pendingKey = code;
		}
		char c = chars.charAt(this.pendingIndex);
		if (!"abc".equals(this.inputModeName)) {
			c = Character.toUpperCase(c);
		}
		this.lastKeyTime = now;
		int before = this.getText().length();
		this.appendText(String.valueOf(c));
		this.hasPendingChar = this.getText().length() > before;
		return true;
	}

	protected void commitPending() {
		this.hasPendingChar = false;
		this.pendingKey = -1;
	}

	/** Commits a multitap character once its key has rested; true to repaint. */
	public boolean tick() {
		if (this.hasPendingChar && System.currentTimeMillis() - this.lastKeyTime > COMMIT_DELAY) {
			this.commitPending();
			this.resetTyping();
			return true;
		}
		return false;
	}

	public boolean isDirty() {
		boolean dirty = this.tick();
		return super.isDirty() || dirty;
	}

	public void focusGained() {
		super.focusGained();
		this.changed = false;
	}

	public void focusLost() {
		this.commitPending();
		this.setEditing(false);
		this.onCommit();
		super.focusLost();
	}

	public void paint(CanvasPainter painter) {
		if (this.getText().length() == 0 && !this.hasFocus()) {
			painter.setFont(this.hintLabel.getStyle().getFont() != null ? this.hintLabel.getStyle().getFont() : this.getTextFont());
			painter.setColor(this.hintLabel.getStyle().getFgColor());
			painter.drawStringAt(this.hintLabel.getText(), this.getX() + this.getStyle().getPadding(false, 1), this.getY() + this.getStyle().getPadding(false, 0));
			return;
		}
		super.paint(painter);
		if (this.hasFocus() && this.isEditable()) {
			// caret after the character before the cursor, on its row
			TextFont font = this.getTextFont();
			String[] rows = this.getLines();
			int line = this.getCursorLine();
			int start = 0;
			for (int i = 0; i < line; i++) {
				start += rows[i].length() + 1;
			}
			int column = Math.max(0, Math.min(this.cursor - start, rows[line].length()));
			int x = this.getX() + this.getStyle().getPadding(false, 1) + font.stringWidth(rows[line].substring(0, column));
			int y = this.getY() + this.getStyle().getPadding(false, 0) + line * font.getHeight();
			painter.drawLine(x, y, x, y + font.getHeight() - 1);
			painter.setFont(Assets.tinyFont);
			painter.drawStringAt(this.inputModeName, this.getX() + this.getWidth() - Assets.tinyFont.stringWidth(this.inputModeName) - 2, this.getY());
		}
	}
}
