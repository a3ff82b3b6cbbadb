/*
 * A growable list of strings kept in a Vector, with an in-place sort by String.compareTo.
 */
package unnamed;

import java.util.Vector;

public final class StringList
{
    private Vector items;
    public StringList()
    {
        this.items = new Vector();
    }
    public final void add(String item)
    {
        this.items.addElement(item);
    }
    public final String get(int index)
    {
        return (String)this.items.elementAt(index);
    }
    public final int size()
    {
        return this.items.size();
    }
    /**
     * Bubble sort: passes repeat until one makes no swap. Example: [c, a, b] becomes [a, c, b]
     * then [a, b, c] in the first pass, and a second pass confirms it. A null item throws when
     * compared.
     */
    public final void sort()
    {
        boolean sorted = false;
        while (!sorted)
        {
            sorted = true;
            for (int i = 0; i < this.items.size() - 1; i++) {
                
                    String t1 = (String)this.items.elementAt(i);
                    String t2 = (String)this.items.elementAt(i + 1);
                    if (t1.compareTo(t2) > 0) {
                        this.items.setElementAt(t2, i);
                        this.items.setElementAt(t1, i + 1);
                        sorted = false;
                    }
                
            }
        }
    }
}
