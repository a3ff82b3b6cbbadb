package unnamed;

/** A screen showing a title and a read-only text. */
public class TextScreen extends BaseScreen {

	private final TextArea text;

	public TextScreen(String title, String text) {
		super(title);
		this.text = new TextArea(text);
		this.text.setEditable(false);
		setLayout(new BoxLayoutManager(2));
		addComponent(this.text);
	}

	public final TextArea getText() {
		return this.text;
	}
}
