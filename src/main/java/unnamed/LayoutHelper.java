package unnamed;

/** Metrics worked out from the screen size and the fonts, and the common looks of the screens. */
public class LayoutHelper {

	public static int width;
	public static int height;
	public static int padding;
	public static int insetWidth;
	public static int itemHeight;
	public static int itemSpacing;
	public static int rowOffset;
	public static int sideMargin;
	public static int topMargin;
	public static int bottomMargin;
	public static int columnOffset;
	public static int footerOffset;
	public static int footerHeight;
	public static int textWidth;
	private static boolean animated;
	/** A screen's and a label's side padding. */
	private static int margin;

	LayoutHelper() {
	}

	/** Works the metrics out of the screen size and the normal font. */
	public static void initMetrics() {
		Navigation nav = Navigation.getInstance();
		width = nav.getWidth();
		height = nav.getHeight();
		int line = TextFont.getDefault().getHeight();
		padding = line + 6;
		insetWidth = width > 240 ? 10 : 6;
		itemSpacing = width > 240 ? 4 : 2;
		itemHeight = line * 2 + itemSpacing * 2;
		// the widths that rows and messages lay their text out in
		rowOffset = width - 100;
		sideMargin = width - 80;
		topMargin = width - 40;
		bottomMargin = width - 40;
		columnOffset = width / 3;
		footerHeight = line + 8;
		footerOffset = width - 60;
		margin = insetWidth / 2 + 2;
		textWidth = width - 2 * margin;
	}

	public static void setFullScreen(boolean full) {
		SoftKeyBar.setVisible(!full);
	}

	public static void setAnimated(boolean on) {
		animated = on;
	}

	public static boolean isAnimated() {
		return animated;
	}

	public static void applyStyle(Button button, TextFont font) {
		button.getStyle().setFont(font);
		button.getSelectedStyle().setFont(font);
		styleScreen(button);
	}

	/** The soft grey button with a blue focus. */
	public static void styleScreen(Button button) {
		button.getStyle().setPadding(itemSpacing, itemSpacing, insetWidth, insetWidth);
		button.getStyle().setBgColor(0xEEEEEE);
		button.getStyle().setFgColor(0x32424F);
		button.getSelectedStyle().setPadding(itemSpacing, itemSpacing, insetWidth, insetWidth);
		button.getSelectedStyle().setBgColor(0x01A4D7);
		button.getSelectedStyle().setFgColor(0xFFFFFF);
	}

	public static void styleScreen(Button button, TextFont font) {
		applyStyle(button, font);
	}

	public static void styleScreenOrDefault(Button button) {
		applyStyle(button, TextFont.getDefault());
	}

	public static void styleButton(Button button) {
		styleScreen(button);
	}

	/** The blue button of a screen's main action. */
	public static void stylePrimaryButton(Button button) {
		styleScreen(button);
		button.getStyle().setBgColor(0x01A4D7);
		button.getStyle().setFgColor(0xFFFFFF);
	}

	/** A white panel with the side margins. */
	public static void styleScreen(Container panel) {
		panel.getStyle().setBgColor(0xFFFFFF);
		panel.getStyle().setPadding(itemSpacing, itemSpacing, margin, margin);
	}

	public static void stylePanel(Container panel) {
		styleScreen(panel);
	}

	public static void styleLabel(Container panel) {
		panel.getStyle().setPadding(itemSpacing, itemSpacing, margin, margin);
		panel.getStyle().setFgColor(0x5B6A81);
	}

	public static void styleTextBox(InputField field) {
		field.getStyle().setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
		field.getStyle().setBgColor(0xFFFFFF);
		field.getSelectedStyle().setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
		field.getSelectedStyle().setBgColor(0xFFFFFF);
	}

	public static Button createButton(String text) {
		Button button = new Button(text);
		styleScreen(button);
		return button;
	}
}
