/*
 * Holds one list row's data: name, url, a position returned through getVisibility, a value string
 * and a selection flag that starts false. The constructor copies the size into the inherited store
 * and keeps the paintable as the inherited cache.
 */
package unnamed;

final class ListEntry extends StateHolder {
	private String name, url, value;
	private boolean selected;
	private int position;
	
	ListEntry(Downloader entryId, final String name, final String url, final Size2 size, final int n2, final String s, final Paintable2 paintable) {
		super(entryId);
		this.selected = false;
		this.name = name;
		this.store.setWidth(size.getWidth());
		this.store.setHeight(size.getHeight());
		this.cache = paintable;
		this.url = url;
		this.position = n2;
		this.value = s;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public final int getVisibility() {
		return this.position;
	}
	
	public final String getValue() {
		return this.value;
	}
	
	public final void setSelected(final boolean selected) {
		this.selected = selected;
	}
	
	public final boolean isSelected() {
		return this.selected;
	}
}
