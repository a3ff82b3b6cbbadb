/*
 * Runnable that calls showAt on an EmoticonScreen with zero positions and false.
 */
package unnamed;

final class RefreshTask2 implements Runnable {
   private final EmoticonScreen owner;

   RefreshTask2(EmoticonScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.showAt(0, 0, 0, 0, false);
   }
}
