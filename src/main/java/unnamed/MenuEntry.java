/*
 * Holds a menu item's name, text, listener-typed font, style, width and tag, all set once by the
 * constructor, plus a selection flag that can change later.
 */
package unnamed;

final class MenuEntry {



	MenuEntry(DownloadManager manager, String name, String text, EventListener2 font, int style, int width, String tag) {
		this.name = name;
		this.font = font;
		this.style = style;
		this.text = text;
		this.width = width;
		this.tag = tag;
	}



	public final String getName() {return name;}

	public final String getText() {return text;}

	public final EventListener2 getFont() {return font;}

	public final int getStyle() {return style;}

	public final int getWidth() {return width;}

	public final String getTag() {return tag;}



	public final void setSelected(boolean selected) {this.selected = selected;}

	public final boolean isSelected() {return selected;}



	private String name = "";

	private EventListener2 font = null;

	/**
	 * These initial values are overwritten by the constructor; only selected keeps its default
	 * until setSelected is called.
	 */
	private int style = 102;

	private String tag;

	private String text = "";

	private int width;

	private boolean selected = false;
}
