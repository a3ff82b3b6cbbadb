package unnamed;

import java.util.Vector;

/**
 * Virtual list: rows come from an ItemStore and are painted by an
 * ImageListener renderer one at a time. Keeps the selection, the top offset,
 * checked rows, the empty message and the loading animation; fire and tap
 * send an ActionEvent whose source is the list.
 */
public class ItemContext extends Component {
    public static Style headerLook = new Style();

    protected ImageListener skin;
    protected boolean frozen;
    public boolean selectable = true;
    private ItemStore model;
    private final ForwardingListener forwarder = new ForwardingListener(this);
    private ResultListener4 listener;
    private final Vector selectionListeners = new Vector();
    private final PendingState loadFlags = new PendingState(true);
    private final PendingState marks = new PendingState(false);
    private final Vector checked = new Vector(); // kept while a search or a reload changes the rows shown
    private int selected;
    private int scrollY;
    private int scrollX;
    private int pageSize;
    private int pressY = -1;
    private int shownFirst = -1;
    private int shownScroll = -1;
    public boolean loopEnabled;
    private boolean measured;
    private boolean multiSelect;
    private boolean selectionVisible = true;
    private boolean keyed;
    private boolean besideField; // the selected row was last drawn unselected beside a focused text field
    private boolean tapBesideField;
    private boolean scrollable = true;
    private boolean scrollbarVisible;
    private boolean measuring;
    private boolean barShown;
    private boolean autoScroll;
    private boolean divider;
    private boolean showEmpty = true;
    private boolean loading;
    private String emptyText;
    private Bitmap emptyIcon;
    private String loadingText;
    private Bitmap[] frames;
    private int frame;

    public ItemContext() {
        this(new Vector());
    }

    public ItemContext(Vector items) {
        FileTask store = new FileTask();
        store.setItems(items);
        setModel(store);
        setFocusable(true);
        onReady();
    }

    /** Hook run once the list is built. */
    protected void onReady() {
        this.selected = 0;
    }

    /** Cell for a row value when rows are measured one by one (setSkin). */
    protected Component createCell(Object item) {
        return this.skin.getCell(this, item, 0, false, false);
    }

    /** Size of a row value when rows are measured one by one; null: ask the cell. */
    protected Size2 measureCell(Object item, int width) {
        return null;
    }

    /** Re-reads the model after its rows changed under it. */
    protected void reloadModel() {
        if (this.model != null) {
            this.model.reload();
        }
    }

    public final void setModel(ItemStore store) {
        if (this.model != null) {
            this.model.removeFilter(this.forwarder);
            this.model.removeObserver(this.forwarder);
        }
        this.model = store;
        if (store != null) {
            store.addFilter(this.forwarder);
            store.addObserver(this.forwarder);
        }
        this.loadFlags.clear();
        this.selected = 0;
        this.scrollY = 0;
        invalidate();
    }

    public final ItemStore getModel() {
        return this.model;
    }

    public void setListener(ImageListener renderer) {
        this.skin = renderer;
        this.measured = false;
        invalidate();
    }

    public final ImageListener getRenderer() {
        return this.skin;
    }

    /** Renderer whose rows have their own heights (chat bubbles). */
    public final void setSkin(ImageListener renderer) {
        setListener(renderer);
        this.measured = true;
    }

    public final void setListener(ResultListener4 listener) {
        this.listener = listener;
    }

    public final void addSelectionListener(SelectionListener l) {
        if (!this.selectionListeners.contains(l)) {
            this.selectionListeners.addElement(l);
        }
    }

    public final void setFrames(Bitmap[] frames) {
        this.frames = frames;
    }

    public final int size() {
        return this.model == null ? 0 : this.model.size();
    }

    public final Object getItem(int index) {
        return this.model == null ? null : this.model.getItem(index);
    }

    public final void setItems(Vector items) {
        if (this.model == null) {
            setModel(new FileTask());
        }
        this.model.setItems(items);
        this.loadFlags.clear();
        if (this.selected >= size()) {
            this.selected = size() > 0 ? size() - 1 : 0;
        }
        invalidate();
    }

    public final void clear() {
        setItems(new Vector());
        reset();
    }

