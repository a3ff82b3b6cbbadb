/*
 * A text entry field built on EditBox that also manages the screen's soft-key menu while text is
 * typed. Focus changes, key presses and releases, cursor moves and content changes all lead to the
 * same step: enter editing mode, then either rebuild the command bar through installCommands or
 * swap the right soft key for primaryAction, keeping the old command in previousCommand.
 * restoreItems undoes this when the text becomes empty or focus leaves, and savedItems is the menu
 * snapshot the two share. Keypad input modes are cycled by a mode key and recapitalised at
 * sentence starts, while a hardware keyboard in "123" mode has letter keys turned into digits.
 */
package unnamed;

import java.util.Vector;

public class InputField
extends EditBox implements PointListener {
    /**
     * Fallback last command of the edit menu; installCommands replaces it with the bar's last
     * command while MenuItem.equals still reports it equal to emptyItem.
     */
    private MenuItem defaultItem = new MenuItem("", Integer.MIN_VALUE);
    /**
     * Placeholder for menu slots that have no command, such as the last slot of the suggestion
     * menu while the text is empty.
     */
    private MenuItem emptyItem = new MenuItem("", Integer.MIN_VALUE);
    /**
     * Items shown instead of the saved menu while suggesting; null entries are skipped each time
     * the menu is built.
     */
    private Vector suggestions;
    /**
     * Receives showPage requests from the edge and page keys while the text is empty, and dismiss
     * once typing has stopped.
     */
    private Navigator keyListener;
    private boolean arrowNavigation = false;
    /**
     * Set when the text becomes empty or focus arrives on empty text, so the next text key press
     * or release, or moveCursorToEnd on non-empty text, installs the edit commands again; cleared
     * when that happens.
     */
    private boolean pendingSuggestion = false;
    private boolean modified = false;
    /**
     * When true, customItems become the menu snapshot instead of the commands read from the bar;
     * only setItems sets it.
     */
    private boolean hasCustomItems = false;
    private MenuItem[] customItems = null;
    private int inputMode;
    private boolean suppressUpdate = false;
    /**
     * Right soft-key action while editing; installCommands ignores any TimerAction when it records
     * the previous right command, so these actions are not saved as the command to restore.
     */
    public MenuItem primaryAction = new TimerAction(this, InputField.primaryLabel, 1);
    public MenuItem secondaryAction = new TimerAction(this, InputField.secondaryLabel, 2);
    private static IntHashtable keyMap;
    /**
     * Static setter for keyReleaseTime that returns the stored value, so the call can be used
     * inside an expression.
     */
    static long setLastTime(InputField inputField, long l) {
        inputField.keyReleaseTime = l;
        return l;
    }
    // maps QWERTY letter keys to the digits printed on them for numeric mode
    static {
        // Keys are stored as the upper-case codes; processKey lowers codes above 89 by 32 before
        // the lookup, so both cases reach the same entry.
        InputField.keyMap = new IntHashtable();
        InputField.keyMap.put(82, 49);
        InputField.keyMap.put(84, 50);
        InputField.keyMap.put(89, 51);
        InputField.keyMap.put(70, 52);
        InputField.keyMap.put(71, 53);
        InputField.keyMap.put(72, 54);
        InputField.keyMap.put(86, 55);
        InputField.keyMap.put(66, 56);
        InputField.keyMap.put(78, 57);
        InputField.keyMap.put(77, 48);
    }
    /**
     * Bold font goes on the caret, normal and focused styles here and on the pressed style through
     * applyFonts; length is capped at 254 and the field receives its own pointer events.
     */
    public InputField() {
        this.getCaretStyle().setFont(Assets.boldFont);
        this.getStyle().setFont(Assets.boldFont);
        this.getFocusedStyle().setFont(Assets.boldFont);
        this.setMaxLength(254);
        this.setPointListener(this);
        this.applyFonts();
        LayoutHelper.styleTextBox(this);
    }
    /**
     * Pointer position reports are ignored.
     */
    public final void onPosition(final int a, final int a2) {
    }
    public final void initialize() {
        this.applyFonts();
    }
    public final void setCharSpacing(final int maxLength) {
        this.setMaxLength(maxLength);
    }
    public final void applyFonts() {
        this.getStyle().setFont(Assets.boldFont);
        this.getFocusedStyle().setFont(Assets.boldFont);
        this.getPressedStyle().setFont(Assets.boldFont);
    }
    public final int getInputMode() {
        return this.inputMode;
    }
    public final void setInputMode(final int inputMode) {
        this.inputMode = inputMode;
    }
    public void setTitle(final String s) {
        super.setTitle(s);
    }
    public final void markModified() {
        this.modified = true;
    }
    public final void setDefaultItem(final MenuItem defaultItem) {
        this.defaultItem = defaultItem;
    }
    public final void setSuggestions(Vector suggestions) {
        this.suggestions = null;
        this.suggestions = suggestions;
    }
    /**
     * Copies the references into a fresh array, so later changes to the vector do not alter the
     * menu; a null vector leaves the earlier items and the flag unchanged.
     */
    public final void setItems(final Vector vector) {
        if (vector != null) {
            this.customItems = null;
            this.customItems = new MenuItem[vector.size()];
            int i = 0;
            while (i < vector.size()) {
                this.customItems[i] = (MenuItem) vector.elementAt(i);
                ++i;
            }
            this.hasCustomItems = true;
        }
    }
    public final void setKeyListener(final Navigator keyListener) {
        this.keyListener = keyListener;
    }
    /**
     * When enabled, codes -1 and -2 leave the field through keyListener pages 0 and 1 at the first
     * or last line instead of reaching EditBox.
     */
    public final void enableArrowNavigation(final boolean arrowNavigation) {
        this.arrowNavigation = arrowNavigation;
    }
    /**
     * Builds the edit menu from the snapshot and returns the right command to restore later.
     * Example: a bar of [A, B, C] with no suggestions or custom items gives savedItems [A, B, C],
     * defaultItem C if still unset, and a new bar [A, B, primary, C]. With suggestions [S1] the
     * bar becomes [S1, primary, default] instead.
     */
    protected final MenuItem installCommands(final MenuItem menuItem, final MenuItem menuItem2) {
        final BaseScreen screen = this.getScreen();
        // Without menu replacement the bar is left alone and its current right command is just
        // reported, so the caller can still store it; with no screen the result is null.
        if (!super.replacesMenu) {
            if (screen != null) {
                return screen.getCommandBar().getRightCommand();
            }
        } else if (screen != null) {
            MenuItem previous;
            // A TimerAction on the right soft key is this field's own action, so the earlier
            // previousCommand is kept rather than recording that action.
            if ((previous = screen.getCommandBar().getRightCommand()) instanceof TimerAction) {
                previous = this.previousCommand;
            }
            if (this.hasCustomItems) {
                super.savedItems = this.customItems;
            } else if (super.replacesMenu && super.savedItems == null) {
                super.savedItems = new MenuItem[screen.getCommandBar().getCommandCount()];
                for (int i = 0; i < super.savedItems.length; ++i) {
                    super.savedItems[i] = screen.getCommandBar().getCommand(i);
                }
                if (super.savedItems.length > 0 && this.defaultItem.equals(this.emptyItem)) {
                    this.defaultItem = super.savedItems[super.savedItems.length - 1];
                }
            }
            Vector vector = new Vector();
            if (this.suggestions != null) {
                for (int n = 0; this.suggestions != null && n < this.suggestions.size(); ++n) {
                    final MenuItem menuItem3;
                    if ((menuItem3 = (MenuItem) this.suggestions.elementAt(n)) != null) {
                        vector.addElement(menuItem3);
                    }
                }
            } else if (super.savedItems != null) {
                // the screen's back command stays in the menu while the delete key takes its soft key
                for (int j = 0; j < super.savedItems.length - 1; ++j) {
                    vector.addElement(super.savedItems[j]);
                }
            }
            // The action and the default item always close the menu, after the suggestions or
            // saved items.
            vector.addElement(menuItem);
            vector.addElement(this.defaultItem);
            screen.getCommandBar().setCommands(vector);
            return previous;
        }
        return null;
    }
    /**
     * Shows the suggestion menu while the field is empty-focused. Example: savedItems [A, B, C],
     * suggestions [S1] and empty text give [S1, B, emptyItem]; once text exists the last slot is
     * defaultItem. Without suggestions, a screen or menu replacement nothing happens.
     */
    private void updateSuggestions() {
        if (this.suggestions != null) {
            final BaseScreen screen = this.getScreen();
            if (!super.replacesMenu) {
                return;
            }
            if (screen != null) {
                if (this.hasCustomItems) {
                    super.savedItems = this.customItems;
                } else if (super.replacesMenu && super.savedItems == null) {
                    super.savedItems = new MenuItem[screen.getCommandBar().getCommandCount()];
                    for (int i = 0; i < super.savedItems.length; ++i) {
                        super.savedItems[i] = screen.getCommandBar().getCommand(i);
                    }
                }
                final Vector vector = new Vector();
                for (int n = 0; this.suggestions != null && n < this.suggestions.size(); ++n) {
                    final MenuItem menuItem;
                    if ((menuItem = (MenuItem) this.suggestions.elementAt(n)) != null) {
                        vector.addElement(menuItem);
                    }
                }
                // Without a snapshot only the suggestions are shown; with a single saved command
                // the middle slot is emptyItem.
                if (super.savedItems != null) {
                    if (super.savedItems.length > 1) {
                        vector.addElement(super.savedItems[super.savedItems.length - 2]);
                    } else {
                        vector.addElement(this.emptyItem);
                    }
                    if (this.getText().equals("")) {
                        vector.addElement(this.emptyItem);
                    } else {
                        vector.addElement(this.defaultItem);
                    }
                }
                screen.getCommandBar().setCommands(vector);
            }
        }
    }
    /**
     * Puts the whole snapshot back and clears it, so the next installCommands captures the bar
     * afresh; otherwise only the right soft key returns to previousCommand, when one is stored.
     */
    protected final void restoreItems(final MenuItem menuItem, final MenuItem menuItem2) {
        if (!super.replacesMenu) {
            return;
        }
        final BaseScreen screen;
        if ((screen = this.getScreen()) != null) {
            if (super.replacesMenu && super.savedItems != null) {
                final Vector vector = new Vector();
                for (int i = 0; i < super.savedItems.length; ++i) {
                    vector.addElement(super.savedItems[i]);
                }
                screen.getCommandBar().setCommands(vector);
                super.savedItems = null;
                return;
            }
            // a text handed back whole (the phone's text box) put up no commands to take down
            if (this.previousCommand != null) {
                screen.getCommandBar().setRightCommand(this.previousCommand);
            }
        }
    }
    /**
     * Decides whether a key should start editing; a non-editable field accepts none.
     */
    protected final boolean isTextCharacter(final int n) {
        if (!this.isEditable()) {
            return false;
        }
        final int gameAction = Navigation.getInstance().getGameAction(n);
        if (this.isQwertyMode()) {
            // The conditional operator binds loosest, so code 8 alone rejects the key; other codes
            // of zero or below pass only as character keys, clear keys or, with an active
            // suggestion, game actions 2 and 5, and positive codes are text.
            if ((n == 8) ? true : false || (n <= 0 && !isCharacterKey(n) && !this.isClearKey(n) && (!this.hasActiveSuggestion() || (gameAction != 2 && gameAction != 5)))) {
                return false;
            }
        } else if ((n < 48 || n > 57) && !isCharacterKey(n) && (!this.hasActiveSuggestion() || (gameAction != 2 && gameAction != 5))) {
            return false;
        }
        return true;
    }
    /**
     * QWERTY single-line fields treat negative codes with game action 1 or 6, or clear keys, as
     * delete; multi-line QWERTY only negative clear keys; keypad single-line game actions 1 and 6
     * for any code; keypad multi-line fields have no delete key.
     */
    protected final boolean isDeleteKey(final int n) {
        final int gameAction = Navigation.getInstance().getGameAction(n);
        boolean b;
        if (this.isQwertyMode()) {
            if (this.isSingleLine()) {
                b = (n < 0 && (gameAction == 1 || gameAction == 6 || this.isClearKey(n)));
            } else {
                b = (n < 0 && this.isClearKey(n));
            }
        } else if (this.isSingleLine()) {
            b = (gameAction == 1 || gameAction == 6);
        } else {
            b = false;
        }
        return b;
    }
    /**
     * With text present the edit commands go up at once; with empty text only the suggestion menu
     * appears and pendingSuggestion defers the commands to the first text key. Both paths run
     * before EditBox.focusGained.
     */
    public final void focusGained() {
        if (!this.getText().equals("")) {
            this.setEditing(true);
            if (super.commandMode) {
                this.primaryAction.setChecked(false);
                this.previousCommand = this.installCommands(this.primaryAction, this.secondaryAction);
            } else {
                final BaseScreen screen;
                if ((screen = this.getScreen()) != null) {
                    this.previousCommand = screen.getCommandBar().getRightCommand();
                    screen.getCommandBar().setRightCommand(this.primaryAction);
                }
            }
        } else {
            this.setEditing(true);
            this.pendingSuggestion = true;
            this.updateSuggestions();
        }
        super.focusGained();
    }
    /**
     * If the field was not editing, it first runs the same setup as focusGained; restoreItems then
     * always takes the menu or right command back down before EditBox.focusLost.
     */
    public void focusLost() {
        if (!this.isEditing()) {
            if (!this.getText().equals("")) {
                this.setEditing(true);
                if (super.commandMode) {
                    this.primaryAction.setChecked(false);
                    this.previousCommand = this.installCommands(this.primaryAction, this.secondaryAction);
                } else {
                    final BaseScreen screen;
                    if ((screen = this.getScreen()) != null) {
                        this.previousCommand = screen.getCommandBar().getRightCommand();
                        screen.getCommandBar().setRightCommand(this.primaryAction);
                    }
                }
            } else {
                this.setEditing(true);
                this.pendingSuggestion = true;
                this.updateSuggestions();
            }
        }
        this.restoreItems(this.primaryAction, this.secondaryAction);
        super.focusLost();
    }
    /**
     * When a refresh empties text that was there, editing ends, the menu is restored and the next
     * text key must install the commands again. A drop in the cursor line resizes the visible
     * lines to the line count; typing state is reset last.
     */
    public final void refreshItems() {
        final boolean empty = this.getText().equals("");
        final int oldLine = this.getCursorLine();
        super.refreshItems();
        if (!empty && this.getText().equals("")) {
            this.setEditing(false);
            this.pendingSuggestion = true;
            this.restoreItems(this.primaryAction, this.secondaryAction);
        }
        if (oldLine > this.getCursorLine()) {
            this.setVisibleLines(this.getLineCount());
            this.updateLayout();
        }
        this.resetTyping();
    }
    /**
     * Grows the visible area only when the cursor ends on a later line than before.
     */
    public final void appendText(final String s) {
        final int oldLine = this.getCursorLine();
        super.appendText(s);
        if (oldLine < this.getCursorLine()) {
            this.setVisibleLines(this.getLineCount());
            this.updateLayout();
        }
    }
    /**
     * s must not be null, because s.equals is called after EditBox stores it.
     */
    public final void setContent(final String s) {
        final int oldLine = this.getCursorLine();
        super.setContent(s);
        if (s.equals("")) {
            this.setEditing(false);
            this.pendingSuggestion = true;
            this.restoreItems(this.primaryAction, this.secondaryAction);
            // Empty text starts a sentence, so lower-case mode is switched to capitalised.
            if (this.inputModeName != null && this.inputModeName.equals("abc")) {
                this.setInputMode("Abc");
            }
        }
        final int newLine = this.getCursorLine();
        if (oldLine != newLine) {
            if (newLine == 0) {
                this.setVisibleLines(1);
            } else {
                this.setVisibleLines(this.getLineCount());
            }
            this.updateLayout();
        }
    }
    /**
     * On QWERTY, repeats of -55 and -50 are dropped; on a keypad a held key that
     * KeyCodes.isBackspace accepts, on non-empty text, goes through refreshItems and restartRepeat
     * instead of EditBox.
     */
    public final void keyRepeated(final int n) {
        if (this.isQwertyMode()) {
            if (n == -55 || n == -50) {
                return;
            }
        } else if (!this.getText().equals("") && KeyCodes.isBackspace(n)) {
            this.refreshItems();
            this.restartRepeat();
            return;
        }
        super.keyRepeated(n);
    }
    /**
     * Clear keys do nothing on press. Codes -4 and -3 open keyListener pages 3 and 2 only while
     * the text is empty and a listener is set; otherwise EditBox handles them.
     */
    public void keyPressed(final int n) {
        if (this.isClearKey(n)) {
            return;
        }
        final int n2 = n;
        if (n2 == -4) {
            if (this.getText().equals("") && this.keyListener != null) {
                this.keyListener.showPage(3);
            } else {
                super.keyPressed(n2);
            }
            return;
        } else if (n2 == -3) {
            if (this.getText().equals("") && this.keyListener != null) {
                this.keyListener.showPage(2);
            } else {
                super.keyPressed(n2);
            }
            return;
        } else if (this.arrowNavigation && n2 == -1) {
            if (this.isSingleLine() || this.getCursorLine() <= 0) {
                if (this.keyListener != null) {
                    this.keyListener.showPage(0);
                }
                return;
            }
        } else if (this.arrowNavigation && n2 == -2) {
            if (this.isSingleLine() || this.getCursorLine() >= this.getLineCount() - 1) {
                if (this.keyListener != null) {
                    this.keyListener.showPage(1);
                }
                return;
            }
        } else {
            // On a touch screen with touch enabled EditBox does all the work and none of the
            // timing below is recorded.
            if (this.isTouchEnabled() && Navigation.getInstance().isTouchScreen()) {
                super.keyPressed(n2);
                return;
            }
            if (!this.isEditable()) {
                return;
            }
            // These times drive repeat handling and tick, which ends typing 1000 ms after
            // lastKeyTime.
            super.keyDown = true;
            this.pressedKeyCode = n2;
            this.keyPressTime = System.currentTimeMillis();
            this.typing = true;
            this.lastKeyTime = System.currentTimeMillis();
            // A letter code on a device that supports QWERTY switches to QWERTY mode and marks a
            // keyboard as detected.
            if (this.supportsQwerty() && !this.isQwertyMode() && ((n2 >= 97 && n2 <= 122) || (n2 >= 65 && n2 <= 90))) {
                this.setQwertyMode(true);
                this.setKeyboardDetected(true);
            }
            final boolean textCharacter = this.isTextCharacter(n2);
            // The first text key, or the first after the text was emptied, only installs the edit
            // commands and returns without calling EditBox.keyPressed; keyReleased still runs
            // processKey for it unless keyHandled is set.
            if ((!this.isEditing() && textCharacter) || (this.pendingSuggestion && textCharacter)) {
                this.setEditing(true);
                this.pendingSuggestion = false;
                if (super.commandMode) {
                    this.secondaryAction.setChecked(false);
                    this.primaryAction.setChecked(false);
                    this.previousCommand = this.installCommands(this.primaryAction, this.secondaryAction);
                } else {
                    final BaseScreen screen;
                    if ((screen = this.getScreen()) != null) {
                        this.previousCommand = screen.getCommandBar().getRightCommand();
                        screen.getCommandBar().setRightCommand(this.primaryAction);
                    }
                }
                return;
            }
        }
        super.keyPressed(n2);
    }
    /**
     * The pending-suggestion step is repeated here so a text key whose press skipped it still
     * installs the edit commands.
     */
    public void keyReleased(final int n) {
        if (this.pendingSuggestion && this.isTextCharacter(n)) {
            this.setEditing(true);
            this.pendingSuggestion = false;
            if (super.commandMode) {
                this.secondaryAction.setChecked(false);
                this.primaryAction.setChecked(false);
                this.previousCommand = this.installCommands(this.primaryAction, this.secondaryAction);
            } else {
                final BaseScreen screen;
                if ((screen = this.getScreen()) != null) {
                    this.previousCommand = screen.getCommandBar().getRightCommand();
                    screen.getCommandBar().setRightCommand(this.primaryAction);
                }
            }
        }
        if (this.isClearKey(n)) {
            return;
        }
        if (this.isTouchEnabled() && Navigation.getInstance().isTouchScreen()) {
            super.keyReleased(n);
            return;
        }
        if (!this.isEditable()) {
            return;
        }
        // keyHandled ends false after every release that gets here: it is cleared unless
        // processKey ran and returned true, and that path only runs when it was already false.
        super.keyDown = false;
        super.keyReleaseTime = System.currentTimeMillis();
        if (!super.keyHandled && this.processKey(n, false)) {
            return;
        }
        super.keyHandled = false;
    }
    // true at the start of the text or right after ". ", "? " or "! "
    private boolean isSentenceStart() {
        int position;
        // Position is clamped to the last character and checked there. Example: "Hi. " with the
        // cursor at 4 checks index 3, a space, then index 2, a '.', so the result is true; empty
        // text gives -1 and true.
        if ((position = this.getCursorPosition()) >= this.getText().length()) {
            position = this.getText().length() - 1;
        }
        if (position < 0) {
            return true;
        }
        if (this.getText().charAt(position) == ' ') {
            if (--position >= 0) {
                final char char1;
                if ((char1 = this.getText().charAt(position)) == '.' || char1 == '?' || char1 == '!') {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Hardware keyboards in "123" mode map keys outside 48 to 57. Example: 114 is above 89,
     * becomes 82, and keyMap turns it into 49; a code not in keyMap passes through unchanged.
     */
    public final boolean processKey(final int n, final boolean b) {
        if (this.hasHardwareKeyboard()) {
            if (this.inputModeName.equals("123")) {
                int n2 = n;
                if (n <= 47 || n2 >= 58) {
                    final int n3 = n2;
                    if (n2 > 89) {
                        n2 -= 32;
                    }
                    n2 = (InputField.keyMap.containsKey(n2) ? InputField.keyMap.get(n2) : n3);
                }
                return super.processKey(n2, b);
            }
        } else if (this.isModeSwitchKey(n)) {
            if (super.hasPendingChar) {
                this.commitPending();
            }
            this.modeKeyCode = n;
            int n4 = 0;
            while (n4 < super.inputModes.length) {
                if (super.inputModes[n4].equals(this.inputModeName)) {
                    if (++n4 < super.inputModes.length) {
                        this.setInputMode(super.inputModes[n4]);
                        return true;
                    }
                    this.setInputMode(super.inputModes[0]);
                    return true;
                } else {
                    ++n4;
                }
            }
            return true;
        }
        return super.processKey(n, b);
    }
    /**
     * Applies automatic capitals before committing: "abc" becomes "Abc" at a sentence start and
     * "Abc" becomes "abc" elsewhere, but only while editing or with a pending character.
     */
    protected final void commitPending() {
        if (this.isEditing() || super.hasPendingChar) {
            if (this.inputModeName.equals("abc")) {
                if (this.isSentenceStart()) {
                    this.setInputMode("Abc");
                }
            } else if (this.inputModeName.equals("Abc") && !this.isSentenceStart()) {
                this.setInputMode("abc");
            }
        }
        super.commitPending();
    }
    /**
     * Chooses the case from the cursor position rather than flipping the current mode.
     */
    public final void toggleCase() {
        if (this.isSentenceStart()) {
            this.setInputMode("Abc");
        } else {
            this.setInputMode("abc");
        }
    }
    /**
     * Capitalised mode is labelled "ABC"; other modes show their own name.
     */
    public final String getUpperCaseText() {
        if (this.inputModeName.equals("Abc")) {
            return "ABC";
        }
        return this.inputModeName;
    }
    /**
     * No mode label is shown when a hardware keyboard is present.
     */
    public final String getDisplayText() {
        if (this.hasHardwareKeyboard()) {
            return "";
        }
        return this.inputModeName;
    }
    /**
     * The mode name is stored either way; only keyboard type 2 skips the repaint.
     */
    public final void setInputMode(final String mode) {
        if (Navigation.getInstance().getKeyboardType() != 2) {
            super.inputModeName = mode;
            this.repaint();
        } else {
            super.inputModeName = mode;
        }
    }
    /**
     * Opens the picker only when none is already active, passing the modified flag and a
     * PickerCallback bound to this field.
     */
    public void showInfo() {
        if (!EmoticonScreen.isActive()) {
            final EmoticonScreen instance;
            (instance = EmoticonScreen.getInstance(this.modified, 0, null)).setListener(new PickerCallback(this));
            instance.showScreen();
        }
    }
    /**
     * On QWERTY, code -54 is claimed by the field in addition to what EditBox consumes.
     */
    protected final boolean consumesKey(final int n) {
        return (this.isQwertyMode() && n == -54) || super.consumesKey(n);
    }
    protected final void onUpdate() {
        super.onUpdate();
    }
    /**
     * All four style states get the same padding, so the field keeps its size when it changes
     * state.
     */
    public final void setPadding(final int n, final int n2, final int n3, final int n4) {
        this.getStyle().setPadding(n, n2, n3, n4);
        this.getFocusedStyle().setPadding(n, n2, n3, n4);
        this.getPressedStyle().setPadding(n, n2, n3, n4);
        this.getDisabledStyle().setPadding(n, n2, n3, n4);
    }
    public final void setMargin(final int n, final int n2, final int n3, final int n4) {
        this.getStyle().setMargin(n, n2, n3, n4);
        this.getFocusedStyle().setMargin(n, n2, n3, n4);
        this.getPressedStyle().setMargin(n, n2, n3, n4);
        this.getDisabledStyle().setMargin(n, n2, n3, n4);
    }
    public final void setMargins(final int n, final int n2, final int n3, final int n4) {
        this.setMargin(n, n2, n3, n4);
    }
    public final void setInsets(final int n, final int n2, final int n3, final int n4) {
        this.setPadding(n, n2, n3, n4);
    }
    public final void setFieldWidth(final int n) {
        this.setPreferredW(n);
    }
    public final void setFieldHeight(final int n) {
        this.setPreferredH(n);
    }
    public final void onFocusGained() {
        this.requestFocus();
    }
    /**
     * Turning the outline off clears the border of the normal and focused styles only.
     */
    public final void setOutlined(final boolean outlined) {
        if (outlined) {
            LayoutHelper.styleTextBox(this);
        } else {
            this.getStyle().setBorder(null);
            this.getFocusedStyle().setBorder(null);
        }
    }
    public final void setBordered(final boolean bordered) {
        this.setOutlined(bordered);
    }
    /** Offers only the given input mode (e.g. "123"). */
    public final void setConstraints(final String mode) {
        super.inputModes = new String[] {mode};
        this.setInputMode(mode);
    }
    /** Numeric (2) and phone number (3) fields type digits. */
    public final void setConstraint(final int constraint) {
        // Other constraint values leave the input modes as they are.
        if (constraint == 2 || constraint == 3) {
            this.setConstraints("123");
        }
    }
    public final void setFieldType(final int type) {
        this.setConstraint(type);
    }
    public final void setHint(final String s) {
        super.setHint(s);
        this.getHintLabel().getStyle().setForegroundColor(11184810);
        this.getHintLabel().getStyle().setFont(Assets.boldFont);
    }
    /**
     * Lets game actions 2 and 5 count as text keys in isTextCharacter while predictive input has
     * text to work on.
     */
    public final boolean hasActiveSuggestion() {
        return super.predictive && !this.getText().equals("");
    }
    /**
     * Moving the cursor also counts as the first edit: with text present and commands pending,
     * they are installed here as on a key press.
     */
    public final void moveCursorToEnd() {
        final int length = this.getText().length();
        this.setCursorPosition(length);
        this.updateLayout();
        if (this.pendingSuggestion && length > 0) {
            this.setEditing(true);
            this.pendingSuggestion = false;
            if (super.commandMode) {
                this.secondaryAction.setChecked(false);
                this.primaryAction.setChecked(false);
                this.previousCommand = this.installCommands(this.primaryAction, this.secondaryAction);
                return;
            }
            final BaseScreen screen;
            if ((screen = this.getScreen()) != null) {
                this.previousCommand = screen.getCommandBar().getRightCommand();
                screen.getCommandBar().setRightCommand(this.primaryAction);
            }
        }
    }
    public final void setPrediction(final String s) {
        this.setPredictions(new String[] {
                s
            });
    }
    /**
     * Once more than 1000 ms pass after the last key press while shown, typing ends and
     * keyListener is dismissed; EditBox's own tick result is always returned.
     */
    public final boolean tick() {
        if (this.isShown()) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (this.typing && currentTimeMillis - this.lastKeyTime > 1000L) {
                this.typing = false;
                if (this.keyListener != null) {
                    this.keyListener.dismiss();
                }
            }
        }
        return super.tick();
    }
    /**
     * Clears typing in this class as well as in EditBox and dismisses keyListener, matching the
     * timeout in tick.
     */
    protected final void resetTyping() {
        super.resetTyping();
        this.typing = false;
        if (this.keyListener != null) {
            this.keyListener.dismiss();
        }
    }
    /**
     * Writes savedItems directly, so installCommands uses these as its snapshot, because it reads
     * the bar only when savedItems is null; restoreItems later puts them on the bar and clears
     * them.
     */
    public final void setCustomItems(final Vector vector) {
        if (vector != null) {
            super.savedItems = new MenuItem[vector.size()];
            int i = 0;
            while (i < super.savedItems.length) {
                super.savedItems[i] = (MenuItem) vector.elementAt(i);
                ++i;
            }
        }
    }
}
