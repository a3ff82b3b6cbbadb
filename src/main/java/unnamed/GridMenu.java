/*
 * Draws a scrollable grid of text symbols for an EmoticonScreen and turns a key press or a tap
 * into a symbol choice. The first paint lays out each cell once into the owner's pageCache, keyed
 * by Integer index, and later paints and hit tests read that same cache. The selection lives in
 * the owner's currentIndex, where -1 means none. A tap takes two steps: pointerPressed marks a
 * cell, then pointerReleased reports its symbol to the owner's listener and destroys the owner.
 */
package unnamed;

import java.util.Enumeration;

final class GridMenu extends BaseItem {
   /**
    * Set only when a press lands on a cell, so pointerReleased knows whether to report a choice or
    * to clear the selection.
    */
   private boolean itemChosen;
   private final EmoticonScreen owner;
   private final int itemCount;

   GridMenu(EmoticonScreen owner, int itemCount) {
      this.owner = owner;
      this.itemCount = itemCount;
      this.itemChosen = false;
   }

   /**
    * On touch devices no cell starts highlighted; otherwise a focused grid highlights cell 0 so
    * keys have a starting point.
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

   public final void keyReleased(int action) {
      // Either of the two action codes confirms the highlighted symbol. The bounds check keeps -1
      // or a stale index out of the array, and the key still goes to the base class.
      if ((action == 10 || action == -5) && this.owner.getSymbols() != null && this.owner.currentIndex >= 0 && this.owner.currentIndex < this.owner.getSymbols().length) {
         String symbol;
         if ((symbol = this.owner.getSymbols()[this.owner.currentIndex]) != null) {
            if (EmoticonScreen.listenerOf(this.owner) != null) {
               EmoticonScreen.listenerOf(this.owner).onSymbolSelected(symbol);
            }

            this.owner.destroy();
         }
      }

      super.keyReleased(action);
   }

   public final void paint(CanvasPainter painter) {
      int y = this.getY() + 4;
      int x = this.getX();
      int column = 1;
      // Layout runs only while the cache is empty. With 4 columns, cell 0 starts at x+2 with width
      // 73, cells 1 and 2 sit at x+75 and x+150 with width 75, and cell 3 ends the row at x+225
      // with width 73. Cell 4 then starts 35 lower, at x+2.
      if (this.owner.pageCache.isEmpty()) {
         for(int index = 0; index < this.itemCount; ++index) {
            Rect cell;
            if ((index + 1) % this.owner.columns == 0) {
               cell = new Rect(x, y, new Size2(73, 35));
            } else if (index != 0 && column != 1) {
               cell = new Rect(x, y, new Size2(75, 35));
            } else {
               cell = new Rect(x + 2, y, new Size2(73, 35));
            }

            this.owner.pageCache.put(new Integer(index), cell);
            if (column == this.owner.columns) {
               // Reset to 0 because the increment below brings it back to 1 for the first cell of
               // the next row.
               column = 0;
               x = this.getX();
               y += 35;
            } else {
               x += 75;
            }

            ++column;
         }
      }

      // first index of the row under the current scroll offset
      int first = 0;
      int scrollY;
      // Only the first cell of each row is tested, so first becomes the leading index of the row
      // whose span holds the scroll offset; with no scroll it stays 0.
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

      // At most 25 cells are drawn from that row on; indexes missing from the cache are skipped.
      int last = first + 25;

      for(int index = first; index < last; ++index) {
         Rect cell;
         if ((cell = (Rect)this.owner.pageCache.get(new Integer(index))) != null) {
            int left = cell.getX();
            int top = cell.getY();
            painter.setColor(3770561);
            painter.setFont(this.owner.textStyle);
            if (this.owner.currentIndex == index) {
               painter.drawRect(left, top, cell.getSize().getWidth(), cell.getSize().getHeight());
               painter.setColor(16777215);
            } else {
               painter.fillArc(left, top, cell.getSize().getWidth(), cell.getSize().getHeight());
               painter.setColor(0);
            }

            String symbol = this.owner.getSymbols()[index];
            // The shifts halve the leftover space, which centres the text in a 75 by 35 box; a 35
            // pixel wide string starts 20 pixels in.
            painter.drawStringAt(symbol, left + (75 - painter.getFont().stringWidth(symbol) >> 1), top + (35 - painter.getFont().getHeight() >> 1));
         }
      }

   }

   public final void pointerPressed(int x, int y) {
      this.owner.currentIndex = -1;
      this.itemChosen = false;
      this.selectAt(x, y);
   }

   public final void selectAt(int x, int y) {
      // Turns the screen y into grid coordinates: it removes the container and item offsets, adds
      // the scroll offset and subtracts 10 more. x is used as given.
      int localY = y - this.getParentContainer().getY() - this.getY() + this.getParentContainer().getScrollY() - 10;
      Enumeration keys = this.owner.pageCache.keys();

      while(keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Rect cell;
         // Each hit overwrites currentIndex, so if cells overlap, the one enumerated last wins.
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
         String symbol;
         if (this.owner.currentIndex >= 0 && this.owner.currentIndex < this.owner.getSymbols().length && (symbol = this.owner.getSymbols()[this.owner.currentIndex]) != null) {
            if (EmoticonScreen.listenerOf(this.owner) != null) {
               EmoticonScreen.listenerOf(this.owner).onSymbolSelected(symbol);
            }

            this.owner.destroy();
         }
      } else {
         this.owner.currentIndex = -1;
      }

      this.repaint();
   }
}
