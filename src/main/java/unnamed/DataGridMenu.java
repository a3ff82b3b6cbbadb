package unnamed;

import java.util.Enumeration;

/** Grid of the fun-character texts of one category: shows the first line of each, picks the whole text. */
final class DataGridMenu extends BaseItem {
   private boolean itemChosen;
   private final EmoticonScreen owner;
   private final int itemCount;

   DataGridMenu(EmoticonScreen owner, int itemCount) {
      this.owner = owner;
      this.itemCount = itemCount;
      this.itemChosen = false;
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

   private void choose() {
      if (this.owner.dataItems != null && this.owner.currentIndex >= 0 && this.owner.currentIndex < this.owner.dataItems.length) {
         String text;
         if ((text = this.owner.dataItems[this.owner.currentIndex]) != null) {
            if (EmoticonScreen.listenerOf(this.owner) != null) {
               EmoticonScreen.listenerOf(this.owner).onSymbolSelected(text);
            }
            this.owner.destroy();
         }
      }
   }

   public final void keyReleased(int action) {
      if (action == 10 || action == -5) {
         this.choose();
      }
      super.keyReleased(action);
   }

   public final void paint(CanvasPainter painter) {
      if (this.owner.pageCache.isEmpty()) {
         int y = this.getY() + 4;
         int x = this.getX();
         for (int index = 0; index < this.itemCount; ++index) {
            this.owner.pageCache.put(new Integer(index), new Rect(index % this.owner.columns == 0 ? x + 2 : x, y, new Size2(73, 35)));
            if ((index + 1) % this.owner.columns == 0) {
               x = this.getX();
               y += 35;
            } else {
               x += 75;
            }
         }
      }
      painter.setFont(this.owner.textStyle);
      for (int index = 0; index < this.itemCount; ++index) {
         Rect cell = (Rect)this.owner.pageCache.get(new Integer(index));
         String line = this.owner.pendingItems[index];
         if (cell == null || line == null) {
            continue;
         }
         int w = cell.getSize().getWidth();
         int h = cell.getSize().getHeight();
         painter.setColor(3770561);
         if (this.owner.currentIndex == index) {
            painter.drawRect(cell.getX(), cell.getY(), w, h);
            painter.setColor(16777215);
         } else {
            painter.fillArc(cell.getX(), cell.getY(), w, h);
            painter.setColor(0);
         }
         painter.drawStringAt(line, cell.getX() + (w - painter.getFont().stringWidth(line) >> 1), cell.getY() + (h - painter.getFont().getHeight() >> 1));
      }
   }

   public final void pointerPressed(int x, int y) {
      this.owner.currentIndex = -1;
      this.itemChosen = false;
      int localY = y - this.getParentContainer().getY() - this.getY() + this.getParentContainer().getScrollY() - 10;
      Enumeration keys = this.owner.pageCache.keys();
      while (keys.hasMoreElements()) {
         Object key = keys.nextElement();
         if (((Rect)this.owner.pageCache.get(key)).intersects(x, localY, 1, 1)) {
            this.owner.currentIndex = ((Integer)key).intValue();
            this.itemChosen = true;
         }
      }
      this.repaint();
   }

   public final void pointerReleased(int x, int y) {
      if (this.itemChosen) {
         this.itemChosen = false;
         this.choose();
      } else {
         this.owner.currentIndex = -1;
      }
      this.repaint();
   }
}
