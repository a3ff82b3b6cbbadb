package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PageTableTest {

    @Test
    public void keepsOrderOfPutsAndPositionsOfPutAt() {
        PageTable table = new PageTable();
        assertTrue(table.isEmpty());
        table.put(7L, "a");
        table.put(3L, "b");
        table.putAt(0, 9L, "c");
        table.put(7L, "a2");
        assertEquals(9L, table.keyAt(0));
        assertEquals("a2", table.getAt(1));
        assertEquals("b", table.getAt(2));
        assertNull(table.getAt(3));
    }

    @Test
    public void lruIndexReusesOldestSlot() {
        // the data file's per-user index: remove + put moves a user to the end, removeAt(0) drops the oldest
        PageTable index = new PageTable();
        index.put(1L, new Integer(0));
        index.put(2L, new Integer(1));
        index.remove(1L);
        index.put(1L, new Integer(0));
        Object oldest = index.getAt(0);
        index.removeAt(0);
        index.put(5L, oldest);
        assertEquals(2, index.size());
        assertEquals(1L, index.keyAt(0));
        assertEquals(new Integer(1), index.get(5L));
        assertTrue(!index.containsKey(2L));
    }
}
