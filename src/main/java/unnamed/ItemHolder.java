/*
 * Keeps an owner object, a title and a settable error message for one item; the constructor
 * ignores its carousel view argument and starts with no error message.
 */
package unnamed;

class ItemHolder
{
	private boolean done;
	private String errorMessage;
	private Object owner;
	private String title;
	
	public ItemHolder(CarouselView carouselview, Object owner, String title)
    {
        done = false;
        errorMessage = null;
        // These placeholder values are overwritten by the arguments two lines below.
        this.owner = null;
        this.title = "";
        this.owner = owner;
        this.title = title;
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final void setErrorMessage(String message)
    {
        errorMessage = message;
    }

    public final Object getOwner()
    {
        return owner;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }
}
