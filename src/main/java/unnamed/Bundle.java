package unnamed;

import java.util.Hashtable;

/**
 * What opens a screen: an action (which screen App2.dispatchRequest opens), a code (the mode or
 * caller the screen reads), two list positions, and named extras. Screens name the action and
 * the code differently: setAction, setScreen, setCategory are the action; setCode is the code;
 * setType, setScreenId and setSource are the action when no other name set it, else the code.
 */
public final class Bundle {

	private static final int TYPE = 0;
	private static final int SCREEN_ID = 1;
	private static final int SOURCE = 2;
	private static final int MODE = 3;
	private static final int SOURCE_SCREEN = 4;
	private static final int PAGE_ID = 5;
	private static final int TARGET = 6;
	private static final int FLAGS = 7;

	private int action;
	private int code;
	private final int[] named = new int[8];
	private int index;
	private int offset;
	private int savedIndex;
	private int savedOffset;
	private int sourceId;
	private int selectedType;
	private int count;
	private int id;
	private Object recipient;
	private final Hashtable extras = new Hashtable();

	/** The action; when no action name was set, the first of type, screen id and source. */
	public final int getAction() {
		if (this.action != 0) {
			return this.action;
		}
		for (int i = TYPE; i <= SOURCE; i++) {
			if (this.named[i] != 0) {
				return this.named[i];
			}
		}
		return 0;
	}

	public final int getKind() {
		return getAction();
	}

	public final void setAction(int action) {
		this.action = action;
	}

	public final void setScreen(int action) {
		this.action = action;
	}

	public final void setCategory(int action) {
		this.action = action;
	}

	/** True when the named slot carries the action rather than a code. */
	private boolean isAction(int slot) {
		if (this.action != 0) {
			return false;
		}
		for (int i = TYPE; i < slot; i++) {
			if (this.named[i] != 0) {
				return false;
			}
		}
		return slot <= SOURCE;
	}

	/** The code; when setCode was not called, the first other name that carries a code. */
	public final int getCode() {
		if (this.code != 0) {
			return this.code;
		}
		for (int i = TYPE; i <= TARGET; i++) {
			if (this.named[i] != 0 && !isAction(i)) {
				return this.named[i];
			}
		}
		return 0;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	private int codeOf(int slot) {
		return this.named[slot] != 0 && !isAction(slot) ? this.named[slot] : getCode();
	}

	public final int getType() {
		return codeOf(TYPE);
	}

	public final void setType(int value) {
		this.named[TYPE] = value;
	}

	public final int getScreenId() {
		return codeOf(SCREEN_ID);
	}

	public final void setScreenId(int value) {
		this.named[SCREEN_ID] = value;
	}

	public final int getSource() {
		return codeOf(SOURCE);
	}

	public final void setSource(int value) {
		this.named[SOURCE] = value;
	}

	public final int getMode() {
		return codeOf(MODE);
	}

	public final void setMode(int value) {
		this.named[MODE] = value;
	}

	public final int getSourceScreen() {
		return codeOf(SOURCE_SCREEN);
	}

	public final void setSourceScreen(int value) {
		this.named[SOURCE_SCREEN] = value;
	}

	public final void setPageId(int value) {
		this.named[PAGE_ID] = value;
	}

	public final void setTarget(int value) {
		this.named[TARGET] = value;
	}

	public final void setFlags(int value) {
		this.named[FLAGS] = value;
	}

	public final int getFlags() {
		return this.named[FLAGS];
	}

	/** The selected row of the list the screen showed. */
	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final int getSelection() {
		return this.index;
	}

	public final void setSelection(int index) {
		this.index = index;
	}

	public final int getSelectedIndex() {
		return this.index;
	}

	public final void setSelectedIndex(int index) {
		this.index = index;
	}

	public final int getScrollIndex() {
		return this.index;
	}

	public final void setScrollIndex(int index) {
		this.index = index;
	}

	public final int getPosition() {
		return this.index;
	}

	public final void setPosition(int index) {
		this.index = index;
	}

	public final int getCursorIndex() {
		return this.index;
	}

	public final void setCursorIndex(int index) {
		this.index = index;
	}

	public final int getX() {
		return this.index;
	}

	public final void setOffsetX(int index) {
		this.index = index;
	}

	/** The scroll position of the list the screen showed. */
	public final int getOffset() {
		return this.offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final int getScroll() {
		return this.offset;
	}

	public final void setScroll(int offset) {
		this.offset = offset;
	}

	public final int getScrollOffset() {
		return this.offset;
	}

	public final void setScrollOffset(int offset) {
		this.offset = offset;
	}

	public final int getFocus() {
		return this.offset;
	}

	public final void setFocus(int offset) {
		this.offset = offset;
	}

	public final int getViewTop() {
		return this.offset;
	}

	public final void setViewTop(int offset) {
		this.offset = offset;
	}

	public final int getY() {
		return this.offset;
	}

	public final void setOffsetY(int offset) {
		this.offset = offset;
	}

	public final int getSavedIndex() {
		return this.savedIndex;
	}

	public final void setSavedIndex(int savedIndex) {
		this.savedIndex = savedIndex;
	}

	public final int getSavedOffset() {
		return this.savedOffset;
	}

	public final void setSavedOffset(int savedOffset) {
		this.savedOffset = savedOffset;
	}

	public final int getSourceId() {
		return this.sourceId;
	}

	public final void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public final int getSourceType() {
		return this.selectedType;
	}

	public final void setSelectedType(int selectedType) {
		this.selectedType = selectedType;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final Object getRecipient() {
		return this.recipient;
	}

	public final void setRecipient(Object recipient) {
		this.recipient = recipient;
	}

	/** Stores a named extra; a null value removes it. */
	public final void put(String key, Object value) {
		if (value == null) {
			this.extras.remove(key);
		} else {
			this.extras.put(key, value);
		}
	}

	public final Object get(String key) {
		return this.extras.get(key);
	}

	public final Object getValue(String key) {
		return get(key);
	}
}
