/*
 * A single-method callback that asks an implementer to refresh itself.
 */
package unnamed;

public interface Refreshable
{
    public void refresh();
}
