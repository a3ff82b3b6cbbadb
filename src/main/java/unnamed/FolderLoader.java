/*
 * Runnable that lists one directory into the browser screen's shared file list, 50 entries per
 * page. It reseeds the list with the root item, opens the path, builds a FileInfo for each entry,
 * copies the current page's slice and appends a marker entry when more entries remain. Results
 * reach showFiles only if the generation given to setGeneration still equals the screen's request
 * id, so a superseded load does not overwrite a newer one. A finally block closes the connection
 * stored on the owner.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final class FolderLoader implements Runnable {

    private String path;
    private int page;
    private int generation;
    private final FileBrowserScreen owner;

    public FolderLoader(FileBrowserScreen browser, String path, int pageIndex) {
        this.owner = browser;
        this.path = path;
        this.page = pageIndex;
    }

    public final void run() {
        // The list is emptied and the root item added first, so the root entry heads every page;
        // getFiles must not return null, because the add below runs unconditionally.
        if (FileBrowserScreen.getFiles(owner) != null && !FileBrowserScreen.getFiles(owner).isEmpty()) {
            FileBrowserScreen.getFiles(owner).removeAllElements();
        }
        FileBrowserScreen.getFiles(owner).addElement(FileBrowserScreen.getRootItem(owner));
        Size size = null;
        // When page is 2, the page index comes from the height of the size taken from the owner,
        // or 1 if there is none.
        if (page == 2) {
            size = owner.takeCallback();
            FileBrowserScreen.setPageIndex(owner, size != null ? size.getHeight() : 1);
        }

        Enumeration enumeration;
        try {
            // Mode 3 is Connector.READ_WRITE; the connection is kept on the owner so the finally
            // block can close it.
            FileBrowserScreen.setConnection(owner, (FileConnection) Connector.open(path, 3));
            enumeration = FileBrowserScreen.getConnection(owner).list("*", false);
            Vector temp = new Vector();
            while (enumeration.hasMoreElements()) {
                // An entry whose lookup throws is skipped, so one bad file does not abort the
                // listing.
                try {
                    String name = (String) enumeration.nextElement();
                    long modified = FileUtils.getFileSize(new StringBuffer().append(path).append(name).toString());
                    String fullPath = new StringBuffer().append(path).append(name).toString();
                    // A name ending in / is treated as a directory: directories get FileInfo type
                    // 2 and files type 1.
                    int type = (fullPath.endsWith("/") ? 1 : 0);
                    FileInfo info = new FileInfo(fullPath, name, modified,
                            (type != 0 ? 2 : 1));
                    temp.addElement(info);
                } catch (Exception ex) {
                }
            }

            // Page p covers entries 50*(p-1) up to 50*p; for example, page 3 of 120 entries copies
            // indexes 100 to 119, and because to equals the size no marker is added.
            int from = 50 * (FileBrowserScreen.getPageIndexOf(owner) - 1);
            int to = Math.min(FileBrowserScreen.getPageIndexOf(owner) * 50, temp.size());
            for (int i = from; i < Math.min(to, temp.size()); i++) {
                FileBrowserScreen.getFiles(owner).addElement(temp.elementAt(i));
            }

            boolean hasNext = to < temp.size();
            if (hasNext) {
                // The marker has an empty path and type 4, so it can be told apart from real
                // files.
                FileInfo more = new FileInfo("", "Xem th\u00eam", 0L, 4);
                FileBrowserScreen.getFiles(owner).addElement(more);
            }
            if (generation == FileBrowserScreen.getRequestId(owner)) {
                owner.showFiles(FileBrowserScreen.getFiles(owner), size, page);
            }
        } catch (SecurityException e) {
            // If permission is refused, whatever was collected is still shown, which is at least
            // the root item.
            if (generation == FileBrowserScreen.getRequestId(owner)) {
                owner.showFiles(FileBrowserScreen.getFiles(owner), size, page);
            }
        } catch (IOException e) {
            // An I/O failure passes null in place of the list.
            if (generation == FileBrowserScreen.getRequestId(owner)) {
                owner.showFiles(null, size, page);
            }
        } finally {
            if (FileBrowserScreen.getConnection(owner) != null) {
                try {
                    FileBrowserScreen.getConnection(owner).close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // The stored connection is cleared even if close threw.
            FileBrowserScreen.setConnection(owner, (FileConnection) null);
        }
        FileBrowserScreen.setLoading(owner, false);
    }

    /**
     * This id is compared with the screen's request id before any results are shown.
     */
    public final void setGeneration(int gen) {
        generation = gen;
    }
}
