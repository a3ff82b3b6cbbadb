/*
 * Popup form with a text field above a selectable list of NamedId entries. Callers fill the list
 * with addEntry, size it with insertSpacer and show it with openMenu. A choice from the list, or
 * command -2 on touch devices, removes the list and queues a SelectEntryTask with the entry's
 * index, while command -1 queues a CancelInputTask. Follow-up tasks read the listener, list and
 * field through the static accessors.
 */
package unnamed;

import java.util.Vector;

public final class InputScreen extends FormScreen implements ResultListener4 {
    private BaseItem inputField = null;
    private HighlightListView menuList = null;
    private ListItemRenderer menuModel = null;
    private ResponseListener listener = null;
    private ItemListModel menuFormat;
    /**
     * Built with id -1, so onResult answers this command by queueing CancelInputTask.
     */
    private final CommandItem ok = new CommandItem(Strings.get(50), -1);
    private CommandItem cancel;

    public final void onLayoutChanged(final int n, final int n2) {
    }

    public InputScreen(final String s) {
        this.setScrollable(false);
        this.setLayout(new BoxLayoutManager(2));
        this.getScreenStyle().setBorder(BorderStyle.createRoundBorder(15, 15, 11580592, true));
        this.getScreenStyle().setBgTransparency((byte) (-1));
        this.getScreenStyle().setBgColor(15000804);
        String value;
        // A null text shows as an empty field.
        if (s == null) {
            value = "";
        } else {
            value = s;
        }
        (this.inputField = new InputScreenField(this, value)).getStyle().setAlignment(4);
        this.inputField.getStyle().setFont(Assets.tinyFont);
        this.inputField.getStyle().setPadding(2, 2, 2, 2);
        this.inputField.getStyle().setFgColor(16777215);
        this.append(this.inputField);
        this.menuModel = new ListItemRenderer();
        this.menuFormat = new ItemListModel();
        this.menuList = new HighlightListView();
        this.menuList.setModel(this.menuFormat);
        this.menuList.setRenderer((ImageListener) this.menuModel);
        // Non-touch devices get a labelled cancel command and a key-driven list; on touch devices
        // the cancel label is empty.
        if (!AppStore.touchSupported) {
            this.cancel = new CommandItem(Strings.get(231));
            this.menuList.setTouchMode(false);
        } else {
            this.cancel = new CommandItem("");
            this.menuList.setTouchMode(true);
        }
        this.menuList.setScrollable(false);
        this.menuList.setScrollVisible(true);
        this.append(this.menuList);
        this.menuList.setScrollableY(false);
        final Vector vector = new Vector();
        vector.addElement(this.ok);
        vector.addElement(this.cancel);
        this.getCommandBar().setCommands(vector);
        this.setCommandListener(this);
    }

    /**
     * Only s reaches the screen; text is not used.
     */
    public InputScreen(final String s, final String text) {
        this(s);
    }

    public final void setListener(final ResponseListener listener) {
        this.listener = listener;
    }

    public final void setMenuListener(final ResponseListener listener) { setListener(listener); }

    /**
     * A null selection destroys the screen instead of queueing a task; otherwise the list is
     * removed first and the selection is handled later on the serial queue.
     */
    private void onItemSelected(final NamedId entry) {
        if (entry != null) {
            final int index = entry.getIndex();
            this.removeComponent(this.menuList);
            Navigation.getInstance().callSerially(new SelectEntryTask(this, index));
            return;
        }
        this.destroy();
    }

    @Override
    public final void onResult(final ActionEvent actionEvent) {
        // Command events are checked first; an event without a command counts only if it comes
        // from the list.
        if (actionEvent.getCommand() != null) {
            if (actionEvent.getCommand().getId() == -1) {
                Navigation.getInstance().callSerially(new CancelInputTask(this));
            } else if (actionEvent.getCommand().getId() == -2 && AppStore.touchSupported) {
                this.onItemSelected((NamedId) this.menuList.getSelectedItem());
            }
        } else if (actionEvent.getSource() != null && actionEvent.getSource() == this.menuList) {
            this.onItemSelected((NamedId) ((HighlightListView) actionEvent.getSource()).getSelectedItem());
        }
    }

    /**
     * Null entries are ignored.
     */
    public final void addEntry(final NamedId entry) {
        if (entry != null) {
            this.menuFormat.addItem(entry);
        }
    }

    public final void removeItem(final NamedId namedId) {
        if (namedId != null) {
            // A list holding a single entry is left as is; otherwise entries are compared by
            // getIndex, not by identity.
            if (this.menuList.getListModel().getSize() > 1) {
                for (int count = this.menuList.getListModel().getSize(), i = 0; i < count; ++i) {
                    if (this.menuList.getListModel().getItemAt(i) instanceof NamedId) {
                        final NamedId namedId2 = (NamedId) this.menuList.getListModel().getItemAt(i);
                        if (namedId2.getIndex() == namedId.getIndex()) {
                            this.menuList.getListModel().removeItemAt(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixes the list height at itemHeight per entry plus 5 and returns it, so with itemHeight 20
     * and 4 entries it is 85; an empty or missing list returns 0 and is left unchanged.
     */
    public final int insertSpacer() {
        if (this.menuList != null && this.menuList.getListModel().getSize() > 0) {
            final int n = LayoutHelper.itemHeight * this.menuList.getListModel().getSize() + 5;
            this.menuList.setPreferredSize(new Size2(this.getWidth(), n));
            return n;
        }
        return 0;
    }

    public final void openMenu() {
        Navigation.getInstance().callSerially(new ListShowRunnable(this));
    }

    /**
     * Returns an empty string when nothing is selected.
     */
    public final String getSelectedText() {
        final NamedId entry;
        if ((entry = (NamedId) this.menuList.getSelectedItem()) != null) {
            return entry.getLabel();
        }
        return "";
    }

    /**
     * Accessors for the follow-up tasks, which work on this screen's private parts.
     */
    static ResponseListener listenerOf(final InputScreen inputScreen) {
        return inputScreen.listener;
    }

    static HighlightListView menuOf(final InputScreen inputScreen) {
        return inputScreen.menuList;
    }

    static BaseItem inputOf(final InputScreen inputScreen) {
        return inputScreen.inputField;
    }
}
