package unnamed;

/** The dialog class under its other name. */
public class BaseForm extends FormScreen {

	public BaseForm() {
	}

	public BaseForm(String title) {
		super(title);
	}
}
