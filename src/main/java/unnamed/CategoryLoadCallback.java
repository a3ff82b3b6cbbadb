package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Sticker catalog from the server (packet 171): cached as the store's tags and shown
 * together with the sets stored on the phone.
 */
final class CategoryLoadCallback implements LoadCallback {
    private final StickerCategoryScreen owner;

    CategoryLoadCallback(StickerCategoryScreen owner) {
        this.owner = owner;
    }

    public final void onEventReceived(ResponsePacket packet) {
        if (packet.getCommand() != 171 || packet.getRequestId() != StickerCategoryScreen.getPendingId(this.owner)) {
            return;
        }
        StickerCategoryScreen.setPendingId(this.owner, -1);
        ChatManager.getDialogHost().dismiss();
        CategoryData body = (CategoryData) packet.getBody();
        Vector categories = body != null ? body.getCategories() : new Vector();
        ResponseCache.getInstance().setTags(categories);
        this.owner.setItems(ofGroup(categories, this.owner));
    }

    /** The sets of the catalog in the group the store page shows. */
    static Vector ofGroup(Vector categories, StickerCategoryScreen page) {
        Vector items = new Vector();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            if (((StickerCategory) categories.elementAt(i)).getGroupId() == StickerCategoryScreen.getGroupId(page)) {
                items.addElement(categories.elementAt(i));
            }
        }
        return items;
    }

    public final void onEventFailed(ResponsePacket packet) {
        if (packet.getCommand() != 171 || packet.getRequestId() != StickerCategoryScreen.getPendingId(this.owner)) {
            return;
        }
        StickerCategoryScreen.setPendingId(this.owner, -1);
        ChatManager.getDialogHost().dismiss();
        ChatManager.getDialogHost().showAlert(Strings.data(84), Strings.data(94), AlertType.ERROR, null);
        this.owner.setItems((Vector) null);
    }
}
