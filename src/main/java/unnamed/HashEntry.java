package unnamed;

final class HashEntry {
    int priority;
    long timestamp;
    Object value;
    HashEntry next;
    HashEntry(LongHashMap2 map) {
    }
}
