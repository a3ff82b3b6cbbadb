package unnamed;

/**
 * Lays the children out in one row (X_AXIS) or one column (Y_AXIS), each at its preferred size
 * along the axis and stretched across it.
 */
public class BoxLayoutManager extends LayoutManager {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;

    private final int axis;

    public BoxLayoutManager(int axis) {
        this.axis = axis;
    }

    public final int getAxis() {
        return this.axis;
    }

    public void layoutContainer(Container parent) {
        Style style = parent.getStyle();
        boolean rtl = parent.isRightToLeft();
        int left = style.getPadding(rtl, 1);
        int top = style.getPadding(false, 0);
        int width = parent.getLayoutWidth() - parent.getScrollbarWidth() - left - style.getPadding(rtl, 3);
        int height = parent.getLayoutHeight() - top - style.getPadding(false, 2);
        int x = left;
        int y = top;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponentAt(i);
            Style cs = child.getStyle();
            if (this.axis == Y_AXIS) {
                child.setWidth(width - cs.getMargin(false, 1) - cs.getMargin(false, 3));
                child.setHeight(child.getPreferredH());
                child.setX(left + cs.getMargin(rtl, 1));
                y += cs.getMargin(false, 0);
                child.setY(y);
                y += child.getHeight() + cs.getMargin(false, 2);
            } else {
                child.setWidth(child.getPreferredW());
                child.setHeight(height - cs.getMargin(false, 0) - cs.getMargin(false, 2));
                x += cs.getMargin(false, 1);
                child.setX(rtl ? left + width - (x - left) - child.getWidth() : x);
                child.setY(top + cs.getMargin(false, 0));
                x += child.getWidth() + cs.getMargin(false, 3);
            }
        }
    }

    public Size2 getPreferredSize(Container parent) {
        int width = 0;
        int height = 0;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponentAt(i);
            Style cs = child.getStyle();
            int w = child.getPreferredW() + cs.getMargin(false, 1) + cs.getMargin(false, 3);
            int h = child.getPreferredH() + cs.getMargin(false, 0) + cs.getMargin(false, 2);
            if (this.axis == Y_AXIS) {
                width = Math.max(width, w);
                height += h;
            } else {
                width += w;
                height = Math.max(height, h);
            }
        }
        Style style = parent.getStyle();
        return new Size2(width + style.getPadding(false, 1) + style.getPadding(false, 3),
                height + style.getPadding(false, 0) + style.getPadding(false, 2));
    }

    public boolean equals(Object other) {
        return super.equals(other) && ((BoxLayoutManager) other).axis == this.axis;
    }
}
