/*
 * Maps long keys to int values with a chained hash table. Each node stores the key's Long hash in
 * width, the key in timestamp and the value in height; lookups pick a bucket by clearing the
 * hash's sign bit and taking the remainder by table length, then compare both hash and key. get,
 * remove and keyOf return Integer.MIN_VALUE when nothing matches, so that value cannot be told
 * apart from a missing entry. Every method except size and isEmpty is synchronized, with rehash
 * reached only through put.
 */
package unnamed;

public final class LongIntHashMap {
    /**
     * Bucket heads; each holds a singly linked chain with the newest node first.
     */
    private transient ListNode[] buckets;
    private transient int count;
    /**
     * Entry count at which the next new key triggers a rehash.
     */
    private int threshold;

    /**
     * Every map starts with 11 buckets and a threshold of 8, whatever the argument.
     */
    private LongIntHashMap(int initialCapacity) {
        threshold = 8;
        buckets = new ListNode[11];
    }

    public LongIntHashMap() {
        this(11);
    }

    public final int size() {
        return count;
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    public final synchronized LongIntKeyEnumerator keys() {
        return new LongIntKeyEnumerator(buckets);
    }

    public final synchronized boolean containsValue(int value) {
        ListNode elements[] = buckets;
        int i = elements.length;
        // Scans buckets from the last index down and every chain in each, so cost grows with
        // capacity plus count.
        do {
            if (i-- <= 0)
                break;
            for (ListNode e = elements[i]; e != null; e = e.next)
                if (e.height == value)
                    return true;

        } while (true);
        return false;
    }

    public final synchronized boolean containsKey(long val) {
        ListNode elements[] = buckets;
        // Long.hashCode XORs the high and low 32 bits; the same hash is stored in each node so a
        // chain can reject mismatches before comparing keys.
        int index = (new Long(val)).hashCode();
        for (ListNode e = elements[(index & 0x7fffffff) % elements.length]; e != null; e = e.next)
            if (e.width == index && e.timestamp == val)
                return true;

        return false;
    }

    public final synchronized int get(long val) {
        ListNode elements[] = buckets;
        int index = (new Long(val)).hashCode();
        for (ListNode e = elements[(index & 0x7fffffff) % elements.length]; e != null; e = e.next)
            if (e.width == index && e.timestamp == val)
                return e.height;

        return 0x80000000;
    }

    private void rehash() {
        int oldCapacity = buckets.length;
        ListNode oldMap[] = buckets;
        // Capacity grows to twice plus one, e.g. 11 to 23, with the threshold at 75 percent of
        // that, here 17.
        int newCapacity = (oldCapacity << 1) + 1;
        ListNode newMap[] = new ListNode[newCapacity];
        threshold = (newCapacity * 75) / 100;
        buckets = newMap;
        // Nodes are relinked rather than copied, each prepended to its new bucket, so chain order
        // can reverse.
        for (int i = oldCapacity; i-- > 0;)
            for (ListNode old = oldMap[i]; old != null;) {
                ListNode e = old;
                old = old.next;
                // The stored hash is reused, so keys are never hashed again.
                int index = (e.width & 0x7fffffff) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }

    }

    public final synchronized long put(long key, int value) {
        ListNode elements[] = buckets;
        int hash = (new Long(key)).hashCode();
        int index = (hash & 0x7fffffff) % elements.length;
        ListNode e;
        for (e = elements[index]; e != null; e = e.next)
            if (e.width == hash && e.timestamp == key) {
                // For an existing key the value is replaced in place and the old int is returned
                // widened to long; count and table stay untouched.
                long old = e.height;
                e.height = value;
                return old;
            }

        // The check runs before inserting, so with threshold 8 the ninth distinct key first grows
        // the table to 23 buckets; the recursive call then recomputes the bucket against the new
        // table.
        if (count >= threshold) {
            rehash();
            return put(key, value);
        }
        e = new ListNode(this);
        e.width = hash;
        e.timestamp = key;
        e.height = value;
        e.next = elements[index];
        elements[index] = e;
        count++;
        // A new key returns -2147483648 as a long.
        return -2147483648L;
    }

    public final synchronized int remove(long key) {
        ListNode tab[] = buckets;
        int hash = (new Long(key)).hashCode();
        int index = (hash & 0x7fffffff) % tab.length;
        ListNode e = tab[index];
        // prev tracks the node before e so a match mid-chain can be unlinked; a match at the head
        // moves the bucket head instead.
        for (ListNode prev = null; e != null; e = e.next) {
            if (e.width == hash && e.timestamp == key) {
                if (prev != null)
                    prev.next = e.next;
                else
                    tab[index] = e.next;
                count--;
                return e.height;
            }
            prev = e;
        }

        return 0x80000000;
    }

    public final synchronized void clear() {
        ListNode tab[] = buckets;
        int index = tab.length;
        // Nulls each bucket from the end down; the assignment yields null, so the while condition
        // stays true and only the index check ends the loop.
        do
            if (--index < 0)
                break;
        while ((tab[index] = null) == null);
        count = 0;
    }

    public final synchronized String toString() {
        return "TEMPORARY NOT SUPPORT!";
    }

    /**
     * Returns the first key, scanning buckets from the end, whose value matches and which differs
     * from exceptedKey; with several matches the answer depends on bucket layout. When none match,
     * 0x80000000 widens to -2147483648.
     */
    public final synchronized long keyOf(int value, long exceptedKey)
    {
      ListNode elements[] = buckets;
      int i = elements.length;
      do {
         if (i-- <= 0) break;
         for (ListNode e = elements[i]; e != null; e = e.next)
            if (e.height == value && e.timestamp != exceptedKey) return e.timestamp;
      } while (true);
      return 0x80000000;
    }
}
