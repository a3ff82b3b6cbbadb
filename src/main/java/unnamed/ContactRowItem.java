/*
 * Draws one list row: a 35-pixel square avatar on the left, a name line beside it and an optional
 * second line carrying the message. The constructor picks the name and an avatar key. When the
 * entry's id equals AppStore.userId, both come from AppStore; otherwise they come from the entry
 * and AppStore.getAvatarUrl. The first paint shows a placeholder image and asks the owning
 * CommentScreen to load the avatar for that key, and setAvatarImage later swaps in the loaded
 * bitmap and repaints.
 */
package unnamed;

final class ContactRowItem extends Container {
    private String name;
    private String message;
    private Bitmap avatarImage;
    private String subtitle;
    private final CommentScreen listener;

    public ContactRowItem(CommentScreen commentScreen, BaseEntry entry, String str) {
        this.listener = commentScreen;
        if (entry.getId() == AppStore.userId) {
            this.name = AppStore.location;
            this.subtitle = AppStore.phoneNumber;
        } else {
            this.name = entry.getName();
            this.subtitle = AppStore.getAvatarUrl(entry.getId());
        }
        this.message = str;
        // Row height is at least 35 so the scaled avatar fits; when Assets.boldFont.length() is
        // 14, the height is max(35, 42) = 42.
        setPreferredSize(new Size2(AppStore.displayWidth, Math.max(35, Assets.boldFont.length() * 3)));
    }

    @Override // Container
    public final void paint(CanvasPainter painter) {
        int h = getX();
        int i = getY();
        // A null avatar means the row has not been painted yet. The placeholder is set before the
        // load request, so the field is no longer null afterwards and the request is made only on
        // that first paint.
        if (this.avatarImage == null) {
            this.avatarImage = Assets.getImage("8").scale(35, 35);
            this.listener.loadAvatar(this.subtitle);
        }
        int x = h + 5;
        painter.drawImage(this.avatarImage, x, i + ((getHeight() - this.avatarImage.getHeight()) / 2));
        int textX = x + this.avatarImage.getWidth() + 5;
        int i2 = i + 5;
        painter.setColor(0);
        painter.setFont(Assets.normalFont);
        if (this.name != null) {
            // Width budget for the name: the row width less 35 for the avatar and 10 for the two
            // 5-pixel gaps around it.
            int j = (getWidth() - 35) - 10;
            // If the font's indexOf value for the name exceeds the budget, the name is replaced by
            // the first line ItemList.wrap returns and kept, so the cut happens once.
            if (painter.getFont().indexOf(getDisplayName()) > j) {
                this.name = ItemList.wrap(this.name, j, 1, painter.getFont(), true)[0];
            }
            painter.drawStringAt(getDisplayName(), textX, i2);
        }
        painter.setFont(Assets.boldFont);
        if (this.message != null && !this.message.equals("")) {
            painter.setColor(10066329);
            // The second line is drawn 5 pixels plus one boldFont.length() below the name's top,
            // only for a non-empty message, with a fixed prefix.
            painter.drawStringAt(new StringBuffer().append("L\u00fac ").append(this.message).toString(), textX, i2 + 5 + Assets.boldFont.length());
        }
    }

    public final void setAvatarImage(Bitmap bitmap) {
        this.avatarImage = bitmap.scale(35, 35);
        repaint();
    }

    /**
     * Trims the stored name in place and turns null into an empty string, so callers never receive
     * null.
     */
    public final String getDisplayName() {
        if (this.name != null) {
            this.name = this.name.trim();
        } else {
            this.name = "";
        }
        return this.name;
    }

    public final void setMessage(String str) {
        this.message = str;
    }
}
