/*
 * A key listener for a photo confirm dialog: pressing a key opens the stored image path and then
 * disposes the dialog, while releasing a key only disposes it.
 */
package unnamed;

final class CompletionListener implements KeyListener2 {
   private final String path;
   private final PhotoConfirmDialog owner;
   private final FileSelectListener outer;

   CompletionListener(FileSelectListener mSelectListener, String path, PhotoConfirmDialog photoScreen) {
      this.outer = mSelectListener;
      this.path = path;
      this.owner = photoScreen;
   }

   public final void onPress(int key) {
      // The screen is reached through the select listener's static ownerOf accessor, not kept here
      // directly.
      HomeScreen.openImageFrom(FileSelectListener.ownerOf(this.outer), path);
      owner.dispose();
   }

   public final void onRelease(int key) {
      owner.dispose();
   }
}
