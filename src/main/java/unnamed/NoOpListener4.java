/*
 * A key listener whose press and release do nothing; it ignores its constructor argument.
 */
package unnamed;

final class NoOpListener4 implements KeyListener2 {
   NoOpListener4(FileSelectListener mSelectListener) {
   }

   public final void onPress(int key) {
   }

   public final void onRelease(int key) {
   }
}
