/*
 * A review form labelled "Gửi" whose showConfirm posts a GalleryRefreshTask rather than confirming
 * directly. continueSend reaches the parent's confirmation, and submit passes the text to the
 * listener.
 */
package unnamed;

public final class SendForm extends ReviewForm
{
	protected final void submit()
	{
		if (getListener() != null)
			getListener().onSubmit(getText());
	}

	final void continueSend()
	{
		super.showConfirm();
	}

	public final void showConfirm() {
		Navigation.getInstance().post(new GalleryRefreshTask(this));
	}

	public SendForm(String title, String text) {
		super(title, "Gửi", text);
	}
}
