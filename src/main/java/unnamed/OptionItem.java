package unnamed;

/**
 * Header item that shows an avatar, a name, optional extra lines and an
 * optional status icon in front of the name.
 */
final class OptionItem extends Component {

    /** Avatar image for this item. */
    private Bitmap icon;

    /** Primary text label (usually the contact name). */
    private String text;

    /** Additional display lines drawn below the name. */
    String[] lines;

    /** Additional image, initially null. */
    Bitmap image;

    /** Icon shown for the checked state. */
    private final Bitmap checkedIcon;

    /** Icon shown for the unchecked state. */
    private final Bitmap uncheckedIcon;

    /** Whether the status icon is drawn. */
    private boolean checked;

    /** Whether the checked icon is drawn instead of the unchecked one. */
    private boolean useChecked;

    /** Parent form owning this item. */
    private final FriendProfileForm owner;

    /**
     * The name is picked in rising priority: default string, then the friend's name, then the user
     * data alias, falling back to the user data name.
     */
    public OptionItem(FriendProfileForm friendProfile) {
        this.owner = friendProfile;

        this.text = "";
        this.lines = null;
        this.image = null;
        this.checkedIcon = Assets.createIcon("156");
        this.uncheckedIcon = Assets.createIcon("170");

        this.checked = false;
        this.useChecked = false;

        this.setWidth(75);
        this.setHeight(75);
        this.setPreferredHeight(75);

        // Initialize text label from friend data or user data
        this.text = Strings.get(161);

        // Overwritten below when userData is also present.
        if (FriendProfileForm.getFriend(friendProfile) != null) {
            this.text = FriendProfileForm.getFriend(friendProfile).getName();
        }

        if (friendProfile.userData != null) {
            String alias = DataSyncManager.getInstance().getDisplayName(friendProfile.userData.getUserId());
            // If alias exists, display it; otherwise display the address
            if (!alias.equals("")) {
                this.text = alias;
            } else {
                this.text = friendProfile.userData.getName();
            }
        }

        this.setSelectable(false);
        this.getNormalBorder().setRadius(0);
    }

    /**
     * Renders the avatar (or placeholder), the optional status icon,
     * the name and the optional extra lines.
     *
     * @param cp the CanvasPainter to draw on
     */
    public final void paint(CanvasPainter cp) {
        int x = this.getX();
        int y = this.getY();

        // Draw avatar image or placeholder
        if (this.icon == null) {
            // The placeholder is created and scaled again on every paint in which no icon is set.
            Bitmap placeholder = Assets.createIcon("114").scale(65, 65);
            cp.drawImage(placeholder, x, y + (this.getHeight() - placeholder.getHeight()) / 2);
        } else {
            cp.drawImage(this.icon, x, y + (this.getHeight() - this.icon.getHeight()) / 2);
        }

        // Skips the 65-pixel avatar plus a 5-pixel gap, and moves down 10 pixels for the text
        // block.
        x += 70;
        y += 10;

        cp.setColor(0x333333);
        cp.setFont(Assets.normalFont);

        // Draw status icon if enabled
        if (this.checked) {
            Bitmap presence = this.useChecked ? this.checkedIcon : this.uncheckedIcon;
            // The icon is centred on the current font's height, so it lines up with the name drawn
            // next to it.
            cp.drawImage(presence, x, y + (cp.getFont().length() - presence.getHeight()) / 2);
            x += presence.getWidth() + 2;
        }

        // Draw name
        cp.drawStringAt(this.text, x, y);
        // The name uses the normal font, but the step to the next line is the bold font's height,
        // which matches the extra lines below.
        y += Assets.boldFont.length();
        cp.setFont(Assets.boldFont);

        // Draw optional extra lines
        if (this.lines != null) {
            cp.setColor(0x333333);
            cp.setFont(Assets.boldFont);
            for (int i = 0; i < this.lines.length; ++i) {
                cp.drawStringAt(this.lines[i], x, y);
                y += Assets.boldFont.length();
            }
        }
    }

    /**
     * Passes entered text to the owner's name label. Blank input is ignored
     * when the owner's isFriend flag is set, otherwise replaced by a default text.
     *
     * @param input the entered text
     */
    public final void submitInput(String input) {
        if (input == null || input.trim().equals("")) {
            // When isFriend is set, blank input leaves the owner's label unchanged.
            if (this.owner.isFriend) {
                return;
            }
            input = Strings.get(368);
        }
        this.owner.nameLabel.setText(input, 2);
    }

    /**
     * Updates the avatar image and posts an update to the navigation.
     *
     * @param avatar the new avatar image
     */
    public final void setIcon(Bitmap avatar) {
        this.icon = avatar;
        Navigation.getInstance().show(new OptionItemUpdate(this));
    }

    /**
     * Updates the checked state.
     * Checks the OfflineStore for the user if checked.
     *
     * @param checked true to draw the status icon
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (checked && this.owner.userData != null) {
            // useChecked changes only when checked is true and userData exists. Otherwise the
            // previous choice of icon stays.
            this.useChecked = OfflineStore.getInstance().contains(this.owner.userData.getUserId());
        }
    }

    /**
     * Updates the name; keeps only the first wrapped line if it is too wide.
     *
     * @param label the new label text
     */
    public final void setText(String label) {
        // Null is ignored and keeps the current name.
        if (label != null) {
            label = label.trim();
            int textWidth = Assets.normalFont.indexOf(label);
            // A display width of 240 gives 240 - 80 = 160 pixels. A name that is exactly that wide
            // is also wrapped.
            int maxWidth = AppStore.displayWidth - 35 - 40 - 5;

            // Wrap text if too wide
            if (textWidth >= maxWidth) {
                this.text = TextUtil.wrap(label, maxWidth, 1, Assets.normalFont, true)[0];
            } else {
                this.text = label;
            }
        }
    }
}
