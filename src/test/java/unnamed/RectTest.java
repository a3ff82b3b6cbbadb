package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest {
    @Test
    public void intersectsOnlyWhenAreasOverlap() {
        Rect cell = new Rect(10, 20, new Size2(30, 40));
        assertTrue(cell.intersects(15, 25, 1, 1));
        assertTrue(cell.intersects(0, 0, 11, 21));
        assertFalse(cell.intersects(40, 20, 5, 5));
        assertFalse(cell.intersects(10, 60, 5, 5));
        assertFalse(cell.intersects(0, 0, 10, 20));
    }
}
