/*
 * Synchronized map from int keys to int values using chained buckets of LinkedNode, where left
 * holds the hash, top the key and depth the value. Absent keys give Integer.MIN_VALUE from get,
 * put and remove, so a stored MIN_VALUE cannot be told apart from a missing key.
 */
package unnamed;

public final class IntHashtable {
     private transient int count;
     private int threshold;
     private transient LinkedNode[] table;
     
    public IntHashtable() {
	this(11);
    }
    
    // the capacity argument is ignored, the table always starts with 11 buckets
    private IntHashtable(int initialCapacity) {
	this.table = new LinkedNode[11];
	this.threshold = 8;
    }
    
    public final synchronized boolean containsKey(int key) {
	LinkedNode[] tab;
	int hash;
	// Integer.hashCode is the key itself; masking the sign bit keeps the index non-negative, e.g.
	// key -5 gives 2147483643 % 11 = 8.
	for (LinkedNode node = (tab = this.table)[((hash = (new Integer(key)).hashCode()) & Integer.MAX_VALUE) % tab.length]; node != null; node = node.next) {
	    if (node.left == hash && node.top == key) {
		return true;
	    }
	}
	
	return false;
    }
    
    public final synchronized int get(int key) {
	LinkedNode[] tab;
	int hash;
	for (LinkedNode node = (tab = this.table)[((hash = (new Integer(key)).hashCode()) & Integer.MAX_VALUE) % tab.length]; node != null; node = node.next) {
	    if (node.left == hash && node.top == key) {
		return node.depth;
	    }
	}
	
	return Integer.MIN_VALUE;
    }
    
    private void rehash() {
	int oldCapacity = this.table.length;
	LinkedNode[] oldTable = this.table;
	int newCapacity;
	// Capacity grows to 2n+1, e.g. 11 to 23 with threshold 17; nodes move by their stored hash,
	// and each bucket's order is reversed.
	LinkedNode[] newTable = new LinkedNode[newCapacity = (oldCapacity << 1) + 1];
	this.threshold = newCapacity * 75 / 100;
	this.table = newTable;
	int i = oldCapacity;
	
	while (i-- > 0) {
	    LinkedNode node = oldTable[i];
	    while (node != null) {
		LinkedNode entry = node;
		node = node.next;
		int index = (entry.left & Integer.MAX_VALUE) % newCapacity;
		entry.next = newTable[index];
		newTable[index] = entry;
	    }
	}
	
    }
    
    public final synchronized int put(int key, int value) {
	LinkedNode[] tab;
	int length = (tab = this.table).length;
	int hash;
	int index = ((hash = (new Integer(key)).hashCode()) & Integer.MAX_VALUE) % length;
	
	for (LinkedNode node = tab[index]; node != null; node = node.next) {
	    if (node.left == hash && node.top == key) {
		int oldValue = node.depth;
		node.depth = value;
		return oldValue;
	    }
	}
	
	// The size check runs only for a new key; after a resize put calls itself to insert into the
	// larger table, so the 9th distinct key grows the first table.
	if (this.count >= this.threshold) {
	    this.rehash();
	    return this.put(key, value);
	} else {
	    LinkedNode node;
	    (node = new LinkedNode(this)).left = hash;
	    node.top = key;
	    node.depth = value;
	    node.next = tab[index];
	    tab[index] = node;
	    ++this.count;
	    return Integer.MIN_VALUE;
	}
    }
    
    public final synchronized int remove(int key) {
	LinkedNode[] tab = this.table;
	int hash;
	int index = ((hash = (new Integer(key)).hashCode()) & Integer.MAX_VALUE) % tab.length;
	LinkedNode node = tab[index];
	LinkedNode previous = null;
	for (; node != null; node = node.next) {
	    if (node.left == hash && node.top == key) {
		if (previous != null) {
		    previous.next = node.next;
		} else {
		    tab[index] = node.next;
		}
		--this.count;
		return node.depth;
	    }
	    previous = node;
	}
	
	return Integer.MIN_VALUE;
    }
    
    public final synchronized void clear() {
	LinkedNode[] tab;
	int i;
	// Buckets are emptied but the table keeps its current size.
	for (i = (tab = this.table).length; i-- > 0; tab[i] = null) {
	}
	
	this.count = 0;
	
    }
    
    public final synchronized String toString() {
	return "Not support";
    }
}
