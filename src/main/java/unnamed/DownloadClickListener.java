package unnamed;

/** "Tải về ngay" on the empty fun-character tab: asks the listener to fetch the character sets. */
final class DownloadClickListener implements ResultListener4 {
   private final EmoticonScreen owner;

   DownloadClickListener(EmoticonScreen owner) {
      this.owner = owner;
   }

   public final void onResult(ActionEvent event) {
      if (EmoticonScreen.listenerOf(this.owner) != null) {
         EmoticonScreen.listenerOf(this.owner).onSymbolSelected("$SIGNAL_NOT_FUNNY_CHAR$");
      }
   }
}
