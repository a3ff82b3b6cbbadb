/*
 * Navigation contract: switch to a page by index, or close.
 */
package unnamed;

public interface Navigator
{
    void showPage(int pageIndex);
    void dismiss();
}
