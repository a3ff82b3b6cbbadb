/*
 * Symbol and sticker picker kept as one shared screen: a carousel across the top lists categories,
 * and the centre container shows the grid for the chosen one. Picking a carousel entry calls
 * onScroll, which reads the entry's Integer key and rebuilds the centre through loadPage. Key 162
 * shows the built-in emoticons, 163 a data page or a no-data view, 164 the special characters, and
 * any other key queues a sticker detail request for that category. Direction keys move
 * currentIndex over the grid by one item or by one row of columns items, then scroll to that
 * item's cached rectangle; select keys go to the grid view itself.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class EmoticonScreen extends FormScreen implements CanvasListener {
    private Container container;
    private SymbolListener listener;
    private int pageOffset = -2;
    private CommandItem chooseLabel = new CommandItem("Chọn");
    /**
     * Built with pageOffset, which is already -2 here because field initialisers run top to
     * bottom.
     */
    private CommandItem closeLabel = new CommandItem("Đóng", this.pageOffset);
    private CarouselView optionList;
    /**
     * Carousel key of the page on show; 162 is the built-in emoticon page, loaded first.
     */
    private int selectedCode = 162;
    /**
     * Shared screen; getInstance creates it, and both release and dispose clear it.
     */
    private static EmoticonScreen instance;
    private Vector options;
    /**
     * Items for the 163 page; while this is null, that page shows the no-data message and a
     * download button.
     */
    String[] dataItems = null;
    String[] pendingItems = null;
    TextFont textStyle = Assets.boldFont;
    private ResultListener4 commandListener = new ScreenCommandHandler(this);
    /**
     * Grid cursor; -1 means focus is on the carousel rather than on an item.
     */
    int currentIndex = -1;
    /**
     * Item count of the current grid page, the upper bound for currentIndex.
     */
    private int totalCount = 0;
    /**
     * Maps an Integer item index to the Rect that showItem scrolls into view; it is cleared
     * whenever a grid page is built.
     */
    final Hashtable pageCache = new Hashtable();
    /**
     * Items per grid row, derived from the display width when a page is built.
     */
    int columns = 0;
    private BaseItem pageView;
    /**
     * False switches keyPressed to the focus-toggling handling of the no-data view.
     */
    private boolean paged = false;
    private Button downloadButton = null;
    private String[] symbols;

    /**
     * The boolean and int arguments are not used, and the vector matters only on the first call;
     * later calls return the existing screen with its original categories.
     */
    public static EmoticonScreen getInstance(final boolean b, final int n, final Vector vector) {
        if (instance == null) {
            instance = new EmoticonScreen(vector);
        }
        return instance;
    }

    /**
     * Destroys the shared screen if one exists and clears the reference, so the next getInstance
     * builds a fresh one.
     */
    public static void release() {
        if (instance != null) {
            instance.destroy();
        }
        instance = null;
    }

    public static boolean isActive() {
        if (instance != null) {
            return true;
        }
        return false;
    }

    protected final void onMenuCommand(final MenuItem menuItem) {
    }

    /**
     * Builds the carousel and a scrollable container, loads the emoticon page, then installs the
     * close and choose commands.
     */
    private EmoticonScreen(final Vector options) {
        super();
        this.options = options;
        this.setLayout(new BorderLayoutManager());
        DisplayUtil.setFullScreen(true);
        this.getScreenStyle().setBorder(BorderStyle.createLineBorder(1, 11711154));
        this.getContentPane().getStyle().setBgTransparency(255);
        this.getContentPane().getStyle().setPadding(0, 0, 0, 0);
        this.getContentPane().getStyle().setMargin(0, 0, 0, 0);
        this.setScrollable(false);
        this.optionList = new CarouselView();
        this.optionList.applyLayout(false);
        this.optionList.setFocus(false);
        this.optionList.setScrollVisible(false);
        this.optionList.setListener(this);
        (this.container = new Container()).setScrollable(true);
        this.container.setSmoothScrolling(false);
        this.container.setTensileDrag(true);
        this.container.setTouchMode(Navigation.getInstance().isTouchDevice());
        // Emoticons always come first and special characters always last. With a null vector only
        // those two appear; an empty vector adds the 163 entry between them; otherwise each
        // StickerCategory is listed by its id and name.
        this.optionList.addEntry(boxInt(162), "Biểu cảm");
        if (options == null || options.isEmpty()) {
            if (options != null) {
                this.optionList.addEntry(boxInt(163), "Cảm xúc");
            }
        } else {
            for (int i = 0; i < options.size(); ++i) {
                final StickerCategory category = (StickerCategory) options.elementAt(i);
                this.optionList.addEntry(boxInt(category.getId()), category.getName());
            }
        }
        this.optionList.addEntry(boxInt(164), "K.tự đ.biệt");
        // The first page is built before the container is placed on the screen; loadPage works on
        // the container object alone.
        this.loadPage(this.selectedCode);
        this.addComponent("North", this.optionList);
        this.addComponent("Center", this.container);
        // On touch devices the choose command gets an empty label.
        if (AppStore.touchSupported) {
            this.chooseLabel = new CommandItem("");
        } else {
            this.chooseLabel = new CommandItem("Chọn");
        }
        // Close goes first and choose second in the vector handed to the command bar.
        final Vector vector;
        (vector = new Vector()).addElement(this.closeLabel);
        vector.addElement(this.chooseLabel);
        this.setCommandListener(this.commandListener);
        this.getCommandBar().setCommands(vector);
    }

    private static Object boxInt(final int n) {
        return new Integer(n);
    }

    /**
     * After the base disposal, this empties the container, drops the listener, container and
     * shared instance, then asks for garbage collection.
     */
    @Override
    public final void dispose() {
        super.dispose();
        if (this.container != null) {
            this.container.removeAll();
        }
        this.listener = null;
        this.container = null;
        EmoticonScreen.instance = null;
        System.gc();
    }

    /**
     * The refresh runs later through Navigation.callSerially rather than at once.
     */
    public final void showScreen() {
        Navigation.getInstance().callSerially(new RefreshTask2(this));
    }

    public final void openPicker() {
        this.showScreen();
    }

    public final void setListener(final SymbolListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the container and resets its scroll before building the page for the given carousel
     * key. The 162, 163 and 164 pages are finished at once through finishLoad, while a sticker
     * category is only requested here.
     */
    private void loadPage(final int selectedCode) {
        this.container.removeAll();
        this.container.setScrollY(0);
        if (selectedCode == 162) {
            this.container.setLayout(new BorderLayoutManager());
            // A count of -1 turns paging off, which sends keys to the no-data handling in
            // keyPressed.
            final int n = Emoticons.count();
            this.paged = (n != -1);
            this.totalCount = n;
            // Each column takes 44: a display width of 240 gives 5 columns; with 50 emoticons, the
            // row count is (49 + 5) / 5 = 10, and the grid is 220 wide and 440 tall.
            this.columns = AppStore.displayWidth / 44;
            final int last = n - 1;
            final int n2 = (last + this.columns) / this.columns;
            this.pageCache.clear();
            final int n3 = this.columns * 44;
            this.container.setScrollableY(true);
            final IconGridMenu pageView = new IconGridMenu(this, n3, n);
            this.pageView = pageView;
            final int n4 = n2 * 44;
            pageView.setPreferredSize(new Size2(this.getWidth(), n4));
            this.pageView.setSize(new Size2(this.getWidth(), n4));
            this.container.setScrollableY(true);
            this.container.addComponent("Center", this.pageView);
            this.finishLoad();
        } else if (selectedCode == 163) {
            this.showNoDataMessage();
            this.finishLoad();
        } else if (selectedCode == 164) {
            this.container.setLayout(new BorderLayoutManager());
            this.container.setScrollableY(true);
            this.paged = true;
            final int length;
            this.totalCount = length = this.getSymbols().length;
            // Each column takes 75, and each row 35 plus 10 overall: a width of 240 gives 3
            // columns, and 20 symbols give 7 rows and a height of 255.
            this.columns = AppStore.displayWidth / 75;
            final int n5 = (length + this.columns - 1) / this.columns;
            this.pageCache.clear();
            final GridMenu pageView2 = new GridMenu(this, length);
            this.pageView = pageView2;
            final int n6 = n5 * 35 + 10;
            pageView2.setPreferredSize(new Size2(this.getWidth(), n6));
            this.pageView.setSize(new Size2(this.getWidth(), n6));
            this.container.setScrollableY(true);
            this.container.addComponent("Center", this.pageView);
            this.finishLoad();
        } else if (this.options != null) {
            // A key not found among the categories leaves categoryId at -1, which is still queued;
            // the answer arrives through ListLoadCallback, and no finishLoad runs here.
            int categoryId = -1;
            for (int i = 0; i < this.options.size(); ++i) {
                final StickerCategory category = (StickerCategory) this.options.elementAt(i);
                if (selectedCode == category.getId()) {
                    categoryId = category.getId();
                    break;
                }
            }
            StickerDbCache.getInstance().queueDetails(categoryId, AppStore.nextSequence(), (byte) 30, new ListLoadCallback(this));
        }
    }

    /**
     * Takes focus off the carousel and makes the grid focusable, so the next key presses land on
     * the grid; the command labels are updated last.
     */
    final void finishLoad() {
        this.container.setScrollableY(true);
        this.container.setShouldLayout(true);
        this.container.repaint();
        this.optionList.setFocus(false);
        this.optionList.setFocusable(false);
        if (this.pageView != null) {
            this.pageView.setFocusable(true);
        }
        this.pageView.repaint();
        this.updateButtons();
    }

    /**
     * Scrolls the container to the rectangle cached for item n, two units below its top; with
     * nothing cached for n it only repaints.
     */
    private void showItem(final int n) {
        final Integer value = new Integer(n);
        if (this.pageCache.containsKey(value)) {
            final Rect rect = (Rect) this.pageCache.get(value);
            if (rect != null) {
                this.container.scrollRectToVisible(rect.getX(), rect.getY() + 2, rect.getSize().getWidth(), rect.getSize().getHeight(), this.container);
            }
        }
        this.repaint();
    }

    /**
     * While the carousel has focus, the choose label is blanked; otherwise it reads "Chọn" on
     * non-touch devices, and touch devices keep their current label.
     */
    private void updateButtons() {
        if (this.optionList != null && this.optionList.hasFocus()) {
            this.getCommandBar().setCommandLabel("", this.chooseLabel);
        } else if (!AppStore.touchSupported) {
            this.getCommandBar().setCommandLabel("Chọn", this.chooseLabel);
        }
    }

    /**
     * In the grid, -1 and -2 move a row back or forward, and -3 and -4 move one item back or
     * forward with wrap-around; -5 and 10 are not handled here.
     */
    @Override
    public final void keyPressed(final int n) {
        // No-data view: -1 and -2 move focus between the carousel and the download button, and -5
        // or 10 on the focused button sends the signal string to the listener.
        if (!this.paged) {
            if (n != -1 && n != -2) {
                if (this.downloadButton != null && this.downloadButton.hasFocus() && (n == -5 || n == 10) && this.listener != null) {
                    this.listener.onSymbolSelected("$SIGNAL_NOT_FUNNY_CHAR$");
                }
            } else if (this.optionList.hasFocus()) {
                this.optionList.setFocus(false);
                this.optionList.setFocusable(false);
                if (this.downloadButton != null) {
                    this.downloadButton.setFocusable(true);
                    this.downloadButton.requestFocus();
                }
            } else if (this.downloadButton != null && this.downloadButton.hasFocus()) {
                this.downloadButton.setFocusable(false);
                this.optionList.setFocus(true);
                this.optionList.setFocusable(true);
                this.optionList.requestFocus();
            }
            return;
        } else if (n == -1) {
            // Row up: from the carousel it jumps to the last item; from the first row it returns
            // to the carousel with cursor -1; otherwise it moves up one row, so with 5 columns
            // item 7 becomes 2.
            if (this.optionList.hasFocus()) {
                this.optionList.setFocus(false);
                this.optionList.setFocusable(false);
                this.currentIndex = this.totalCount - 1;
                this.showItem(this.currentIndex);
            } else if (this.currentIndex < this.columns) {
                this.optionList.setFocus(true);
                this.optionList.setFocusable(true);
                this.optionList.requestFocus();
                this.currentIndex = -1;
                this.repaint();
            } else {
                this.currentIndex -= this.columns;
                this.showItem(this.currentIndex);
            }
        } else if (n == -2) {
            // Row down: from the carousel it starts at item 0; at the last item it returns to the
            // carousel; otherwise it adds a row and clamps, so with 12 items and 5 columns item 9
            // goes to 11, not 14.
            if (this.optionList.hasFocus()) {
                this.optionList.setFocus(false);
                this.optionList.setFocusable(false);
                this.currentIndex = 0;
                this.showItem(this.currentIndex);
            } else if (this.currentIndex == this.totalCount - 1) {
                this.optionList.setFocus(true);
                this.optionList.setFocusable(true);
                this.optionList.requestFocus();
                this.currentIndex = -1;
                this.repaint();
            } else {
                this.currentIndex += this.columns;
                if (this.currentIndex >= this.totalCount) {
                    this.currentIndex = this.totalCount - 1;
                }
                this.showItem(this.currentIndex);
            }
        } else if (n == -3 || (n == -4 && !this.optionList.hasFocus())) {
            // Here -4 is taken only off the carousel, since on the carousel keyReleased uses it to
            // show the next entry. -3 from item 0 wraps to the last item, and -4 from the last
            // item wraps to 0.
            if (n == -3) {
                if (this.currentIndex == 0) {
                    this.currentIndex = this.totalCount - 1;
                } else {
                    --this.currentIndex;
                }
                this.showItem(this.currentIndex);
            } else if (n == -4) {
                if (this.currentIndex == this.totalCount - 1) {
                    this.currentIndex = 0;
                } else {
                    ++this.currentIndex;
                }
                this.showItem(this.currentIndex);
            }
        } else if (n != 10 && n != -5) {
            // Other keys, except the select codes, go to the form's default handling.
            super.keyPressed(n);
        }
        // Refreshes the choose label after any paged-mode key, since focus may have moved.
        this.updateButtons();
    }

    /**
     * While the carousel has focus, -1 and the select codes are swallowed, and -4 and -3 step the
     * carousel forward or back. Off the carousel, the select codes go to the grid view, and
     * everything else falls through to the form.
     */
    @Override
    public final void keyReleased(final int i) {
        if (i == -1) {
            if (this.optionList.hasFocus()) {
                return;
            }
        }
        if (i == 10 || i == -5) {
            if (this.optionList.hasFocus()) {
                return;
            }
        }
        if (this.optionList.hasFocus()) {
            if (i == -4) {
                this.optionList.showNext();
                return;
            }
            if (i == -3) {
                this.optionList.showPrevious();
                return;
            }
        } else if ((i == 10 || i == -5) && this.pageView != null) {
            this.pageView.onKeyReleased(i);
            return;
        }
        super.keyReleased(i);
    }

    /**
     * Builds the 163 page. With no dataItems it shows a message and a download button, turns
     * paging off and focuses the button; with items it lays them out in the same grid geometry as
     * the special characters.
     */
    private void showNoDataMessage() {
        this.container.setLayout(new BorderLayoutManager());
        if (this.dataItems == null) {
            this.paged = false;
            final Container container = new Container(new BorderLayoutManager());
            final BaseItem pageLabel = new BaseItem("Không có dữ liệu!");
            pageLabel.setIcon(Assets.getIcon("11"));
            pageLabel.setTextPosition(2);
            pageLabel.getStyle().setAlignment(4);
            pageLabel.getStyle().setFont(this.textStyle);
            pageLabel.getStyle().setFgColor(0);
            container.addComponent("Center", pageLabel);
            // The download button draws with no border and padding 5 on each side in its normal,
            // selected and pressed styles.
            this.downloadButton = new HeaderItemList(this, "Tải về ngay");
            LayoutHelper.applyStyle(this.downloadButton, Assets.smallFont);
            this.downloadButton.getStyle().setFgColor(3770561);
            this.downloadButton.getStyle().setBorder((BorderStyle) null);
            this.downloadButton.getStyle().setAlignment(4);
            this.downloadButton.getStyle().setBgTransparency(0);
            this.downloadButton.getSelectedStyle().setFgColor(16777215);
            this.downloadButton.getSelectedStyle().setBgColor(3770561);
            this.downloadButton.getSelectedStyle().setBorder((BorderStyle) null);
            this.downloadButton.getSelectedStyle().setAlignment(4);
            this.downloadButton.getPressedStyle().setFgColor(3770561);
            this.downloadButton.getPressedStyle().setBorder((BorderStyle) null);
            this.downloadButton.getPressedStyle().setAlignment(4);
            this.downloadButton.getPressedStyle().setBgTransparency(0);
            this.downloadButton.getStyle().setPadding(5, 5, 5, 5);
            this.downloadButton.getSelectedStyle().setPadding(5, 5, 5, 5);
            this.downloadButton.getPressedStyle().setPadding(5, 5, 5, 5);
            this.downloadButton.addActionListener(new DownloadClickListener(this));
            container.addComponent("South", this.downloadButton);
            this.container.addComponent("Center", container);
            this.container.setScrollableY(false);
            this.downloadButton.requestFocus();
            this.revalidate();
            return;
        }
        this.container.setScrollableY(true);
        final int length;
        // An array length is never -1, so paging is always on in this branch.
        this.paged = ((length = this.dataItems.length) != -1);
        this.totalCount = length;
        this.columns = AppStore.displayWidth / 75;
        final int n = (length + this.columns - 1) / this.columns;
        this.pageCache.clear();
        final DataGridMenu pageView = new DataGridMenu(this, length);
        this.pageView = pageView;
        final int n2 = n * 35 + 10;
        pageView.setPreferredSize(new Size2(this.getWidth(), n2));
        this.pageView.setSize(new Size2(this.getWidth(), n2));
        this.container.setScrollableY(true);
        this.container.addComponent("Center", this.pageView);
    }

    /**
     * Converts MediaConstants.symbols to strings once, using String.valueOf on each element, and
     * returns the same cached array afterwards.
     */
    public final String[] getSymbols() {
        if (this.symbols == null) {
            final int length = MediaConstants.symbols.length;
            this.symbols = new String[length];
            for (int i = 0; i < length; ++i) {
                this.symbols[i] = String.valueOf(MediaConstants.symbols[i]);
            }
        }
        return this.symbols;
    }

    public final void onTapped() {
    }

    /**
     * Called by the carousel; n2 is the entry position whose key picks the page, and a missing key
     * falls back to 162. The page is rebuilt on every call, even for the same key.
     */
    public final void onScroll(final int n, final int n2) {
        final Object value = this.optionList.keyAt(n2);
        Integer n3;
        if ((n3 = (Integer) value) == null) {
            n3 = new Integer(162);
        }
        this.selectedCode = n3.intValue();
        this.container.setScrollableY(true);
        this.loadPage(this.selectedCode);
    }

    /**
     * These static accessors give helper classes in this package access to private state.
     */
    static SymbolListener listenerOf(final EmoticonScreen emoticonScreen) {
        return emoticonScreen.listener;
    }

    /**
     * Returns pageOffset, the value given to closeLabel.
     */
    static int selectedCodeOf(final EmoticonScreen emoticonScreen) {
        return emoticonScreen.pageOffset;
    }

    /**
     * Rebuilds the 163 page from the current dataItems.
     */
    static void reloadData(final EmoticonScreen emoticonScreen) {
        emoticonScreen.showNoDataMessage();
    }

    static CommandItem chooseLabelOf(final EmoticonScreen emoticonScreen) {
        return emoticonScreen.chooseLabel;
    }

    static String[] dataItemsOf(final EmoticonScreen emoticonScreen) {
        final EmoticonScreen emoticonScreen2 = emoticonScreen;
        return emoticonScreen.dataItems;
    }
}
