/*
 * Renders list rows by reusing one ContactLabel. Each call rewrites its text, counter, image and
 * bold state from an ItemEntry and returns that same label, or a shared empty item when the entry
 * is null.
 */
package unnamed;

final class ContactRowRenderer implements ImageListener {
	ContactRowRenderer(HomePanel panel) {
		this.panel = panel;
		this.label2 = new ContactLabel(this.panel);
		this.label2.getStyle().setFont(Assets.tinyFont);
		this.emptyItem = new BaseItem();
		this.emptyItem.getStyle().setOpacity(255);
		this.emptyItem.getStyle().setColor(13358824);
		this.label2.setHeight(50);
		this.label2.setWidth(50);
	}
	
	public final Component getCell(ItemContext list, Object item, int index,
			boolean hasFocus, boolean isRoot) {
		if (item != null) {
			ItemEntry te = (ItemEntry) item;
			label2.setText("  " + te.getTitle());
			// Entries with index 1, 2 and 4 show the matching AppStore counter; every other index
			// passes -1.
			if (te.getIndex() == 1) {
				label2.setIcon(AppStore.pendingCount);
			} else if (te.getIndex() == 2) {
				label2.setIcon(AppStore.unreadCount);
			} else if (te.getIndex() == 4) {
				label2.setIcon(AppStore.syncCount);
			} else {
				label2.setIcon(-1);
			}
			label2.setImage(te.getImage());
			// Bold follows focus, so only the focused row is emphasised.
			label2.setBold(hasFocus);
			return label2;
		}
		return emptyItem;
	}
	
	public final Component getEmptyItem() {
		return emptyItem;
	}
	
	private ContactLabel label2;
	private BaseItem emptyItem;
	private final HomePanel panel;
}
