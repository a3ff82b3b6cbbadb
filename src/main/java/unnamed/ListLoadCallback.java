/*
 * Takes the loaded item list for an EmoticonScreen, fills its full texts and one-line previews,
 * then has the screen reload and finish loading.
 */
package unnamed;

import java.util.Vector;

final class ListLoadCallback implements ResultListener3 {
   private final EmoticonScreen owner;

   ListLoadCallback(EmoticonScreen owner) {
      this.owner = owner;
   }

   /**
    * A null or empty list sets dataItems to null and leaves pendingItems unchanged. Entries that
    * are not StickerData stay null in both arrays. The preview is the first element
    * TextUtil.wrapText returns for the text in the screen's textStyle.
    */
   public final void onResult(Vector items, int status) {
      EmoticonScreen screen = this.owner;
      if (items != null && !items.isEmpty()) {
         int size = items.size();
         screen.dataItems = new String[size];
         screen.pendingItems = new String[size];

         for(int index = 0; index < size; ++index) {
            Object item;
            if ((item = items.elementAt(index)) instanceof StickerData) {
               StickerData sticker;
               String text = (sticker = (StickerData)item).getText();
               screen.dataItems[index] = text;
               // first wrapped line only
               screen.pendingItems[index] = TextUtil.wrapText(text, 65, 1, screen.textStyle, true)[0];
            }
         }
      } else {
         screen.dataItems = null;
      }

      // reloadData runs before finishLoad, so the new arrays are in place when the screen
      // rebuilds.
      EmoticonScreen.reloadData(this.owner);
      this.owner.finishLoad();
   }
}