    public final void reset() {
        this.selected = 0;
        this.scrollY = 0;
        this.loadFlags.clear();
        repaint();
    }

    public final int getSelectedIndex() {
        return this.selected;
    }

    public final Object getSelectedItem() {
        return getItem(this.selected);
    }

    public final void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public final void setSelectedIndex(int index, boolean scroll) {
        if (index < 0 || index >= size()) {
            return;
        }
        int previous = this.selected;
        if (index == previous && !scroll) {
            // nothing moved: the listeners hear of a change only
            return;
        }
        this.selected = index;
        if (scroll) {
            scrollTo(index);
        }
        onSelect(previous, index);
    }

    /** Selection moved: tells the listeners and repaints. */
    protected void onSelect(int previous, int current) {
        for (int i = 0; i < this.selectionListeners.size(); i++) {
            ((SelectionListener) this.selectionListeners.elementAt(i)).onSelectionChanged(previous, current);
        }
        repaint();
    }

    /** Model rows changed (type 0 removed, 1 added, 2 all). */
    public void onSizeChanged(int index, int type) {
        if (this.selected >= size()) {
            this.selected = size() > 0 ? size() - 1 : 0;
        }
        if (type == 2) {
            this.loadFlags.clear();
        }
        invalidate();
        if (this.autoScroll) {
            scrollToEnd();
        }
    }

    /** Rows first .. first+count-1 came into view: the list was scrolled, not only painted again. */
    public void onShown(int first, int count) {
    }

    final void onPositionChanged(int index, int type) {
        onSizeChanged(index, type);
    }

    public final void refresh() {
        repaint();
    }

    public final void invalidate() {
        if (getParent() != null) {
            getParent().revalidate();
        }
        repaint();
    }

    public final void reloadItems() {
        reloadModel();
        this.loadFlags.clear();
        invalidate();
    }

    public final PendingState getLoadFlags() {
        return this.loadFlags;
    }

    public final PendingState getSelection() {
        return this.marks;
    }

    // checked rows (multi-select)

    protected void checkItem(int index, Object item) {
        if (item != null && !this.checked.contains(item)) {
            this.checked.addElement(item);
        }
        repaint();
    }

    protected void uncheckItem(int index) {
        this.checked.removeElement(getItem(index));
        repaint();
    }

    public final boolean isChecked(int index) {
        Object item = getItem(index);
        return item != null && this.checked.contains(item);
    }

    public final Vector getCheckedItems() {
        return this.checked;
    }

    public void clearChecked() {
        this.checked.removeAllElements();
        repaint();
    }

    public final void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    /** Fire on the selected row: toggles its check when multi-select, then tells the listener. */
    public final void fireAction() {
        if (size() <= 0) {
            return;
        }
        if (this.multiSelect) {
            if (isChecked(this.selected)) {
                uncheckItem(this.selected);
            } else {
                checkItem(this.selected, getSelectedItem());
            }
        }
        if (this.listener != null) {
            this.listener.onResult(new ActionEvent(this));
        }
    }

    // geometry

    private int rowHeight(int index) {
        Object item = getItem(index);
        if (this.measured) {
            Size2 size = measureCell(item, getWidth());
            if (size != null) {
                return size.getHeight();
            }
            return createCell(item).getPreferredH();
        }
        return this.skin.getCell(this, item, index, false, false).getPreferredH();
    }

    private int rowTop(int index) {
        int y = 0;
        for (int i = 0; i < index; i++) {
            y += rowHeight(i);
        }
        return y;
    }

    private int totalHeight() {
        return this.skin == null ? 0 : rowTop(size());
    }

    private int maxScroll() {
        int max = totalHeight() - getHeight();
        return max < 0 ? 0 : max;
    }

    private int indexAt(int y) {
        int top = -this.scrollY;
        for (int i = 0; i < size(); i++) {
            top += rowHeight(i);
            if (y < top) {
                return i;
            }
        }
        return -1;
    }

