/*
 * Lists the device's file system roots and turns each into a FileInfo with its size and a display
 * name. It appends them to the browser's file list, then asks the screen to show them. Roots whose
 * names contain C: or E: get fixed display labels instead of the root name.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

final class DriveScanTask implements Runnable {
    private final FileBrowserScreen screen;
    private final Size size;
    private final int page;
    
    DriveScanTask(FileBrowserScreen browser, Size size, int page) {
        this.screen = browser;
        this.size = size;
        this.page = page;
    }
    
    @Override
    public final void run() {
        Enumeration roots = FileSystemRegistry.listRoots();
        while (roots.hasMoreElements()) {
            try {
                String name;
                String path = "file://" + FileBrowserScreen.getFileSeparator() + (name = (String) roots.nextElement());
                long fileSize = FileUtils.getFileSize(path);
                if(name.indexOf("C:") != -1) {
                    name = "Bộ nhớ trong";
                } else if(name.indexOf("E:") != -1) {
                    name = "Thẻ nhớ";
                }
                FileInfo info = new FileInfo(path, name, fileSize, 0);
                // The entry is dropped when the browser has no file list.
                if(FileBrowserScreen.getFiles(screen) != null) {
                    FileBrowserScreen.getFiles(screen).addElement(info);
                }
            } catch (Exception ignored) {
            }
        }
        
        // The list is shown only when the request id is not -1, but the pending callbacks are
        // cleared either way.
        if(FileBrowserScreen.getRequestId(screen) != -1) {
            screen.showFiles(FileBrowserScreen.getFiles(screen), size, page);
        }
        FileBrowserScreen.getPendingCallbacks(screen).clear();
        FileBrowserScreen.setLoading(screen, true);
    }
}
