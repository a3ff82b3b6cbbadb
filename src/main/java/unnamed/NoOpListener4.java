package unnamed;

final class NoOpListener4 implements KeyListener2 {
   NoOpListener4(FileSelectListener mSelectListener) {
   }

   public final void onConfirm(int key) {
   }

   public final void onCancel(int key) {
   }
}
