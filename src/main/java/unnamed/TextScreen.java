package unnamed;

import java.util.Vector;

/** A dialog showing a title and a read-only text; its back command closes it. */
public class TextScreen extends FormScreen implements ResultListener4 {

	private final TextArea text;

	public TextScreen(String title, String text) {
		super(title);
		this.text = new TextArea("");
		this.text.setMaxLength(text.length());
		this.text.setText(text);
		this.text.setEditable(false);
		this.text.setRows(20);
		setLayout(new BorderLayoutManager());
		// shown full screen, where no title bar is drawn for a dialog: the title on its own row, in the bar's colours
		BaseItem header = new BaseItem(title);
		header.getStyle().setBgColor(0x46566a);
		header.getStyle().setBgTransparency(255);
		header.getStyle().setFgColor(0xFFFFFF);
		header.getStyle().setFont(Assets.boldFont);
		addComponent("North", header);
		addComponent("Center", this.text);
		getStyle().setBgColor(0xFFFFFF);
		Vector commands = new Vector();
		commands.addElement(new MenuItem(Strings.get(26), -1));
		setCommands(commands);
		setCommandListener(this);
	}

	public final TextArea getText() {
		return this.text;
	}

	public final void onResult(ActionEvent event) {
		dispose();
	}
}
