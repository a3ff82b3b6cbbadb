/*
 * Builds the bottom input bar of a chat screen as a container in one of two layouts. With touch
 * support the West side holds a toggle icon and the Center a container wrapping the text field,
 * and showPrevious and showNext swap that container with a button while mode records which one is
 * shown. Without touch the West holds a hint icon and the Center the text field itself, with no
 * swappable button. In both layouts nothing is added when the chat is a restricted friend chat,
 * and the West icon is left out when the host's getBoot value is 149. Static accessors expose
 * private fields to the listener classes created here.
 */
package unnamed;

import java.util.Vector;

/**
 * Paging panel.
 */
final class PagingPanel extends Container {
    /**
     * 1 while the container holding the text field is in the layout, 2 after showPrevious has put
     * nextButton in its place.
     */
    private int mode;
    private Button current;
    /**
     * Container that wraps the text field in the touch layout; never created in the other layout.
     */
    private Container prevButton;
    /**
     * Created only in the touch layout and added only by showPrevious.
     */
    private Button nextButton;
    private InputField list;
    /**
     * Loaded only in the non-touch layout, so it stays null with touch support.
     */
    Bitmap fallbackTitle;
    Bitmap titleImage;
    /**
     * Loaded only in the touch layout.
     */
    Bitmap normalIcon;
    private ResultListener4 clickListener;
    /**
     * The text field's listener in the non-touch layout, also given to the West icon there.
     */
    private ResultListener4 clickListener2;
    private final ChatScreen host;

    /**
     * Check has content.
     */
    public final boolean hasContent() {
        // False when there is no West icon; otherwise true when either the icon or the text field
        // reports content.
        return (current != null) ? (current != null && current.hasContent() || list != null && list.hasContent()) : false;
    }

    /**
     * Get list.
     */
    public final InputField getList() {
        return list;
    }

    /**
     * Get current.
     */
    public final Button getCurrent() {
        return current;
    }

    /**
     * Handle refresh page.
     */
    public final void refreshPage() {
        // Only undoes a swap made by showPrevious; in mode 1 it does nothing.
        if (mode == 2) {
            showNext();
        }
    }

    /**
     * Show previous.
     */
    public final void showPrevious() {
        // Takes effect only while the text field container is shown, so calling it twice does not
        // swap back.
        if (contains((Component) prevButton)) {
            replace(prevButton, nextButton, null);
            mode = 2;
            revalidate();
            // The West icon is made focusable again after the layout changes.
            current.setFocusable(true);
        }
    }

    /**
     * Show next.
     */
    public final void showNext() {
        // Takes effect only while nextButton is shown, that is after showPrevious.
        if (contains((Component) nextButton)) {
            replace(nextButton, prevButton, null);
            mode = 1;
            revalidate();
            current.setFocusable(true);
        }
    }

    /**
     * Paints the panel with a two-line separator at its top.
     */
    public final void paint(CanvasPainter g) {
        // The separator is drawn after the children so it stays on top, one line at the top edge
        // and a second one pixel below.
        super.paint(g);
        g.setColor(13027014);
        g.drawLine(getX(), getY(), getWidth(), getY());
        g.setColor(15921906);
        g.drawLine(getX(), getY() + 1, getWidth(), getY() + 1);
    }

