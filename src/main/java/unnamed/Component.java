package unnamed;

/**
 * Base widget: bounds, styles per state, focus, key and pointer hooks, painting.
 * Coordinates are relative to the parent container.
 */
public class Component {
    private int x;
    private int y;
    private int width;
    private int height;
    private Size2 preferredSize;
    private boolean sizeRequested;
    private int minHeight;
    private int maxHeight;
    private Style style;
    private Style selectedStyle;
    private Style pressedStyle;
    private Style disabledStyle;
    private Container parent;
    private boolean focusable = true;
    private boolean focused;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean rightToLeft;
    private String name;
    private FocusListener focusListener;

    public Component() {
        this.style = new Style();
        this.selectedStyle = new Style();
        this.pressedStyle = new Style();
        this.disabledStyle = new Style();
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public final int getRight() {
        return this.x + this.width;
    }

    public final int getItemHeight() {
        return this.height;
    }

    public final int getLeft() {
        return this.x;
    }

    public final int getTop() {
        return this.y;
    }

    public int getAbsoluteX() {
        return this.parent == null ? this.x : this.parent.getAbsoluteX() + this.x - this.parent.getScrollX();
    }

    public int getAbsoluteY() {
        return this.parent == null ? this.y : this.parent.getAbsoluteY() + this.y - this.parent.getScrollY();
    }

    public boolean contains(int px, int py) {
        int ax = getAbsoluteX();
        int ay = getAbsoluteY();
        return px >= ax && px < ax + this.width && py >= ay && py < ay + this.height;
    }

    public Size2 getPreferredSize() {
        if (this.preferredSize == null) {
            this.preferredSize = calcPreferredSize();
        }
        Size2 size = this.preferredSize;
        if (this.minHeight > 0 && size.getHeight() < this.minHeight) {
            size.setHeight(this.minHeight);
        }
        if (this.maxHeight > 0 && size.getHeight() > this.maxHeight) {
            size.setHeight(this.maxHeight);
        }
        return size;
    }

    public void setPreferredSize(Size2 size) {
        this.preferredSize = size;
        this.sizeRequested = size != null;
    }

    public final void setSize(Size2 size) {
        setPreferredSize(size);
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public final void setMinimumSize(Size2 size) {
        this.minHeight = size.getHeight();
        if (getPreferredSize().getWidth() < size.getWidth()) {
            getPreferredSize().setWidth(size.getWidth());
        }
    }

    public final int getPreferredW() {
        return getPreferredSize().getWidth();
    }

    public final int getPreferredH() {
        return getPreferredSize().getHeight();
    }

    public int getPreferredHeight() {
        return getPreferredH();
    }

    public final void setPreferredW(int w) {
        Size2 size = getPreferredSize();
        setPreferredSize(new Size2(w, size.getHeight()));
    }

    public final void setPreferredH(int h) {
        Size2 size = getPreferredSize();
        setPreferredSize(new Size2(size.getWidth(), h));
    }

    public final void setPreferredWidth(int w) {
        setPreferredW(w);
    }

    public final void setPreferredHeight(int h) {
        setPreferredH(h);
    }

    public final void setBorderWidth(int w) {
        setPreferredW(w);
    }

    public final void setMaxWidth(int w) {
        if (getPreferredW() > w) {
            setPreferredW(w);
        }
    }

    public final void setMinHeight(int h) {
        this.minHeight = h;
    }

    public final void setMaxHeight(int h) {
        this.maxHeight = h;
    }

    /** Size from the content; subclasses measure themselves. */
    protected Size2 calcPreferredSize() {
        return new Size2(this.style.getPadding(false, 1) + this.style.getPadding(false, 3),
                this.style.getPadding(false, 0) + this.style.getPadding(false, 2));
    }

    /** Drops the cached preferred size unless one was set explicitly. */
    public void invalidate() {
        if (!this.sizeRequested) {
            this.preferredSize = null;
        }
    }

    public Style getStyle() {
        return this.style;
    }

    public final void setStyle(Style style) {
        this.style = style;
    }

    public Style getSelectedStyle() {
        return this.selectedStyle;
    }

    public final void setSelectedStyle(Style style) {
        this.selectedStyle = style;
    }

    public Style getPressedStyle() {
        return this.pressedStyle;
    }

    public final void setPressedStyle(Style style) {
        this.pressedStyle = style;
    }

    public Style getDisabledStyle() {
        return this.disabledStyle;
    }

    public Style getFocusStyle() {
        return getSelectedStyle();
    }

    public Style getFocusedStyle() {
        return getSelectedStyle();
    }

    public final Style getHighlightStyle() {
        return getSelectedStyle();
    }

    public final void setFocusStyle(Style style) {
        setSelectedStyle(style);
    }

    public final Style getPadding() {
        return getStyle();
    }

    public final Style getMargin() {
        return getSelectedStyle();
    }

    public final Style getBorderInsets() {
        return getPressedStyle();
    }

    public final Style getBox() {
        return getStyle();
    }

    public final Style getTheme() {
        return getStyle();
    }

    public final Style getNormalBorder() {
        return getStyle();
    }

    public final Style getFocusBorder() {
        return getSelectedStyle();
    }

    public final Style getPressedBorder() {
        return getPressedStyle();
    }

    /** The style that paints the current state. */
    public Style getCurrentStyle() {
        if (!this.enabled) {
            return this.disabledStyle;
        }
        return this.focused ? this.selectedStyle : this.style;
    }

    public final boolean isRightToLeft() {
        return this.rightToLeft;
    }

    public final void setRTL(boolean rtl) {
        this.rightToLeft = rtl;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** Paints background, content and border. */
    public void paintComponent(CanvasPainter g) {
        if (!this.visible) {
            return;
        }
        paintBackground(g);
        paint(g);
        paintBorder(g);
    }

    public void paintBackground(CanvasPainter g) {
        Style s = getCurrentStyle();
        if (s.getBackgroundType() == 6) {
            int from = s.getBackgroundGradientStartColor();
            int to = s.getBackgroundGradientEndColor();
            for (int row = 0; row < this.height; row++) {
                int part = this.height > 1 ? row * 255 / (this.height - 1) : 0;
                int color = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int a = from >> shift & 0xFF;
                    int b = to >> shift & 0xFF;
                    color |= (a + (b - a) * part / 255) << shift;
                }
                g.setColor(color);
                g.fillRect(this.x, this.y + row, this.width, 1);
            }
        } else if (s.getBgTransparency() != 0) {
            g.setColor(s.getBgColor());
            g.fillRect(this.x, this.y, this.width, this.height);
        }
    }

    public void paint(CanvasPainter g) {
    }

    public void paintBorder(CanvasPainter g) {
        Border border = getCurrentStyle().getBorder();
        if (border != null) {
            border.paint(g, this.x, this.y, this.width, this.height);
        }
    }

    /** Animation tick: true when the component needs repainting. */
    public boolean isDirty() {
        return false;
    }

    public void repaint() {
        if (this.parent != null) {
            this.parent.repaint();
        }
    }

    public void refresh() {
        repaint();
    }

    public final void redraw() {
        repaint();
    }

    public void update() {
        repaint();
    }

    public final void requestRedraw() {
        repaint();
    }

    public final void refreshDisplay() {
        repaint();
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public final void onKeyPressed(int keyCode) {
        keyPressed(keyCode);
    }

    public final void onKeyReleased(int keyCode) {
        keyReleased(keyCode);
    }

    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
        keyReleased(keyCode);
    }

    public void pointerPressed(int px, int py) {
    }

    public void pointerDragged(int px, int py) {
    }

    public void pointerReleased(int px, int py) {
    }

    public boolean isFocusable() {
        return this.focusable && this.enabled && this.visible;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setSelectable(boolean selectable) {
        setFocusable(selectable);
    }

    public boolean hasFocus() {
        return this.focused;
    }

    public final boolean isFocused() {
        return hasFocus();
    }

    public void setFocus(boolean focused) {
        if (this.focused == focused) {
            return;
        }
        this.focused = focused;
        if (focused) {
            focusGained();
        } else {
            focusLost();
        }
        if (this.focusListener != null) {
            if (focused) {
                this.focusListener.focusGained(this);
            } else {
                this.focusListener.focusLost(this);
            }
        }
    }

    public final void setFocused(boolean focused) {
        setFocus(focused);
    }

    public final void setFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    protected void focusGained() {
    }

    protected void focusLost() {
    }

    /** Moves the focus of the screen holding this component here. */
    public void requestFocus() {
        Container root = this.parent;
        if (root == null) {
            setFocus(true);
            return;
        }
        while (root.getParent() != null) {
            root = root.getParent();
        }
        root.setFocused(this);
    }

    public Container getParent() {
        return this.parent;
    }

    public final Container getParentContainer() {
        return this.parent;
    }

    public final Container getContainer() {
        return this.parent;
    }

    final void setParent(Container parent) {
        this.parent = parent;
    }

    public BaseScreen getScreen() {
        Component c = this;
        while (c != null) {
            if (c instanceof BaseScreen) {
                return (BaseScreen) c;
            }
            c = c.parent;
        }
        return null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public final void setShown(boolean visible) {
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /** Called after the parent placed this component. */
    protected void laidOut() {
    }

    /** Called when the component joins a shown screen. */
    protected void onShow() {
    }

    /** Called when the component leaves a shown screen. */
    protected void onHide() {
    }

    public String toString() {
        return this.name == null ? super.toString() : this.name;
    }
}
