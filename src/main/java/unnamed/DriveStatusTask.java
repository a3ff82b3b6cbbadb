/*
 * Restores the browser's list position and repaints. Action 2 applies a saved page and row, action
 * 3 only repaints, and any other action selects the top row.
 */
package unnamed;

final class DriveStatusTask implements Runnable {
    private final int action;
    private final Size result;
    private final FileBrowserScreen screen;
    
    DriveStatusTask(FileBrowserScreen browser, int action, Size result) {
        this.screen = browser;
        this.action = action;
        this.result = result;
    }
    
    @Override
    public final void run() {
        if(this.action == 2) {
            // The result's height gives the page index and its width the row; without a result the
            // page is 1 and the row 0. For example, a result of width 4 and height 2 selects row 4
            // on page 2.
            FileBrowserScreen.setPageIndex(screen, result != null ? result.getHeight() : 1);
            int count = result != null ? result.getWidth() : 0;
            FileBrowserScreen.getList(screen).setSelectedIndex(count);
            if(count == 0) {
                FileBrowserScreen.getList(screen).setSelectedIndex(0);
            }
        } else if(this.action != 3) {
            FileBrowserScreen.getList(screen).setSelectedIndex(0);
            FileBrowserScreen.getList(screen).setSelectedIndex(0);
        }
        screen.repaint();
    }
}