    public PagingPanel(ChatScreen host) {
        this.host = host;
        this.fallbackTitle = null;
        // Both listeners exist before any component is given one.
        this.clickListener = new ResultHandler(this);
        this.clickListener2 = new ItemActionHandler(this);
        // The same title icon is used by the West component in both layouts.
        this.titleImage = Assets.createIcon("26");
        // The rest of the constructor forks here; the touch branch ends with a return.
        if (AppStore.touchSupported) {
            this.normalIcon = Assets.createIcon("83");
            setLayout(new BorderLayoutManager());
            getStyle().setBackgroundType((byte) 6);
            getStyle().setBackgroundGradientStartColor(16777215);
            getStyle().setBackgroundGradientEndColor(14079702);
            current = new ToggleIcon(this, titleImage, host);
            LayoutHelper.styleScreen(current);
            current.setListener(clickListener);
            // Built now but not added; showPrevious swaps it in for the text field container.
            nextButton = new ExitCommand(this, Strings.get(205), host);
            LayoutHelper.styleScreen(nextButton);
            list = new ReturnAction2(this, host);
            styleTextBox(list);
            list.setHint(Strings.get(82));
            // Reset before the editing options are applied, so the settings below are what remain.
            list.reset();
            list.setEditable(true);
            list.markModified();
            // The host handles key input, and the text field uses arrow keys for navigation, spans
            // several lines and does not allow empty input.
            list.setKeyListener((Navigator) host);
            list.enableArrowNavigation(true);
            list.setSingleLine(false);
            list.setAllowEmpty(false);
            list.setColumns(4);
            // Input is limited to 250 characters.
            list.setMaxLength(250);
            // The host's send-message command is the text field's default item.
            list.setDefaultItem(ChatScreen.getSendMessageCmd(host));
            prevButton = new Container(new BorderLayoutManager());
            // The text field sits in its own container so the whole container can be swapped for
            // nextButton.
            prevButton.add("Center", (Component) list);
            // A restricted friend chat gets no components at all; other chats get the text area
            // and, unless getBoot is 149, the West icon.
            if (ChatScreen.isFriendChat(host)) {
                if (!ChatScreen.isFriendRestricted(host)) {
                    add("Center", (Component) prevButton);
                    if (ChatScreen.getBoot(host) != 149) {
                        add("West", (Component) current);
                    }
                }
            } else {
                add("Center", (Component) prevButton);
                if (ChatScreen.getBoot(host) != 149) {
                    add("West", (Component) current);
                }
            }
            // Fixed sizes around 35 pixels, with nextButton 5 pixels smaller in each direction.
            current.setPreferredSize(new Size2(35, 35));
            nextButton.setPreferredSize(new Size2(35 - 5, 35 - 5));
            prevButton.setPreferredSize(new Size2(35, 35));
            nextButton.getStyle().setMargin(4, 4, 2, 5);
            nextButton.getFocusStyle().setMargin(4, 4, 2, 5);
            nextButton.getSelectedStyle().setMargin(4, 4, 2, 5);
            current.setStyle(current.getStyle());
            current.getStyle().setMargin(4, 4, 4, 4);
            current.getFocusStyle().setMargin(4, 4, 4, 4);
            current.getSelectedStyle().setMargin(4, 4, 4, 4);
            current.getPressedStyle().setMargin(4, 4, 4, 4);
            // Without the West icon the text field needs no left margin, so the fifth margin value
            // drops to 0.
            if (ChatScreen.getBoot(host) == 149) {
                list.setMargin(2, 2, 0, 0);
            } else {
                list.setMargin(2, 2, 0, 5);
            }
            prevButton.getStyle().setMargin(2, 2, 2, 2);
            prevButton.getFocusStyle().setMargin(2, 2, 2, 2);
            prevButton.getSelectedStyle().setMargin(2, 2, 2, 2);
            mode = 1;
            // The host becomes the command listener of its own screen.
            host.setCommandListener((ResultListener4) host);
            return;
        }
        // From here on the non-touch layout is built.
        this.fallbackTitle = Assets.createIcon("26_OVER");
        setLayout(new BorderLayoutManager());
        getStyle().setBackgroundType((byte) 6);
        getStyle().setBackgroundGradientStartColor(16777215);
        getStyle().setBackgroundGradientEndColor(14079702);
        current = new HintItem(this, titleImage, host);
        LayoutHelper.styleScreen(current);
        current.setListener(clickListener);
        list = new ReturnAction2(this, host);
        styleTextBox(list);
        list.setHint(Strings.get(82));
        list.reset();
        list.setEditable(true);
        list.markModified();
        list.setKeyListener((Navigator) host);
        list.enableArrowNavigation(true);
        list.setSingleLine(false);
        list.setAllowEmpty(false);
        list.setColumns(4);
        list.setMaxLength(250);
        list.setDefaultItem(ChatScreen.getSendMessageCmd(host));
        // In this layout the text field reports to clickListener2, and the West icon is given the
        // same listener further down.
        list.setListener(clickListener2);
        list.setMargin(4, 4, 4, 4);
        list.setPreferredSize(new Size2(35, 35));
        current.setPreferredSize(new Size2(40, 35));
        current.getStyle().setMargin(4, 4, 4, 0);
        current.getFocusStyle().setMargin(4, 4, 4, 0);
        current.getSelectedStyle().setMargin(4, 4, 4, 0);
        current.getPressedStyle().setMargin(4, 4, 4, 0);
        current.setListener(clickListener2);
        // Same add rules as the touch layout, with the text field placed directly in the Center.
        if (ChatScreen.isFriendChat(host)) {
            if (!ChatScreen.isFriendRestricted(host)) {
                add("Center", (Component) list);
                if (ChatScreen.getBoot(host) != 149) {
                    add("West", (Component) current);
                }
            }
        } else {
            add("Center", (Component) list);
            if (ChatScreen.getBoot(host) != 149) {
                add("West", (Component) current);
            }
        }
        mode = 1;
    }

    /**
     * Set items.
     */
    public final void setItems(Vector items) {
        // Does nothing when no text field exists.
        if (list != null) {
            list.setCustomItems(items);
        }
    }

    /**
     * Style text box.
     */
    private static void styleTextBox(InputField textBox) {
        // A null field is ignored.
        if (textBox == null) {
            return;
        }
        // The normal style takes a white background, the focused style a gradient, and the
        // selected style a border of width 4; padding is cleared in all three.
        textBox.getStyle().setBackground(Skin.lightColor);
        textBox.getStyle().setAlign((byte) 0);
        textBox.getStyle().setBackground(16777215);
        textBox.getFocusStyle().setBackground(Skin.lightColor);
        textBox.getFocusStyle().setBackgroundType((byte) 6);
        textBox.getFocusStyle().setBackgroundGradientStartColor(13757693);
        textBox.getFocusStyle().setBackgroundGradientEndColor(11722748);
        textBox.getSelectedStyle().setBackground(Skin.lightColor);
        textBox.getSelectedStyle().setBackgroundGradientStartColor(13757693);
        textBox.getSelectedStyle().setBackgroundGradientEndColor(11722748);
        textBox.getSelectedStyle().setBorderWidth(4);
        textBox.getStyle().setPadding(0);
        textBox.getSelectedStyle().setPadding(0);
        textBox.getFocusStyle().setPadding(0);
    }

    /**
     * Get current of.
     */
    static Button getCurrentOf(PagingPanel panel) {
        return panel.current;
    }

    /**
     * Get mode of.
     */
    static int getModeOf(PagingPanel panel) {
        return panel.mode;
    }

    /**
     * Get host of.
     */
    static ChatScreen getHostOf(PagingPanel panel) {
        return panel.host;
    }

    /**
     * Same result as getHostOf.
     */
    static ChatScreen getChatScreen(PagingPanel panel) { return getHostOf(panel); }

    /**
     * Get list of.
     */
    static InputField getListOf(PagingPanel panel) {
        return panel.list;
    }
}
