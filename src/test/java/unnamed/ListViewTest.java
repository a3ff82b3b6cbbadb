package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListViewTest {
    /** The program started in the emulator's headless phone, for the default font of each style. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.start();
    }

    /** Ten rows of 10 pixels in a list 30 pixels high, paging by three rows. */
    private static ItemContext list() {
        Vector rows = new Vector();
        for (int i = 0; i < 10; i++) {
            rows.addElement("row " + i);
        }
        ItemContext list = new ItemContext(rows);
        list.setListener(new ImageListener() {
            public Component getCell(ItemContext l, Object value, int index, boolean selected, boolean focused) {
                Component cell = new Component();
                cell.setPreferredSize(new Size2(50, 10));
                return cell;
            }

            public Component getEmptyItem() {
                return null;
            }
        });
        list.setWidth(50);
        list.setHeight(30);
        list.setPageSize(3);
        return list;
    }

    @Test
    public void theSelectedRowPaintsItsOwnBackground() {
        Vector rows = new Vector();
        rows.addElement("a");
        ItemContext list = new ItemContext(rows);
        list.setListener(new ImageListener() {
            public Component getCell(ItemContext l, Object value, int index, boolean selected, boolean focused) {
                Component cell = new Component();
                cell.setPreferredSize(new Size2(50, 10));
                cell.getStyle().setBgColor(selected ? 0x3050a0 : 0xffffff);
                return cell;
            }

            public Component getEmptyItem() {
                return null;
            }
        });
        list.setWidth(50);
        list.setHeight(30);
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(50, 30);
        list.paint(new CanvasPainter(screen.getGraphics()));
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals(0x3050a0, pixel[0] & 0xffffff);
    }

    @Test
    public void keysMoveTheSelectionAndPageScrollsItIntoView() {
        ItemContext list = list();
        list.keyPressed(-2);
        assertEquals(1, list.getSelectedIndex());
        list.keyPressed(-4);
        assertEquals(4, list.getSelectedIndex());
        assertEquals(20, list.getScrollY());
        assertEquals(2, list.getTopIndex());
        list.keyPressed(-4);
        list.keyPressed(-4);
        assertEquals(9, list.getSelectedIndex());
        assertTrue(list.isAtEnd());
        list.keyPressed(-3);
        assertEquals(6, list.getSelectedIndex());
        assertEquals(60, list.getScrollY());
    }

    @Test
    public void fireHandsTheSelectedRowToTheListener() {
        final Vector fired = new Vector();
        final ItemContext list = list();
        list.setListener(new ResultListener4() {
            public void onResult(ActionEvent result) {
                fired.addElement(list.getSelectedItem());
            }
        });
        list.setSelectedIndex(7);
        list.keyPressed(-5);
        assertEquals(1, fired.size());
        assertEquals("row 7", fired.elementAt(0));
    }

    @Test
    public void aListNotFiringOnATapSelectsOnTheFirstAndOpensOnTheSecond() {
        final Vector fired = new Vector();
        final ItemContext list = list();
        list.setListener(new ResultListener4() {
            public void onResult(ActionEvent result) {
                fired.addElement(list.getSelectedItem());
            }
        });
        list.setSelectable(false);
        list.pointerPressed(5, list.getAbsoluteY() + 15);
        list.pointerReleased(5, list.getAbsoluteY() + 15);
        assertEquals(1, list.getSelectedIndex());
        assertEquals(0, fired.size());
        list.pointerPressed(5, list.getAbsoluteY() + 15);
        list.pointerReleased(5, list.getAbsoluteY() + 15);
        assertEquals("row 1", fired.elementAt(0));
    }
}
