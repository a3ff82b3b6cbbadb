/*
 * A scrolling grid of AvatarCell thumbnails whose images load one cell at a time, only for cells
 * near the visible area. In mode -1 the cells show profile avatars fetched by URL, and in mode -3
 * sticker images fetched by id. When Downloader returns an image at once it is applied and loading
 * moves to the next index. Otherwise the chain stops at that cell, and the ErrorCallback or
 * ImageCallback given to Downloader holds the grid, the cell and its index. isDirty restarts the
 * chain, and loadedIndices, cacheFull and idle stop and resume it, while lock serialises loads and
 * deletes.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PhotoGrid extends Container implements ResultListener4
{
    private final int columns;
    private final int rows;
    private ItemListener2 adapter;
    /**
     * hitMargin is also the side of the square each thumbnail is cropped to and the band height
     * isDirty uses to find the cell at the scroll offset: 75, or 70 on large screens.
     */
    private int hitMargin; //cell width
    private ResultListener4 listener;
    private long lastEventTime;
    Bitmap background;
    /**
     * The indices that have received a result, image or null; each key is stored as its own value.
     */
    private Hashtable loadedIndices;
    private Object lock;
    /**
     * While true, loadFrom and onImageLoaded do nothing. It is set on destroy and by markLoaded,
     * and cleared when a cell leaves view or a cell is deleted.
     */
    private boolean cacheFull;
    private long lastCheckTime;
    /**
     * True when no load chain is running; isDirty restarts loading only while it is true.
     */
    private boolean idle;
    final Size2 thumbSize;
    // -1 loads profile images, -3 loads sticker items
    private int mode;
    
    public final void selectItem(final int currIdx, final int newIdx) {
        // On touch devices both indices must be valid; the new index is shown through
        // ShowItemTask, then the cell at currIdx takes focus and a ReloadTask2 is queued.
        if (AppStore.touchSupported) {
            if (currIdx == -1 || newIdx == -1) {
                return;
            }
            this.scheduleUpdate(newIdx);
            if (this.getScreen() != null) {
                this.getScreen().setFocused(this.getCell(currIdx));
                Navigation.getInstance().show(new ReloadTask2(this));
            }
        }
        else {
            this.scheduleUpdate(newIdx);
        }
    }
    
    /** An arrow key moves the selected cell: left and right along a row, up and down between rows; false for other keys. */
    public final boolean moveSelection(final int keyCode) {
        final int action = Navigation.getInstance().getGameAction(keyCode);
        // a row holds this.rows cells: the layout is given the rows first, then the columns
        final int step = action == 2 ? -1 : action == 5 ? 1 : action == 1 ? -this.rows : action == 6 ? this.rows : 0;
        final int index = this.getScreen() == null ? -1 : this.indexOf(this.getScreen().getFocused());
        if (step == 0 || index < 0) {
            return false;
        }
        // A move that would leave the grid is ignored but still returns true, so the key counts as
        // handled.
        if (index + step >= 0 && index + step < this.getItemCount()) {
            final AvatarCell cell = this.getCell(index + step);
            this.getScreen().setFocused(cell);
            this.getScreen().scrollRectToVisible(0, this.getY() + cell.getY(), cell.getWidth(), cell.getHeight(), this.getScreen());
        }
        return true;
    }
    
    public final void deleteItem(final int n) {
        // Cell n is removed and the layout rebuilt. The cell now just before the gap (or the new
        // first cell) is reset and loading restarts there: deleting 4 resets and loads from 3.
        // loadFrom takes the same lock again, which Java monitors allow.
        synchronized (this.lock) {
            if (n >= 0 && n < this.getItemCount()) {
                this.removeCell(this.getCell(n));
                this.relayout();
                if (this.getItemCount() > 0) {
                    if (n == 0) {
                        this.getCell(0).reset();
                    }
                    else {
                        this.getCell(n - 1).reset();
                    }
                    if (n > 0) {
                        this.loadFrom(n - 1);
                    }
                    else {
                        this.loadFrom(0);
                    }
                    this.cacheFull = false;
                }
                else {
                    // An empty grid refreshes its screen and queues EmptyAlbumAlert instead of
                    // reloading.
                    this.cacheFull = false;
                    if (this.getScreen() != null) {
                        this.getScreen().refresh();
                    }
                    Navigation.getInstance().show(new EmptyAlbumAlert(this));
                }
            }
        }
    }
    
    public final void setListener(final ResultListener4 listener) {
        this.listener = listener;
    }
    
    public PhotoGrid() {
        this.background = null;
        this.hitMargin = 75;
        this.loadedIndices = new Hashtable();
        this.lock = new Object();
        this.cacheFull = false;
        this.lastCheckTime = 0L;
        this.idle = true;
        this.thumbSize = new Size2(50, 50);
        this.lastEventTime = 0L;
        this.mode = -1;
        this.columns = 4;
        // Large screens get rows = 4 and a 70-pixel cell; others get rows = 3 and 75.
        if (AppStore.largeScreen) {
            this.rows = 4;
            this.hitMargin = 70;
        }
        else {
            this.rows = 3;
            this.hitMargin = 75;
        }
        this.setLayout(new GridLayout(this.columns, this.rows));
        if (AppStore.largeScreen) {
            this.getStyle().setInsets(5, 5, 5, 2);
        }
        else {
            this.getStyle().setInsets(5, 5, 5, 5);
        }
        this.getStyle().setInsets(5, 10, 5, 5);
    }
    
    public final void setItems(final Vector vector) {
        if (vector != null) {
            // Each element gets one AvatarCell. A UserProfile element is attached to its cell and
            // any other element leaves the cell empty; every cell reports its actions to this
            // grid.
            for (int size = vector.size(), i = 0; i < size; ++i) {
                final AvatarCell cell = new AvatarCell(this);
                final Object element = vector.elementAt(i);
                if (element instanceof UserProfile) {
                    cell.setListener((UserProfile)element);
                }
                cell.setListener(this);
                this.addCell(cell);
            }
            this.getItemCount();
            this.repaint();
            this.refresh();
            // If the grid is already on a screen, it is set again as that screen's content.
            if (this.getHost() != null) {
                this.getHost().setContent(this);
            }
        }
    }
    
    public final int indexOf(final Component cell) {
        return this.getComponentIndex(cell);
    }
    
    public final boolean isDirty() {
        final long currentTimeMillis = System.currentTimeMillis();
        // This runs at most once per 500 ms and only while idle. It checks every third index for
        // the cell whose top band of hitMargin pixels holds the scroll offset; if none matches it
        // starts at 0. Then it looks for a missing image in that cell and the next 14. For
        // example, with cells at y 0, 75 and 150 and a scroll offset of 160, cell 6 matches and
        // cells 6 to 20 are checked. Any gap marks the grid busy and restarts loading at index 0.
        if (currentTimeMillis - this.lastCheckTime > 500L && this.idle) {
            final int scrollOffset = this.getScreen().getScrollY();
            int startIndex = 0;
            int index = 0;
            for (int i = startIndex; i < this.getItemCount(); i += 3) {
                if (i >= 0 && i < this.getItemCount()) {
                    final Component cell = this.getCell(i);
                    if (cell != null) {
                        final int y = this.getY() + cell.getY();
                        if (scrollOffset >= y && scrollOffset <= y + this.hitMargin) {
                            startIndex = i;
                            break;
                        }
                    }
                }
            }
            for (int j = startIndex * 1; j <= startIndex * 1 + 14; ++j) {
                if (j >= 0 && j < this.getItemCount()) {
                    final Component cell2 = this.getCell(j);
                    if (!((AvatarCell)cell2).hasImage()) {
                        index = 1;
                        break;
                    }
                }
            }
            if (index != 0) {
                this.idle = false;
                this.loadFrom(0);
            }
            this.lastCheckTime = currentTimeMillis;
        }
        // The inherited result is always returned; the load check only has side effects.
        return super.isDirty();
    }
    
    public final void onDestroy() {
        // Setting cacheFull halts any load chain still running; the listener and background are
        // dropped.
        this.cacheFull = true;
        this.listener = null;
        this.background = null;
        System.gc();
    }
    
    final void onImageLoaded(final AvatarCell avatarCell, final int index, final Bitmap bitmap) {
        // A result for index -1, or arriving after loading stopped, is ignored. A bitmap is
        // cropped at 0,0 to a hitMargin square, and a null result clears the cell's image. Either
        // way the cell's index becomes -2, the index is marked, and loading goes on at index + 1;
        // after the last cell, idle is set.
        if (index == -1 || this.cacheFull) {
            return;
        }
        if (bitmap != null && avatarCell != null) {
            final Bitmap crop = Bitmap.crop(bitmap, 0, 0, this.hitMargin, this.hitMargin);
            System.gc();
            avatarCell.setIndex(-2);
            avatarCell.setImage(crop);
            avatarCell.refresh();
            this.markLoaded(index);
        }
        else if (avatarCell != null) {
            avatarCell.setIndex(-2);
            avatarCell.setImage((Bitmap)null);
            avatarCell.refresh();
            this.markLoaded(index);
        }
        this.refresh();
        if (index + 1 < this.getItemCount()) {
            this.loadFrom(index + 1);
        }
        else {
            this.idle = true;
        }
    }
    
    final void loadFrom(final int n) {
        if (this.cacheFull) {
            return;
        }
        // This walks forward from n under the lock. The first in-view cell without an image gets a
        // load request. Cells out of view are reset and unmarked, and the walk recurses to n + 1
        // past every cell it does not load.
        synchronized (this.lock) {
            if (n >= 0 && n < this.getItemCount() && !this.cacheFull) {
                final Component cell = this.getCell(n);
                if (cell != null && cell instanceof AvatarCell) {
                    final AvatarCell avatarCell = (AvatarCell)cell;
                    final PhotoGrid host = this;
                    boolean in_view = false;
                    if (cell != null) {
                        // A cell counts as in view when its top edge line, or the band of one cell
                        // height that starts at its bottom edge, meets the visible area.
                        in_view = host.isInView(cell.getX(), cell.getY(), cell.getWidth(), 0, host)
                                || host.isInView(cell.getX(), cell.getY() + cell.getHeight(), cell.getWidth(), cell.getHeight(), host);
                    }
                    if (in_view && !avatarCell.hasImage()) {
                        Bitmap image = null;
                        if (this.mode == -1) {
                            final UserProfile profile;
                            // A non-null return from Downloader is an image already at hand: it is
                            // applied right away and passed to onImageLoaded, which continues the
                            // walk.
                            if ((profile = avatarCell.getListener()) != null && (image = Downloader.getInstance().load(profile.getAvatar(), "", -1, 100, AppStore.cacheDir, true, new ErrorCallback(this, avatarCell, n))) != null) {
                                final Bitmap resize = Bitmap.crop(image, 0, 0, this.hitMargin, this.hitMargin);
                                if (avatarCell != null) {
                                    avatarCell.setImage(resize);
                                }
                                this.refresh();
                                this.onImageLoaded(avatarCell, n, image);
                            }
                        }
                        else if (this.mode == -3) {
                            final StickerData sticker;
                            // Sticker mode does the same by sticker id, resizing the image to
                            // thumbSize (50x50) before use.
                            if ((sticker = avatarCell.getItem()) != null && (image = Downloader.getInstance().load(sticker.getId(), sticker.getPackageId(), sticker.getType(), (byte)0, -1, new ImageCallback(this, avatarCell, n))) != null) {
                                Bitmap resize2 = image;
                                if (resize2 != null) {
                                    resize2 = resize2.resize(this.thumbSize.getWidth(), this.thumbSize.getHeight());
                                }
                                if (avatarCell != null) {
                                    avatarCell.setImage(resize2);
                                }
                                this.refresh();
                                this.onImageLoaded(avatarCell, n, resize2);
                            }
                        }
                    }
                    else {
                        if (!in_view) {
                            final Integer n2 = new Integer(n);
                            // A cell that scrolls out loses its mark and its image, and cacheFull
                            // is cleared so the cell can load again when it comes back.
                            if (this.loadedIndices.get(n2) != null) {
                                this.loadedIndices.remove(n2);
                                this.cacheFull = false;
                            }
                            if (n >= 0 && n < this.getItemCount()) {
                                ((AvatarCell)this.getCell(n)).reset();
                            }
                        }
                        if (n < this.getItemCount()) {
                            this.loadFrom(n + 1);
                        }
                    }
                }
                else if (n < this.getItemCount()) {
                    this.loadFrom(n + 1);
                }
            }
            else {
                // This is reached past the last cell or once loading has stopped, and it ends the
                // chain.
                this.idle = true;
            }
        }
    }
    
    public final void showFirstPage() {
        if (this.getHost() != null) {
            this.getHost().refresh();
        }
        Navigation.getInstance().show(new ShowFirstPageTask(this));
    }
    
    public final void onResult(final ActionEvent actionEvent) {
        // Every action goes to the listener first. The adapter hears only of taps in mode -3, and
        // at most one per 400 ms.
        if (this.listener != null) {
            this.listener.onResult(actionEvent);
        }
        final long currentTimeMillis;
        if ((currentTimeMillis = System.currentTimeMillis()) - this.lastEventTime > 400L) {
            this.lastEventTime = currentTimeMillis;
            if (this.adapter != null) {
                final int mode;
                if ((mode = this.mode) != -1 && mode == -3) {
                    final AvatarCell cell = (AvatarCell)actionEvent.getSource();
                    this.adapter.onSelect(cell.getItem(), -3);
                }
            }
        }
    }
    
    private void markLoaded(final int n) {
        final Integer key = new Integer(n);
        // The first result for an index is recorded. A repeat result for an index already marked
        // sets cacheFull once the marks number at least the cell count: with 12 cells all marked,
        // the next repeat stops loading.
        if (this.loadedIndices.get(key) == null) {
            this.loadedIndices.put(key, key);
        }
        else if (this.loadedIndices.size() >= this.getItemCount()) {
            this.cacheFull = true;
        }
    }
    
    private void scheduleUpdate(final int n) {
        Navigation.getInstance().show(new ShowItemTask(this, n));
    }
    
    public final void setMode(final int mode) {
        this.mode = mode;
    }
    
    public final void setAdapter(final ItemListener2 adapter) {
        this.adapter = adapter;
    }
    
    static int getCellWidth(final PhotoGrid grid) {
        return grid.hitMargin;
    }
    
    static int getMode(final PhotoGrid grid) {
        return grid.mode;
    }

    final int getItemCount() {
        return this.getComponentCount();
    }
    
    final AvatarCell getCell(final int index) {
        return (AvatarCell)this.getComponentAt(index);
    }
    
    final int getMessageCount() {
        return this.getItemCount();
    }
    
    public final void addCell(final AvatarCell cell) {
        this.addComponent(cell);
    }
    
    private void removeCell(final Component cell) {
        this.removeComponent(cell);
    }
    
    private void relayout() {
        this.revalidate();
    }
    
    final void reload() {
        this.revalidate();
    }
    
    private BaseScreen getHost() {
        return this.getScreen();
    }
    
    final int indexOfCell(final AvatarCell cell) {
        return this.indexOf(cell);
    }
    
    final void promptLoad(final int n) {
        this.loadFrom(n);
    }
    
    /**
     * loading = true clears idle, which keeps isDirty from restarting the chain.
     */
    final void setLoading(final boolean loading) {
        this.idle = !loading;
    }
    
    /** True when the band y..y+h of a cell of grid meets the part of the screen now scrolled into view. */
    final boolean isInView(final int x, final int y, final int w, final int h, final PhotoGrid grid) {
        final BaseScreen screen = grid.getScreen();
        if (screen == null) {
            return false;
        }
        // top is the band's position on screen. For example, grid y 20, cell y 300 and scroll 250
        // give 70, which is visible when 70 + h >= 0 and 70 <= the screen height.
        final int top = grid.getY() + y - screen.getScrollY();
        return top + h >= 0 && top <= screen.getHeight();
    }
}
