package unnamed;

import java.util.Vector;

/**
 * A component holding children placed by a layout manager, with optional vertical scrolling.
 * The top container (the screen) tracks the focused component and routes keys and pointer events.
 */
public class Container extends Component {
    private final Vector children = new Vector();
    private LayoutManager layout;
    private boolean scrollableX;
    private boolean scrollableY;
    private int scrollX;
    private int scrollY;
    private boolean shouldLayout = true;
    private boolean cyclic;
    private Component focused;
    private Component pressed;
    private boolean scrollVisible;
    private boolean dragScroll;
    private int dragY = -1;

    public Container() {
        this(new FlowLayout());
    }

    public Container(LayoutManager layout) {
        this.layout = layout;
        setFocusable(false);
    }

    public LayoutManager getLayout() {
        return this.layout;
    }

    public void setLayout(LayoutManager layout) {
        this.layout = layout;
        this.shouldLayout = true;
    }

    public void addComponent(Component c) {
        insertComponentAt(this.children.size(), null, c);
    }

    public void addComponent(Object constraint, Component c) {
        insertComponentAt(this.children.size(), constraint, c);
    }

    public void addComponent(int index, Component c) {
        insertComponentAt(index, null, c);
    }

    private void insertComponentAt(int index, Object constraint, Component c) {
        if (c.getParent() != null) {
            c.getParent().removeComponent(c);
        }
        c.setParent(this);
        this.children.insertElementAt(c, index);
        if (constraint != null) {
            this.layout.addLayoutComponent(constraint, c, this);
        }
        this.shouldLayout = true;
        invalidate();
    }

    public final void add(Component c) {
        addComponent(c);
    }

    public final void add(Object constraint, Component c) {
        addComponent(constraint, c);
    }

    public final void addAt(Object constraint, Component c) {
        addComponent(constraint, c);
    }

    public final void addChild(Component c) {
        addComponent(c);
    }

    public final void addItem(Component c) {
        addComponent(c);
    }

    /** Puts {@code next} where {@code current} stood. */
    public void replace(Component current, Component next, Object transition) {
        int index = this.children.indexOf(current);
        if (index < 0) {
            return;
        }
        Object constraint = this.layout.getConstraint(current);
        boolean hadFocus = this.focused == current;
        removeComponent(current);
        insertComponentAt(index, constraint, next);
        if (hadFocus) {
            setFocused(next);
        }
    }

    public void removeComponent(Component c) {
        if (!this.children.removeElement(c)) {
            return;
        }
        this.layout.removeLayoutComponent(c);
        c.setParent(null);
        if (this.focused == c) {
            this.focused = null;
        }
        this.shouldLayout = true;
        invalidate();
    }

    public final void removeChild(Component c) {
        removeComponent(c);
    }

    public final void remove(Component c) {
        removeComponent(c);
    }

    public void removeAll() {
        while (!this.children.isEmpty()) {
            removeComponent((Component) this.children.lastElement());
        }
        this.scrollY = 0;
    }

    public final void setContent(Component c) {
        removeAll();
        addComponent(c);
    }

    public final int getComponentCount() {
        return this.children.size();
    }

    public final Component getComponentAt(int index) {
        return (Component) this.children.elementAt(index);
    }

    public final int getComponentIndex(Component c) {
        return this.children.indexOf(c);
    }

