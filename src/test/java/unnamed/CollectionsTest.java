package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void orderedMapKeepsInsertionOrder() {
        OrderedMap map = new OrderedMap();
        map.put("a", new Integer(1));
        map.put("b", new Integer(2));
        map.put("c", new Integer(3));
        map.put("a", new Integer(4)); // a known key keeps its place
        assertEquals("a", map.keyAt(0));
        assertEquals(new Integer(4), map.valueAt(0));

        map.remove("b");
        assertEquals("c", map.keyAt(1));
        assertEquals(new Integer(4), map.removeAt(0));
        assertFalse(map.containsKey("a"));
        assertEquals(1, map.size());
        assertEquals(new Integer(3), map.get("c"));
    }

    @Test
    public void longHashMap2GrowsAndEnumeratesEveryKey() {
        LongHashMap2 map = new LongHashMap2();
        for (long k = 0; k < 40; k++) {
            map.put(k * 1000000007L, new Long(k));
        }
        assertEquals(new Long(5), map.put(5 * 1000000007L, "x"));
        assertEquals("x", map.remove(5 * 1000000007L));
        assertNull(map.get(5 * 1000000007L));
        assertEquals(39, map.size());

        long sum = 0;
        for (TableEnumerator keys = map.entrySet(); keys.hasMoreElements();) {
            sum += ((Long) map.get(keys.nextKey())).longValue();
        }
        assertEquals(780 - 5, sum);
    }

    @Test
    public void longIntHashMapKeys() {
        LongIntHashMap map = new LongIntHashMap();
        for (int k = 1; k <= 20; k++) {
            map.put(-k, k);
        }
        assertEquals(7, map.remove(-7));
        assertEquals(Integer.MIN_VALUE, map.get(-7));
        assertEquals(-3L, map.keyOf(3, 0));

        long sum = 0;
        for (LongIntKeyEnumerator keys = map.keys(); keys.hasMore();) {
            sum += keys.nextKey();
        }
        assertEquals(-(210 - 7), sum);
    }

    @Test
    public void vectorsInsertAndRemove() {
        LongVector longs = new LongVector();
        for (long v = 0; v < 12; v++) {
            longs.add(v);
        }
        longs.insertAt(100L, 5);
        assertEquals(100L, longs.get(5));
        assertEquals(5L, longs.get(6));
        assertTrue(longs.remove(100L));
        longs.removeAt(0);
        assertEquals(11, longs.size());
        assertEquals(1L, longs.get(0));

        IntVector ints = new IntVector();
        ints.add(1);
        ints.add(2);
        ints.insertAt(9, 0);
        ints.removeAt(1);
        assertEquals(2, ints.size());
        assertEquals(9, ints.get(0));
        assertEquals(2, ints.get(1));
    }
}
