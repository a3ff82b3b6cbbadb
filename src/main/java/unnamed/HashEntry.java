/*
 * Node holding a long key, its hash, a value and the next node.
 */
package unnamed;

final class HashEntry {
    int hash;
    long key;
    Object value;
    HashEntry next;
    HashEntry(LongHashMap2 map) {
    }
}