    protected Size2 calcPreferredSize() {
        int height = totalHeight();
        if (size() == 0 && this.emptyText != null) {
            height = Assets.normalFont.getHeight() * 2 + (this.emptyIcon == null ? 0 : this.emptyIcon.getHeight());
        }
        // a list not laid out yet spans the screen
        return new Size2(getWidth() > 0 ? getWidth() : Navigation.getInstance().getWidth(), height);
    }

    // scrolling

    public final void scrollTo(int index) {
        if (this.skin == null || index < 0 || index >= size()) {
            return;
        }
        int top = rowTop(index);
        int bottom = top + rowHeight(index);
        if (top < this.scrollY) {
            this.scrollY = top;
        } else if (bottom > this.scrollY + getHeight()) {
            this.scrollY = bottom - getHeight();
        }
        setScrollY(this.scrollY);
        if (!this.scrollable && hasFocus() && getParent() != null) {
            // a list that leaves its scrolling to its container has the container show the row
            getParent().scrollRectToVisible(0, getY() + top, getWidth(), bottom - top, getParent());
        }
    }

    public final void setScrollY(int y) {
        int max = maxScroll();
        this.scrollY = !this.scrollable ? 0 : (y < 0 ? 0 : (y > max ? max : y));
        repaint();
    }

    public final void setScrollX(int x) {
        this.scrollX = x;
        repaint();
    }

    public final int getScrollY() {
        return this.scrollY;
    }

    public final void scrollBy(boolean down, boolean select, int pixels, Object unused) {
        setScrollY(this.scrollY + (down ? pixels : -pixels));
        if (select) {
            int index = indexAt(down ? getHeight() - 1 : 0);
            if (index >= 0) {
                setSelectedIndex(index, false);
            }
        }
    }

    public final void scrollToEnd() {
        if (size() > 0) {
            setSelectedIndex(size() - 1);
        }
        setScrollY(maxScroll());
    }

    public final void scrollToTop() {
        setSelectedIndex(0);
        setScrollY(0);
    }

    /** The end is in view, but for the newest row: the list was at its end before that row came. */
    public final boolean isAtEnd() {
        return this.scrollY + getHeight() >= rowTop(size() - 1);
    }

    public final int getTopIndex() {
        int index = indexAt(0);
        return index < 0 ? 0 : index;
    }

    public final void setTopIndex(int index) {
        if (this.skin != null && index >= 0 && index < size()) {
            setScrollY(rowTop(index));
        }
    }

    /** A renderer asks this while its rows are being measured: then the rows don't count yet. */
    public final boolean isScrollbarVisible() {
        if (!this.scrollbarVisible || this.measuring) {
            return this.measuring && this.barShown;
        }
        this.measuring = true;
        try {
            return totalHeight() > getHeight();
        } finally {
            this.measuring = false;
        }
    }

    public final int getScrollbarWidth() {
        return 4;
    }

    // look

    public final void setEmptyMessage(String text, Bitmap icon) {
        this.emptyText = text;
        this.emptyIcon = icon;
        this.loading = false;
        repaint();
    }

    public final void setLoadingText(String text) {
        this.loadingText = text;
        setLoading(true);
    }

