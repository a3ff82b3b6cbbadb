/*
 * Draws a centred grid of 40 by 40 emoticon icons for an EmoticonScreen and reports the chosen
 * emoticon's name to the owner's listener. The first paint lays out the cells once into the
 * owner's pageCache, and later paints and hit tests read that same cache. The owner's currentIndex
 * holds the selection, with -1 for none. A tap is marked on press and reported on release, and a
 * confirm key reports the highlighted icon.
 */
package unnamed;

import java.util.Enumeration;

final class IconGridMenu extends BaseItem {
   private boolean itemChosen;
   private final EmoticonScreen owner;
   /**
    * Pixel width of the whole grid, used only to centre it against the display width.
    */
   private final int gridWidth;
   private final int itemCount;

   IconGridMenu(EmoticonScreen owner, int gridWidth, int itemCount) {
      this.owner = owner;
      this.gridWidth = gridWidth;
      this.itemCount = itemCount;
      this.itemChosen = false;
   }

   /**
    * Touch devices start with nothing highlighted; with keys, a focused grid starts at icon 0.
    */
   protected final void syncSelection() {
      if (AppStore.touchSupported) {
         this.owner.currentIndex = -1;
      } else {
         if (this.isFocused()) {
            this.owner.currentIndex = 0;
         }

      }
   }

   public final void setFocus(boolean focused) {
      super.setFocus(focused);
      if (AppStore.touchSupported) {
         this.owner.currentIndex = -1;
      } else {
         if (focused) {
            this.owner.currentIndex = 0;
         }

         this.repaint();
      }
   }

   public final void paint(CanvasPainter painter) {
      int y = this.getY() + 2;
      // grid is centred horizontally
      int x = this.getX() + (AppStore.displayWidth - this.gridWidth >> 1);
      int column = 1;
      // With a 240 wide display, a 200 wide grid and 5 columns, each row starts 20 pixels in and
      // its cells sit at offsets 20, 60, 100, 140 and 180. The next row starts 40 lower.
      if (this.owner.pageCache.isEmpty()) {
         for(int index = 0; index < this.itemCount; ++index) {
            Rect cell = new Rect(x, y, new Size2(40, 40));
            this.owner.pageCache.put(new Integer(index), cell);
            if (column == this.owner.columns) {
               column = 0;
               x = this.getX() + (AppStore.displayWidth - this.gridWidth >> 1);
               y += 40;
            } else {
               x += 40;
            }

            ++column;
         }
      }

      int first = 0;
      int scrollY;
      // Picks the leading index of the row that covers the scroll offset, testing only the first
      // cell of each row.
      if ((scrollY = this.getParentContainer().getScrollY()) != 0) {
         for(int index = 0; index < this.itemCount; index += this.owner.columns) {
            Rect cell;
            if (index >= 0 && index < this.itemCount && (cell = (Rect)this.owner.pageCache.get(new Integer(index))) != null) {
               int top = cell.getY();
               if (scrollY >= top && scrollY <= top + cell.getSize().getHeight()) {
                  first = index;
                  break;
               }
            }
         }
      }

      // Up to 35 icons are drawn from there; indexes missing from the cache are skipped.
      int last = first + 35;

      for(int index = first; index < last; ++index) {
         Rect cell;
         if ((cell = (Rect)this.owner.pageCache.get(new Integer(index))) != null) {
            int left = cell.getX();
            int top = cell.getY();
            painter.setColor(3770561);
            if (this.owner.currentIndex == index) {
               painter.drawRect(left, top, cell.getSize().getWidth(), cell.getSize().getHeight());
            }

            // Each icon is drawn 10 pixels in from its cell corner, and only the highlighted cell
            // gets an outline.
            Emoticons.draw(painter, index, left + 10, top + 10);
         }
      }

   }

   public final void pointerPressed(int x, int y) {
      this.owner.currentIndex = -1;
      this.itemChosen = false;
      this.selectAt(x, y);
   }

   public final void selectAt(int x, int y) {
      // Screen y minus the container and item offsets, plus the scroll offset, minus 10 gives grid
      // coordinates; x is used as given.
      int localY = y - this.getParentContainer().getY() - this.getY() + this.getParentContainer().getScrollY() - 10;
      Enumeration keys = this.owner.pageCache.keys();

      while(keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Rect cell;
         if ((cell = (Rect)this.owner.pageCache.get(key)).intersects(x, localY, 1, 1)) {
            this.owner.currentIndex = (Integer)key;
            this.itemChosen = true;
            this.repaint();
         }
      }

   }

   public final void pointerReleased(int x, int y) {
      if (this.itemChosen) {
         this.itemChosen = false;
         String name;
         // Reports the emoticon name for the index, not a stored string; a null name skips both
         // the report and destroying the owner.
         if ((name = Emoticons.getEmoticonName(this.owner.currentIndex)) != null) {
            if (EmoticonScreen.listenerOf(this.owner) != null) {
               EmoticonScreen.listenerOf(this.owner).onSymbolSelected(name);
            }

            this.owner.destroy();
         }
      } else {
         this.owner.currentIndex = -1;
      }

      this.repaint();
   }

   public final void keyReleased(int action) {
      String name;
      // Either action code confirms, but only when a name exists for the current index; the key
      // always reaches the base class afterwards.
      if ((action == 10 || action == -5) && (name = Emoticons.getEmoticonName(this.owner.currentIndex)) != null) {
         if (EmoticonScreen.listenerOf(this.owner) != null) {
            EmoticonScreen.listenerOf(this.owner).onSymbolSelected(name);
         }

         this.owner.destroy();
      }

      super.keyReleased(action);
   }
}