    /** True when {@code c} is this container's child or a deeper descendant. */
    public final boolean contains(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p.getParent() == this) {
                return true;
            }
        }
        return false;
    }

    /** The deepest visible component under the absolute point (x, y), or null. */
    public Component getComponentAt(int px, int py) {
        for (int i = this.children.size() - 1; i >= 0; i--) {
            Component child = getComponentAt(i);
            if (child.isVisible() && child.contains(px, py)) {
                if (child instanceof Container) {
                    Component inner = ((Container) child).getComponentAt(px, py);
                    return inner == null ? child : inner;
                }
                return child;
            }
        }
        return null;
    }

    protected Size2 calcPreferredSize() {
        return this.layout.getPreferredSize(this);
    }

    public void invalidate() {
        super.invalidate();
        if (getParent() != null) {
            getParent().invalidate();
        }
    }

    /** Lays the children out, then each child container, then tells each child. */
    public void layoutContainer() {
        this.layout.layoutContainer(this);
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            Component child = getComponentAt(i);
            if (child instanceof Container) {
                ((Container) child).layoutContainer();
            }
            child.laidOut();
        }
        this.shouldLayout = false;
    }

    public final void revalidate() {
        invalidate();
        layoutContainer();
        repaint();
    }

    public final void validate() {
        if (this.shouldLayout) {
            layoutContainer();
        }
    }

    public final void layoutChildren() {
        layoutContainer();
    }

    public void refreshLayout() {
        revalidate();
    }

    public final void setShouldLayout(boolean shouldLayout) {
        this.shouldLayout = shouldLayout;
    }

    public final void setNeedsLayout(boolean shouldLayout) {
        setShouldLayout(shouldLayout);
    }

    /** Width the layout may use: wider than the view when scrolling sideways. */
    public final int getLayoutWidth() {
        return this.scrollableX ? Math.max(getWidth(), getPreferredW()) : getWidth();
    }

    /** Height the layout may use: taller than the view when scrolling vertically. */
    public final int getLayoutHeight() {
        return this.scrollableY ? Math.max(getHeight(), getPreferredH()) : getHeight();
    }

    public final int getScrollbarWidth() {
        return 0;
    }

    public final int getContentHeight() {
        return getPreferredH();
    }

    public final boolean isScrollableY() {
        return this.scrollableY;
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollableY = scrollable;
    }

    public final void setScrollableY(boolean scrollable) {
        this.scrollableY = scrollable;
    }

    public final void setScrollableX(boolean scrollable) {
        this.scrollableX = scrollable;
    }

    public final int getScrollX() {
        return this.scrollX;
    }

    public final int getScrollY() {
        return this.scrollY;
    }

    /** Scrolls to {@code y}, kept within the content. */
    public final void setScrollY(int y) {
        int max = Math.max(0, getLayoutHeight() - getHeight());
        this.scrollY = Math.max(0, Math.min(y, max));
        repaint();
    }

    /** Scrolls so that {@code c}, a child, is fully in view. */
    public final void scrollComponentToVisible(Component c) {
        if (!this.scrollableY || c.getParent() != this) {
            return;
        }
        if (c.getY() < this.scrollY) {
            setScrollY(c.getY());
        } else if (c.getY() + c.getHeight() > this.scrollY + getHeight()) {
            setScrollY(c.getY() + c.getHeight() - getHeight());
        }
    }

    /** Scrolls so that the rectangle (x, y, w, h) of this container's content is in view. */
    public final void scrollRectToVisible(int rx, int ry, int rw, int rh, Container target) {
        if (ry < this.scrollY) {
            setScrollY(ry);
        } else if (ry + rh > this.scrollY + getHeight()) {
            setScrollY(ry + rh - getHeight());
        }
    }

    /** Paints a scroll thumb at the right edge while the content is taller than the view. */
    public final void setScrollVisible(boolean visible) {
        this.scrollVisible = visible;
    }

    /** Scrolling here always jumps to its target; there is no scroll animation to switch. */
    public final void setSmoothScrolling(boolean smooth) {
    }

    /** Dragging the pointer scrolls the content. */
    public final void setTensileDrag(boolean drag) {
        this.dragScroll = drag;
    }

    public final void setTouchMode(boolean touch) {
        this.dragScroll = touch;
    }

    /** Centres the rows of a flow layout (else they start at the left). */
    public final void setCentered(boolean centered) {
        if (this.layout instanceof FlowLayout) {
            setLayout(new FlowLayout(centered ? 4 : 1));
        }
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setOpaque(boolean opaque) {
        getStyle().setBgTransparency(opaque ? 255 : 0);
    }

    public final void setBorderVisible(boolean visible) {
        if (!visible) {
            getStyle().setBorder(null);
        }
    }

    public void paint(CanvasPainter g) {
        int[] clip = g.getBounds();
        g.clipRect(getX(), getY(), getWidth(), getHeight());
        int dx = getX() - this.scrollX;
        int dy = getY() - this.scrollY;
        g.translate(dx, dy);
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            Component child = getComponentAt(i);
            if (!child.isVisible()) {
                continue;
            }
            int[] inner = g.getBounds();
            g.clipRect(child.getX(), child.getY(), child.getWidth(), child.getHeight());
            child.paintComponent(g);
            g.setBounds(inner);
        }
        g.translate(-dx, -dy);
        int content = getLayoutHeight();
        if (this.scrollVisible && this.scrollableY && content > getHeight()) {
            g.setColor(0x808080);
            g.fillRect(getX() + getWidth() - 3, getY() + this.scrollY * getHeight() / content, 3,
                    getHeight() * getHeight() / content);
        }
        g.setBounds(clip);
    }

    /** True when any child needs repainting (each child is ticked). */
    public boolean isDirty() {
        boolean dirty = false;
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            if (getComponentAt(i).isDirty()) {
                dirty = true;
            }
        }
        return dirty;
    }

    public Component getFocused() {
        return this.focused;
    }

    public Component getFocusedItem() {
        return getFocused();
    }

    /** Moves the focus of this (top) container to {@code c}. */
    public void setFocused(Component c) {
        if (this.focused == c) {
            return;
        }
        Component old = this.focused;
        this.focused = c;
        if (old != null) {
            old.setFocus(false);
        }
        if (c != null) {
            c.setFocus(true);
            Container p = c.getParent();
            if (p != null) {
                p.scrollComponentToVisible(c);
            }
        }
    }

    /** Focusable components of this tree in layout order. */
    private void collectFocusable(Vector out) {
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            Component child = getComponentAt(i);
            if (!child.isVisible()) {
                continue;
            }
            if (child.isFocusable()) {
                out.addElement(child);
            } else if (child instanceof Container) {
                ((Container) child).collectFocusable(out);
            }
        }
    }

    /** Moves the focus forward (down) or backward (up); false when it cannot move. */
    public boolean moveFocus(boolean forward) {
        Vector items = new Vector();
        collectFocusable(items);
        if (items.isEmpty()) {
            return false;
        }
        int index = this.focused == null ? -1 : items.indexOf(this.focused);
        int next = forward ? index + 1 : index - 1;
        if (index < 0) {
            next = forward ? 0 : items.size() - 1;
        }
        if (next < 0 || next >= items.size()) {
            if (!this.cyclic) {
                return false;
            }
            next = (next + items.size()) % items.size();
        }
        setFocused((Component) items.elementAt(next));
        return true;
    }

    /** Gives the key to the focused component; up and down move the focus when it keeps them. */
    public void keyPressed(int keyCode) {
        Component f = this.focused;
        if (f != null && f != this) {
            f.keyPressed(keyCode);
        }
        if (keyCode == -1 || keyCode == -2) {
            if (f == null || !(f instanceof Container)) {
                moveFocus(keyCode == -2);
            }
        }
    }

    public void keyReleased(int keyCode) {
        Component f = this.focused;
        if (f != null && f != this) {
            f.keyReleased(keyCode);
        }
    }

    public void keyRepeated(int keyCode) {
        Component f = this.focused;
        if (f != null && f != this) {
            f.keyRepeated(keyCode);
        } else {
            super.keyRepeated(keyCode);
        }
    }

    /** Gives the press to the component under the point and focuses it. */
    public void pointerPressed(int px, int py) {
        this.pressed = getComponentAt(px, py);
        if (this.pressed == null) {
            return;
        }
        if (this.pressed.isFocusable()) {
            this.pressed.requestFocus();
        }
        this.pressed.pointerPressed(px, py);
    }

    public void pointerDragged(int px, int py) {
        if (this.dragScroll && this.scrollableY) {
            if (this.dragY >= 0) {
                setScrollY(this.scrollY + this.dragY - py);
            }
            this.dragY = py;
        }
        if (this.pressed != null) {
            this.pressed.pointerDragged(px, py);
        }
    }

    public void pointerReleased(int px, int py) {
        this.dragY = -1;
        Component target = this.pressed;
        this.pressed = null;
        if (target != null) {
            target.pointerReleased(px, py);
        }
    }

    protected void onShow() {
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            getComponentAt(i).onShow();
        }
    }

    protected void onHide() {
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            getComponentAt(i).onHide();
        }
    }
}
