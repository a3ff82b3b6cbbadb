/*
 * A button on the emoticon screen that labels a command-bar slot "Chọn" while shown on key devices
 * and clears that slot when hidden on any device; the slot comes from
 * EmoticonScreen.chooseLabelOf.
 */
package unnamed;

final class HeaderItemList extends Button {
   private final EmoticonScreen owner;

   HeaderItemList(EmoticonScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   protected final void onShow() {
      if (!AppStore.touchSupported) {
         this.owner.getCommandBar().setLabel("Chọn", EmoticonScreen.chooseLabelOf(this.owner));
      }

      super.onShow();
   }

   protected final void onHide() {
      this.owner.getCommandBar().setLabel("", EmoticonScreen.chooseLabelOf(this.owner));
      super.onHide();
   }
}
