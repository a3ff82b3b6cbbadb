package unnamed;

/**
 * Lays the children out in equal cells, row by row.
 */
public class GridLayout extends LayoutManager {
    private final int rows;
    private final int columns;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void layoutContainer(Container parent) {
        Style style = parent.getStyle();
        boolean rtl = parent.isRightToLeft();
        int left = style.getPadding(rtl, 1);
        int top = style.getPadding(false, 0);
        int width = parent.getLayoutWidth() - parent.getScrollbarWidth() - left - style.getPadding(rtl, 3);
        int height = parent.getLayoutHeight() - top - style.getPadding(false, 2);
        int count = parent.getComponentCount();
        int rowCount = Math.max(this.rows, (count + this.columns - 1) / this.columns);
        int cellWidth = width / this.columns;
        int cellHeight = height / Math.max(rowCount, 1);
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponentAt(i);
            Style cs = child.getStyle();
            int column = i % this.columns;
            int row = i / this.columns;
            if (rtl) {
                column = this.columns - 1 - column;
            }
            child.setX(left + column * cellWidth + cs.getMargin(false, 1));
            child.setY(top + row * cellHeight + cs.getMargin(false, 0));
            child.setWidth(cellWidth - cs.getMargin(false, 1) - cs.getMargin(false, 3));
            child.setHeight(cellHeight - cs.getMargin(false, 0) - cs.getMargin(false, 2));
        }
    }

    public Size2 getPreferredSize(Container parent) {
        int maxWidth = 0;
        int maxHeight = 0;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponentAt(i);
            Style cs = child.getStyle();
            maxWidth = Math.max(maxWidth, child.getPreferredW() + cs.getMargin(false, 1) + cs.getMargin(false, 3));
            maxHeight = Math.max(maxHeight, child.getPreferredH() + cs.getMargin(false, 0) + cs.getMargin(false, 2));
        }
        int rowCount = Math.max(this.rows, (count + this.columns - 1) / this.columns);
        Style style = parent.getStyle();
        return new Size2(maxWidth * this.columns + style.getPadding(false, 1) + style.getPadding(false, 3),
                maxHeight * rowCount + style.getPadding(false, 0) + style.getPadding(false, 2));
    }

    public boolean equals(Object other) {
        return super.equals(other) && ((GridLayout) other).rows == this.rows
                && ((GridLayout) other).columns == this.columns;
    }
}
