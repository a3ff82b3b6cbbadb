package unnamed;

/** The dialog class under its other name. */
public class BaseDialog extends FormScreen {

	public BaseDialog() {
	}

	public BaseDialog(String title) {
		super(title);
	}
}
