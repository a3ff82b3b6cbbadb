/*
 * Lays out a container's children left to right in rows, starting a new row when the next child
 * would pass the usable width, and then shifts each finished row according to the alignment mode.
 * layoutContainer places the children and calls alignRow once per row, including the last one
 * after its loop; getPreferredSize estimates the size of the same rows on its own. Right-to-left
 * containers mirror each x within the row. As the padding and margin calls use them, side 0 is
 * top, 1 is left, 2 is bottom and 3 is right.
 */
package unnamed;

public final class FlowLayout extends LayoutManager {
   /**
    * Mode 3 pushes each row right by its leftover space, mode 4 centres it, and any other value,
    * including the default 1, leaves it at the start.
    */
   private int align = 1;
   private int margin = 0;

   public FlowLayout() {
   }

   public FlowLayout(int mode) {
      this.align = mode;
   }

   /**
    * A row grows until a child's preferred width would pass available; that row is then closed and
    * the child starts the next one. In left-to-right mode the first child of a row never wraps,
    * and each child's width is capped at available minus its side margins. Example with no padding
    * or margins, available 100 and three children 40 wide: x moves 0, 40, 80; the third gives
    * 80+40=120 > 100, so children 0..1 are aligned with extra 20 and the third starts the next row
    * at x 0.
    */
   public final void layoutContainer(Container container) {
      int x = container.getStyle().getPadding(container.isRightToLeft(), 1);
      // Usable width is the layout width minus the scrollbar and both side paddings.
      int available = container.getLayoutWidth() - container.getScrollbarWidth() - container.getStyle().getPadding(container.isRightToLeft(), 3) - x;
      boolean rightToLeft;
      if (rightToLeft = container.isRightToLeft()) {
         x += container.getScrollbarWidth();
      }

      int rowStart = x;
      int y = container.getStyle().getPadding(false, 0);
      int rowHeight = 0;
      int rowFirst = 0;
      int count = container.getComponentCount();

      for(int index = 0; index < count; ++index) {
         Component cell = container.getComponentAt(index);
         Style style = cell.getStyle();
         int maxWidth = available - (style.getMargin(false, 1) + style.getMargin(false, 3));
         cell.setWidth(Math.min(maxWidth, cell.getPreferredSize().getWidth()));
         cell.setHeight(cell.getPreferredHeight());
         if (x != container.getStyle().getPadding(rightToLeft, 1) && x + cell.getPreferredSize().getWidth() > available) {
            // row is full: place it and start a new row with this cell
            this.alignRow(container, container.getStyle().getPadding(rightToLeft, 1), y, available - x, rowHeight, rowFirst, index);
            int left = rowStart + cell.getStyle().getMargin(false, 1);
            y += rowHeight;
            if (rightToLeft) {
               // Right-to-left mirrors the x within the row, but never lets it fall below the
               // child's left margin.
               cell.setX(Math.max(available + rowStart - (left - rowStart) - cell.getPreferredSize().getWidth(), style.getMargin(false, 1)));
            } else {
               cell.setX(left);
            }

            cell.setY(y + cell.getStyle().getMargin(false, 0));
            // y has already moved down by the finished row's height, and the new row's height
            // starts from this child plus its top and bottom margins.
            rowHeight = cell.getPreferredHeight() + cell.getStyle().getMargin(false, 0) + cell.getStyle().getMargin(false, 2);
            x = left + (cell.getPreferredSize().getWidth() + cell.getStyle().getMargin(false, 3));
            rowFirst = index;
            continue;
         }

         int left = x + cell.getStyle().getMargin(false, 1);
         if (rightToLeft) {
            cell.setX(Math.max(available + rowStart - (left - rowStart) - cell.getPreferredSize().getWidth(), style.getMargin(false, 1)));
         } else {
            cell.setX(left);
         }

         cell.setY(y + cell.getStyle().getMargin(cell.isRightToLeft(), 0));
         x = left + (cell.getPreferredSize().getWidth() + cell.getStyle().getMargin(false, 3));
         // The row height is the tallest child's height including its vertical margins.
         rowHeight = Math.max(rowHeight, cell.getPreferredHeight() + cell.getStyle().getMargin(false, 0) + cell.getStyle().getMargin(false, 2));
      }

      // Closes the last row, which the loop leaves open.
      this.alignRow(container, container.getStyle().getPadding(container.isRightToLeft(), 1), y, available - x, rowHeight, rowFirst, count);
   }

   /**
    * extra is the space left at the end of the row. Mode 3 adds all of it and mode 4 adds half,
    * subtracting it instead in right-to-left. A child moves only when its width plus margins is
    * less than the container width minus insets. Each child's y is reset to the row's y plus its
    * top margin. Example: extra 20 in mode 4 moves every child 10 to the right.
    */
   private void alignRow(Container container, int offset, int y, int extra, int rowHeight, int from, int to) {
      switch(this.align) {
      case 3:
         offset += extra;
         break;
      case 4:
         if (container.isRightToLeft()) {
            offset -= extra / 2;
            break;
         }

         offset += extra / 2;
         break;
      default:
         break;
      }

      Style containerStyle = container.getStyle();
      int insets = containerStyle.getInset(1) + containerStyle.getInset(3);

      for(int index = from; index < to; ++index) {
         Component cell = container.getComponentAt(index);
         Style style = cell.getStyle();
         int margins = style.getMargin(false, 1) + style.getMargin(false, 3);
         if (cell.getWidth() + margins < container.getWidth() - insets) {
            cell.setX(cell.getX() + offset);
         }

         cell.setY(y + cell.getStyle().getMargin(false, 0));
      }

   }

   /**
    * Widths are summed per row, and when the running sum reaches the container width (with that
    * width above the insets) the child's height is added as a new row and the widest row is kept.
    * The result adds both paddings in each direction.
    */
   public final Size2 getPreferredSize(Container container) {
      int width;
      if ((width = container.getWidth()) == 0) {
         container.validate();
      }

      int widest = 0;
      int height = 0;
      int rowWidth = 0;
      int count = container.getComponentCount();
      Style style = container.getStyle();
      int insets = style.getInset(1) + style.getInset(3);

      for(int index = 0; index < count; ++index) {
         Component cell = container.getComponentAt(index);
         height = Math.max(height, cell.getPreferredHeight() + cell.getStyle().getMargin(false, 0) + cell.getStyle().getMargin(false, 2));
         int cellWidth = cell.getPreferredSize().getWidth() + cell.getStyle().getMargin(false, 3) + cell.getStyle().getMargin(false, 1);
         rowWidth += cellWidth;
         if (width > insets && rowWidth >= width && index > 0) {
            height += cell.getPreferredHeight() + cell.getStyle().getMargin(false, 0) + cell.getStyle().getMargin(false, 2);
            widest = Math.max(rowWidth, widest);
            rowWidth = cellWidth;
         }
      }

      int maxWidth = Math.max(rowWidth, widest);
      return new Size2(maxWidth + container.getStyle().getPadding(false, 1) + container.getStyle().getPadding(false, 3),
            height + container.getStyle().getPadding(false, 0) + container.getStyle().getPadding(false, 2));
   }

   public final String toString() {
      return "FlowLayout";
   }

   /**
    * Compares the alignment mode on top of the base class equality.
    */
   public final boolean equals(Object other) {
      return super.equals(other) && ((FlowLayout)other).align == this.align;
   }
}
