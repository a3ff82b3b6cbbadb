/*
 * Browses drives and folders in a list, loading each level on a background thread. refresh shows
 * the drive list through DriveScanTask when no folder is open, and otherwise reloads the current
 * folder through a FolderLoader tagged with a new request id; the loaded entries come back through
 * showFiles, which fills the list and posts a DriveStatusTask. onResult turns a selection into
 * descending, going up, paging or handing a file to the callback. Descending pushes the selected
 * row and page onto a counter-keyed stack that the next drive-level load pops. The static
 * accessors give those task classes read and write access to this screen's private state.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

public final class FileBrowserScreen extends Container implements
    ResultListener4 {
    private HighlightListView listView;
    private MenuModel itemSource;
    /**
     * Only one loader thread runs at a time: startThread drops new work while this is set, and it
     * is cleared only in showFiles and openPath.
     */
    private Thread loaderThread = null;
    /**
     * Incremented for every load and set to -1 on destroy; loaders read it back through
     * getRequestId.
     */
    private int requestId = 0;
    private String currentPath = null;
    private Vector files = new Vector();
    private static final String fileSeparator = System.getProperty(
                "file.separator") != null
                ? System.getProperty("file.separator") : "/";
    /**
     * The "..." row of type 3, exposed through getRootItem; selecting a type 3 row goes up a
     * level.
     */
    private FileInfo parentItem;
    /**
     * Next free key in pendingCallbacks, which serves as a stack: a push stores at the counter and
     * then increments it, and takeCallback decrements first and then reads.
     */
    private int callbackCounter = 0;
    private int pageIndex = 1;
    private Hashtable pendingCallbacks = new Hashtable();
    private boolean loading = false;
    private FileCallback callback = null;
    private FileConnection connection = null;
    private SelectionListener filter = null;
    private long lastClickTime = 0L;
    /**
     * Set once a file has been handed to the callback; all later clicks are ignored until
     * setClickLocked(false).
     */
    private boolean clickLocked = false;

    public final void onDestroy() {
        closeConnection();

        if (files != null) {
            files.removeAllElements();
        }

        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }

        // Setting -1 leaves the request id matching no loader started before destroy.
        requestId = -1;
    }

    public FileBrowserScreen() {
        setLayout(new BorderLayoutManager());
        listView = new HighlightListView();
        listView.init();
        listView.setRenderer(new FileRowRenderer());
        listView.setPadding(Navigation.getInstance().getPadding());
        listView.setResultListener((ResultListener4) this);
        listView.setWrapping(false);
        listView.setScrollable(true);
        listView.setSelectable(false);
        listView.setTouchEnabled(false);
        parentItem = new FileInfo("...", "...", 0L, 3);
        add("Center", (Component) listView);
    }

    /**
     * A null listener is ignored, so the filter can be replaced but not removed.
     */
    public final void setFilter(SelectionListener listener) {
        if (listener != null) {
            filter = listener;
            listView.setFilter(filter);
        }
    }

    private void startThread(Runnable runnable) {
        if (runnable != null && loaderThread == null) {
            loaderThread = new Thread(runnable);
            loaderThread.start();
        }
    }

    /**
     * Resets selection and unlocks the list, then installs an empty model showing a busy message
     * while a load runs.
     */
    private void showLoading() {
        listView.setSelectedIndex(0);
        listView.setLocked(false);
        itemSource = new MenuModel();
        listView.setModel(itemSource);
        listView.setMessage("Đang xử lý..");
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * The file vector is emptied before the drive scan starts, and the request id is bumped first.
     */
    private void startLoad(int pageIndex, Size callback) {
        showLoading();

        if (files != null && !files.isEmpty()) {
            files.removeAllElements();
        }

        requestId++;
        startThread(new DriveScanTask(this, callback, pageIndex));
    }

    public final void refresh() {
        if (currentPath == null) {
            startLoad(-1, (Size) null);
        } else {
            navigate(currentPath, 1);
        }
    }

    /**
     * Runs when a load finishes; a fresh model replaces the old one, so the filter is applied
     * again before the rows are added.
     */
    final void showFiles(Vector newFiles, Size callback, int pageIndex) {
        if (newFiles != null && !newFiles.isEmpty()) {
            listView.setLocked(true);
            itemSource = new MenuModel();
            listView.setModel(itemSource);
            listView.setFilter(filter);
            int size = newFiles.size();

            for (int idx = 0; idx < size; idx++) {
                itemSource.add(newFiles.elementAt(idx));
            }
        } else {
            listView.showMessage("Không tìm thấy tập tin.", null);
        }

        // Clearing the thread here lets the next navigate or startLoad start a new task.
        loaderThread = null;
        Navigation.getInstance().post(new DriveStatusTask(this, pageIndex,
                                      callback));
    }

    public final void onResult(ActionEvent event) {
        if (event.getSource() instanceof ItemContext) {
            long now;

            // ignore clicks that follow each other within 400 ms
            if ((now = System.currentTimeMillis()) - lastClickTime > 400L) {
                // Example: a click 300 ms after the last accepted one is dropped and does not move
                // lastClickTime; one 450 ms after it is handled.
                if (!clickLocked) {
                    lastClickTime = now;
                    Object selected;

                    if ((selected = listView.getSelected()) != null) {
                        FileInfo info;

                        // Types 0 and 2 are descended into; types 3 and 4 are the up and next-page
                        // rows, and any other type is a file for the callback.
                        if ((info = (FileInfo) selected).getType() != 2
                                && info.getType() != 0) {
                            if (info.getType() == 3) {
                                try {
                                    openPath();
                                } catch (Exception exception) {
                                    ChatManager.getInstance().dispatchRequest();
                                }
                            } else if (info.getType() == 4) {
                                // Moving to the next page increments pageIndex and reloads the
                                // same folder with -1 as the second argument.
                                pageIndex++;
                                navigate(currentPath, -1);
                            } else if (callback != null) {
                                // Clicks are locked before the callback runs, so the same file
                                // cannot be delivered twice.
                                boolean locked = true;
                                clickLocked = locked;
                                callback.onFileSelected(info.getPath(), info.getSize());
                            }
                        } else {
                            // Remembers the selected row and current page under the next stack
                            // key, then enters the folder at page 1.
                            int columns = listView.getSelectedIndex();
                            pendingCallbacks.put(
                                new Integer(callbackCounter++),
                                new Size(
                                    this,
                                    columns,
                                    pageIndex));
                            pageIndex = 1;
                            navigate(info.getPath(), 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops the most recent entry; for example, after one push the counter is 1, and this returns
     * the entry stored at key 0. When no entry exists at the decremented key it returns null;
     * entries are left in the table and overwritten by later pushes.
     */
    final Size takeCallback() {
        callbackCounter--;
        Integer key = new Integer(callbackCounter);

        Object value;
        if (pendingCallbacks.containsKey(key)
                && (value = pendingCallbacks.get(key)) != null) {
            return (Size) value;
        } else {
            return null;
        }
    }

    public final void openPath() {
        try {
            loaderThread = null;

            // At a drive root, going up shows the drive list with the popped stack entry;
            // elsewhere it loads the parent folder with 2 as the second argument.
            if ("file:///E:/".equals(currentPath)
                    || "file:///C:/".equals(currentPath)) {
                navigate((String) null, 2);
            } else {
                navigate(FileUtils.getParent(currentPath), 2);
            }
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * True only when the list has more than one row and the selected row has type 1.
     */
    public final boolean hasFiles() {
        if (listView.getModel() != null && listView.getModel().size() > 1) {
            FileInfo info;

            if ((info = (FileInfo) listView.getSelected()).getType() == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A missing model counts as not empty.
     */
    public final boolean isEmpty() {
        if (listView.getModel() != null && listView.getModel().size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The connection is closed and cleared only while it is open; close failures are printed, and
     * the field is still cleared.
     */
    private void closeConnection() {
        if (connection != null && connection.isOpen()) {
            try {
                connection.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            connection = null;
        }
    }

    /**
     * A null path, an empty one or one without a colon, such as "docs", falls back to the drive
     * list with the popped stack entry.
     */
    private void navigate(String path, int pageIndex) {
        if (path != null) {
            String candidate = path;

            if (path == null
                    || "".equals(candidate)
                    || candidate.indexOf(":") == -1) {
                startLoad(pageIndex, takeCallback());
                return;
            } else {
                // The previous folder's connection is closed before the new path becomes current
                // and its loader starts.
                closeConnection();
                currentPath = path;
                showLoading();
                FolderLoader loader;
                (loader = new FolderLoader(this, path, pageIndex)).setGeneration(++requestId);
                startThread(loader);
            }
        } else {
            startLoad(pageIndex, takeCallback());
        }
    }

    public final void setCallback(FileCallback fileCallback) {
        callback = fileCallback;
    }

    public final void setClickLocked(boolean locked) {
        clickLocked = locked;
    }

    static String getFileSeparator() {
        return fileSeparator;
    }

    /**
     * These static accessors give the loader and status tasks access to this screen's private
     * fields; the setters return the value they store.
     */
    static Vector getFiles(FileBrowserScreen screen) {
        return screen.files;
    }

    static int getRequestId(FileBrowserScreen screen) {
        return screen.requestId;
    }

    static Hashtable getPendingCallbacks(FileBrowserScreen screen) {
        return screen.pendingCallbacks;
    }

    static boolean setLoading(FileBrowserScreen screen, boolean loading) {
        screen.loading = loading;
        return loading;
    }

    static int setPageIndex(FileBrowserScreen screen, int pageIndex) {
        screen.pageIndex = pageIndex;
        return pageIndex;
    }

    static HighlightListView getList(FileBrowserScreen screen) {
        return screen.listView;
    }

    static FileInfo getRootItem(FileBrowserScreen screen) {
        return screen.parentItem;
    }

    static FileConnection setConnection(FileBrowserScreen screen,
                                        FileConnection connection) {
        screen.connection = connection;
        return connection;
    }

    static FileConnection getConnection(FileBrowserScreen screen) {
        return screen.connection;
    }

    static int getPageIndexOf(FileBrowserScreen screen) {
        return screen.pageIndex;
    }
}