    public final boolean isLoading() { return this.loading; }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        repaint();
    }

    public final boolean isDirty() {
        if (this.loading && this.frames != null && this.frames.length > 0) {
            this.frame = (this.frame + 1) % this.frames.length;
            return true;
        }
        return super.isDirty();
    }

    public void paint(CanvasPainter g) {
        int count = size();
        int x = getX();
        int y = getY();
        // the loading look stands until the first rows are in
        if (this.loading && count == 0 && this.frames != null && this.frames.length > 0) {
            paintMessage(g, this.loadingText, this.frames[this.frame]);
            return;
        }
        if (count == 0 || this.skin == null) {
            if (this.showEmpty) {
                paintMessage(g, this.emptyText, this.emptyIcon);
            }
            return;
        }
        int[] clip = g.getBounds();
        g.clipRect(x, y, getWidth(), getHeight());
        // the rows are measured once for the bar: a renderer asking per row gets the answer, not a re-measure of every row
        this.barShown = isScrollbarVisible();
        this.measuring = true;
        int top = y - this.scrollY;
        int first = -1;
        int shown = 0;
        // a text field of the screen holding the focus shows its cursor, and no row shows selected beside it
        BaseScreen screen = getScreen();
        boolean typing = screen != null && screen.getFocused() instanceof EditBox;
        this.besideField = typing && (this.selectionVisible || this.keyed);
        for (int i = 0; i < count && top < y + getHeight(); i++) {
            int h = rowHeight(i);
            if (top + h > y) {
                boolean sel = i == this.selected && (this.selectionVisible || this.keyed) && !typing;
                Component cell = this.skin.getCell(this, getItem(i), i, sel, sel && hasFocus());
                cell.setX(x - this.scrollX);
                cell.setY(top);
                cell.setWidth(getWidth());
                cell.setHeight(h);
                if (sel) {
                    // the selected row stands on the theme's selection colour
                    g.setColor(0x0c81d0);
                    g.fillRect(x, top, getWidth(), h);
                }
                if (cell instanceof Container) {
                    ((Container) cell).layoutContainer();
                }
                cell.paintComponent(g);
                if (this.divider) {
                    g.setColor(0xdddddd);
                    g.drawLine(x, top + h - 1, x + getWidth(), top + h - 1);
                }
                if (first < 0) {
                    first = i;
                }
                shown++;
            }
            top += h;
        }
        this.measuring = false;
        if (this.barShown) {
            int total = totalHeight();
            int thumb = getHeight() * getHeight() / total;
            g.setColor(0x999999);
            g.fillRect(x + getWidth() - getScrollbarWidth(), y + this.scrollY * getHeight() / total,
                    getScrollbarWidth(), thumb);
        }
        g.setBounds(clip);
        if (first >= 0 && (first != this.shownFirst || this.scrollY != this.shownScroll)) {
            this.shownFirst = first;
            this.shownScroll = this.scrollY;
            onShown(first, shown);
        }
    }

    private void paintMessage(CanvasPainter g, String text, Bitmap icon) {
        int y = getY() + 5;
        if (icon != null) {
            g.drawImage(icon, getX() + (getWidth() - icon.getWidth()) / 2, y);
            y += icon.getHeight() + 5;
        }
        if (text != null) {
            TextFont font = Assets.normalFont;
            g.setFont(font);
            g.setColor(0x999999);
            g.drawStringAt(text, getX() + (getWidth() - font.stringWidth(text)) / 2, y);
        }
    }

    // input

    public void keyPressed(int code) {
        // a touch list shows its selection once the keys move it, until the next tap
        this.keyed = true;
        if (this.frozen || size() <= 0) {
            return;
        }
        int step = 0;
        if (code == -1) {
            step = -1;
        } else if (code == -2) {
            step = 1;
        } else if (code == -3 && this.pageSize > 0) {
            step = -this.pageSize;
        } else if (code == -4 && this.pageSize > 0) {
            step = this.pageSize;
        } else if (code == -5) {
            fireAction();
            return;
        }
        if (step == 0) {
            return;
        }
        int index = this.selected + step;
        if (index < 0) {
            index = this.loopEnabled && step == -1 ? size() - 1 : 0;
        } else if (index >= size()) {
            index = this.loopEnabled && step == 1 ? 0 : size() - 1;
        }
        setSelectedIndex(index);
    }

    public void pointerPressed(int x, int y) {
        this.keyed = false;
        this.pressY = y;
        this.tapBesideField = this.besideField;
    }

    public void pointerDragged(int x, int y) {
        if (this.pressY >= 0 && this.scrollable) {
            setScrollY(this.scrollY + this.pressY - y);
            this.pressY = y;
        }
    }

    public void pointerReleased(int x, int y) {
        if (this.frozen || this.pressY < 0) {
            return;
        }
        this.pressY = -1;
        int index = indexAt(y - getAbsoluteY());
        if (index >= 0 && (this.selectable || index == this.selected && !this.tapBesideField)) {
            setSelectedIndex(index, false);
            fireAction();
        } else if (index >= 0) {
            setSelectedIndex(index); // not selectable at a tap: the first tap moves the selection, a second one opens
            if (this.tapBesideField) {
                requestFocus();
            }
        }
    }

    public final void cancelInteraction() {
        this.pressY = -1;
    }

    // settings

    public final void setCyclic(boolean cyclic) {
        this.loopEnabled = cyclic;
    }

    public final void setSelectionVisible(boolean visible) {
        this.selectionVisible = visible;
        repaint();
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        invalidate();
    }

    public final void setScrollVisible(boolean visible) {
        this.scrollbarVisible = visible;
    }

    /**
     * The screens "hide" a list while it loads and show it when its rows are in (LWUIT's scroll visibility):
     * the list itself stays, only its scrollbar follows.
     */
    public final void setVisible(boolean visible) {
        setScrollVisible(visible);
    }

    public final void setAutoScroll(boolean auto) {
        this.autoScroll = auto;
    }

    public final void setShowDivider(boolean show) {
        this.divider = show;
    }

    public final void setShowEmpty(boolean show) {
        this.showEmpty = show;
    }

    public final void setPageSize(int rows) {
        this.pageSize = rows;
    }

    public final void setLocked(boolean locked) {
        this.frozen = !locked; // the list takes the keys once locked in (loaded or handed the focus)
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    // the other names the screens use for the calls above
    public final void setImageListener(ImageListener r) { setListener(r); }
    public final void setItemListener(ImageListener r) { setListener(r); }
    public final void setItemRenderer(ImageListener r) { setListener(r); }
    public final void setRenderer(ImageListener r) { setListener(r); }
    public final void setSelectionListener(ImageListener r) { setListener(r); }
    public final void setSelectionListener(SelectionListener l) { addSelectionListener(l); }
    public final void setProgressListener(SelectionListener l) { addSelectionListener(l); }
    public final void setFilter(SelectionListener l) { addSelectionListener(l); }
    public final void setResultListener(ResultListener4 l) { setListener(l); }
    public final void setCommandListener(ResultListener4 l) { setListener(l); }
    public final void setSource(ItemStore store) { setModel(store); }
    public final void setMenuModel(ItemStore store) { setModel(store); }
    public final ItemStore getItems() { return getModel(); }
    public final ItemStore getItemStore() { return getModel(); }
    public final ItemStore getListModel() { return getModel(); }
    public final void setData(Vector items) { setItems(items); }
    public final int getCount() { return size(); }
    public final boolean hasItems() { return size() > 0; }
    public final boolean isEmpty() { return size() == 0; }
    public final int getCurrentIndex() { return getSelectedIndex(); }
    public final int getCursor() { return getSelectedIndex(); }
    public final int getCursorIndex() { return getSelectedIndex(); }
    public final int getFocusIndex() { return getSelectedIndex(); }
    public final Object getSelected() { return getSelectedItem(); }
    public final void setCurrentIndex(int index) { setSelectedIndex(index); }
    public final void selectIndex(int index) { setSelectedIndex(index); }
    public final void setSelected(int index) { setSelectedIndex(index); }
    public final void select(int index) { setSelectedIndex(index); }
    public final void setCursor(int index) { setSelectedIndex(index); }
    public final void jumpTo(int index) { setSelectedIndex(index); }
    public final void select(int index, boolean scroll) { setSelectedIndex(index, scroll); }
    public final void setSelection(int index) { setSelectedIndex(index); }
    public final ItemStore getSelector() { return getModel(); }
    public final Size2 measure(ItemContext list) { return list.getPreferredSize(); }
    public final void setFillWidth(boolean fill) { if (fill) setPreferredSize(new Size2(Navigation.getInstance().getWidth(), getPreferredH())); }
    public final void setSelection(int index, boolean scroll) { setSelectedIndex(index, scroll); }
    public final void setSelectionAnimated(int index, boolean scroll) { setSelectedIndex(index, scroll); }
    public final void setSelected(boolean visible) { setSelectionVisible(visible); }
    public final void setHighlightEnabled(boolean visible) { setSelectionVisible(visible); }
    public final void setTouchMode(boolean touch) { setSelectionVisible(!touch); }
    public final void setTouchEnabled(boolean touch) { setSelectionVisible(!touch); }
    public final void activate() { fireAction(); }
    public final void performAction() { this.keyed = true; requestFocus(); }
    public final Vector getSelectedItems() { return getCheckedItems(); }
    public final Vector getSelectedList() { return getCheckedItems(); }
    public final boolean hasSelection() { return !this.checked.isEmpty(); }
    public final boolean hasSelectedItems() { return !this.checked.isEmpty(); }
    public final boolean isItemSelected() { return isChecked(this.selected); }
    public final void clearSelection() { clearChecked(); }
    public final void clearCurrent() { clearChecked(); }
    public final void clearEntries() { clear(); }
    public final void clearContent() { clear(); }
    public final void resetSelection() { reset(); }
    public final void resetState() { reset(); }
    public final void resetView() { reset(); }
    public final void reload() { reloadItems(); }
    public final void refreshItems() { reloadItems(); }
    public final void refreshList() { reloadItems(); }
    public final void update() { invalidate(); }
    public final void relayout() { invalidate(); }
    public final void layoutAll() { invalidate(); }
    public final void setupLayout() { invalidate(); }
    public final void updateLayout() { invalidate(); }
    public final void updateFooter() { invalidate(); }
    public final void prepare() { invalidate(); }
    public final void init() { invalidate(); }
    public final void setCircular(boolean on) { setCyclic(on); }
    public final void setWrap(boolean on) { setCyclic(on); }
    public final void setWrapAround(boolean on) { setCyclic(on); }
    public final void setWrapEnabled(boolean on) { setCyclic(on); }
    public final void setWrapping(boolean on) { setCyclic(on); }
    public final void setScrollableY(boolean on) { setScrollable(on); }
    public final void setScrollEnabled(boolean on) { setScrollable(on); }
    public final void setShowScrollbar(boolean on) { setScrollVisible(on); }
    public final boolean hasScrollbar() { return isScrollbarVisible(); }
    public final void setScrollToEnd(boolean on) { setAutoScroll(on); }
    public final void setBordered(boolean on) { setShowDivider(on); }
    public final void setBorderVisible(boolean on) { setShowDivider(on); }
    public final void setEmpty(boolean on) { setShowEmpty(on); }
    public final void setFocusLocked(boolean on) { setLocked(on); }
    public final void setClickable(boolean on) { setMultiSelect(on); }
    public final void setEmptyMessage(String text) { setEmptyMessage(text, null); }
    public final void setEmptyText(String text) { setEmptyMessage(text, null); }
    public final void setEmptyText(String text, Bitmap icon) { setEmptyMessage(text, icon); }
    public final void setEmptyState(String text, Bitmap icon) { setEmptyMessage(text, icon); }
    public final void showEmpty(String text, Bitmap icon) { setEmptyMessage(text, icon); }
    public final void showMessage(String text, Bitmap icon) { setEmptyMessage(text, icon); }
    public final void setMessage(String text) { setEmptyMessage(text, null); }
    public final void setStatus(String text) { setEmptyMessage(text, null); }
    public final void setStatusText(String text) { setEmptyMessage(text, null); }
    public final void showLoading(String text) { setLoadingText(text); }
    public final void endLoading() { setLoading(false); }
    public final int getScrollOffset() { return getTopIndex(); }
    public final int getScrollPos() { return getTopIndex(); }
    public final int getScrollPosition() { return getTopIndex(); }
    public final int getScrollIndex() { return getTopIndex(); }
    public final int getViewTop() { return getTopIndex(); }
    public final void setScrollOffset(int index) { setTopIndex(index); }
    public final void setScrollPosition(int index) { setTopIndex(index); }
    public final void setScrollIndex(int index) { setTopIndex(index); }
    public final void setOffset(int index) { setTopIndex(index); }
    public final void setScroll(int index) { setTopIndex(index); }
    public final void setTop(int index) { setTopIndex(index); }
    public final PendingState getPending() { return this.loadFlags; }
    public final PendingState getPendingLoads() { return this.loadFlags; }
    public final PendingState getPendingSet() { return this.loadFlags; }
    public final PendingState getPendingState() { return this.loadFlags; }
    public final PendingState getRefreshFlags() { return this.loadFlags; }
    public final PendingState getImageFlags() { return this.loadFlags; }
}
