package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class LayoutTest {
    /** The program started in the emulator's headless phone, for the default font of each style. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.start();
    }

    private static Component cell(int w, int h) {
        Component c = new Component();
        c.setPreferredSize(new Size2(w, h));
        return c;
    }

    private static Container sized(LayoutManager layout, int w, int h) {
        Container c = new Container(layout);
        c.setWidth(w);
        c.setHeight(h);
        return c;
    }

    private static void assertBounds(Component c, int x, int y, int w, int h) {
        assertEquals("x", x, c.getX());
        assertEquals("y", y, c.getY());
        assertEquals("width", w, c.getWidth());
        assertEquals("height", h, c.getHeight());
    }

    @Test
    public void borderLayoutGivesEdgesTheirPreferredDepthAndCenterTheRest() {
        Container c = sized(new BorderLayoutManager(), 100, 80);
        c.getStyle().setPadding(2, 3, 4, 5);
        Component north = cell(10, 10), south = cell(10, 20), west = cell(15, 5), east = cell(25, 5);
        Component center = cell(5, 5);
        center.getStyle().setMargin(1, 2, 3, 4);
        c.addComponent("North", north);
        c.addComponent("South", south);
        c.addComponent("West", west);
        c.addComponent("East", east);
        c.addComponent("Center", center);
        c.layoutContainer();
        assertBounds(north, 4, 2, 91, 10);
        assertBounds(south, 4, 57, 91, 20);
        assertBounds(west, 4, 12, 15, 45);
        assertBounds(east, 70, 12, 25, 45);
        assertBounds(center, 22, 13, 44, 42);
    }

    @Test
    public void flowLayoutWrapsTheCellThatDoesNotFit() {
        Container c = sized(new FlowLayout(), 50, 40);
        Component a = cell(20, 10), b = cell(20, 6), d = cell(20, 10);
        c.addComponent(a);
        c.addComponent(b);
        c.addComponent(d);
        c.layoutContainer();
        assertBounds(a, 0, 0, 20, 10);
        assertBounds(b, 20, 0, 20, 6);
        assertBounds(d, 0, 10, 20, 10);
    }

    @Test
    public void boxLayoutStacksAlongItsAxisAndStretchesAcross() {
        Container column = sized(new BoxLayoutManager(BoxLayoutManager.Y_AXIS), 60, 100);
        Component a = cell(30, 10), b = cell(30, 20);
        b.getStyle().setMargin(2);
        column.addComponent(a);
        column.addComponent(b);
        column.layoutContainer();
        assertBounds(a, 0, 0, 60, 10);
        assertBounds(b, 2, 12, 56, 20);

        Container row = sized(new BoxLayoutManager(BoxLayoutManager.X_AXIS), 100, 30);
        Component p = cell(40, 10), q = cell(25, 10);
        row.addComponent(p);
        row.addComponent(q);
        row.layoutContainer();
        assertBounds(p, 0, 0, 40, 30);
        assertBounds(q, 40, 0, 25, 30);
    }

    @Test
    public void gridLayoutGivesEqualCellsRowByRow() {
        Container c = sized(new GridLayout(2, 2), 100, 60);
        Component[] cells = { cell(5, 5), cell(5, 5), cell(5, 5) };
        for (int i = 0; i < cells.length; i++) {
            c.addComponent(cells[i]);
        }
        c.layoutContainer();
        assertBounds(cells[0], 0, 0, 50, 30);
        assertBounds(cells[1], 50, 0, 50, 30);
        assertBounds(cells[2], 0, 30, 50, 30);
    }
}
