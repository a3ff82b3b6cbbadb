/*
 * Focusable 60-pixel button that shows the media of a CommentScreen with its like and comment
 * counts, reading all of it through CommentScreen's static accessors. A text-only item with no
 * image URL is drawn as its description, with the counts right-aligned beneath. Any other item is
 * drawn as an icon tile with the counts stacked beside it. Pressing the button stops or downloads
 * the media through the owner, and key -2 moves into the owner's comment list.
 */
package unnamed;

final class RoomRowItem extends Button implements
		ResultListener4 {
	/**
	 * nameLabel draws the like count and countLabel the comment count; paint skips a count whose
	 * icon is null.
	 */
	Bitmap nameLabel;
	private Bitmap countLabel;
	private final CommentScreen owner;

	/**
	 * True for a text-only item without an image URL, which paint draws without a tile.
	 */
	final boolean isSelectedEmpty() {
		if ((CommentScreen.isTextOnly(this.owner)) && (CommentScreen.getImageUrl(owner) == null))
			return true;
		return false;
	}

	final boolean isActive() {
		if (CommentScreen.isAudio(this.owner))
			return true;
		if ((CommentScreen.isTextOnly(this.owner)) && (CommentScreen.getImageUrl(owner) == null)) {
			if ((CommentScreen.isTextOnly(this.owner)) && (CommentScreen.getImageUrl(owner) == null))
				return true;
			return false;
		}
		return true;
	}

	public RoomRowItem(CommentScreen rp) {
		this.owner = rp;

		setWidth(60);
		setHeight(60);
		setPreferredH(60);

		nameLabel = Assets.createIcon("134");
		countLabel = Assets.createIcon("135");

		setFocusable(true);
		addActionListener(this);

		getStyle().setAlignment(0);
		getStyle().setPainter(null);
		setStyle(getStyle());
	}

	public final void paint(CanvasPainter g) {
		if ((CommentScreen.isTextOnly(owner)) && (CommentScreen.getImageUrl(owner) == null)) {

			// startY begins at the row top and moves below the description. pointCount starts at
			// the left edge and later holds the x of each count.
			int startY = getY();
			int pointCount = getX();

			if (isFocused()) {
				g.setColor(13358824);
				g.drawRect(0, this.getY(),
						AppStore.screenWidth, this.getHeight());
			}
			if (CommentScreen.getDescriptionText(owner) != null) {
				CommentScreen.getDescriptionText(owner).setX(pointCount + 2);
				CommentScreen.getDescriptionText(owner).paint(g);
				startY += CommentScreen.getDescriptionText(owner).getHeight();
			}

			g.setColor(0);
			g.setFont(Assets.boldFont);

			if (countLabel != null) {
				String likesText = new StringBuffer().append("")
						.append(CommentScreen.getCommentCount(owner)).toString();
				// Counts are placed from the right edge leftward. The comment icon sits its own
				// width, 10 pixels and the text width in from the screen edge, and the like count
				// goes further left by the same kind of amount. For example, with a 240-pixel
				// screen, a 16-pixel icon and 20-pixel text, the comment icon is at 194 and its
				// text at 212.
				pointCount = AppStore.screenWidth
						- countLabel.getWidth() - 10
						- Assets.boldFont.stringWidth(likesText);
				g.drawImage(countLabel, pointCount, startY);
				g.drawStringAt(likesText, pointCount + countLabel.getWidth()
						+ 2, startY);
			}

			if (nameLabel != null) {
				String commentsText = new StringBuffer().append("")
						.append(CommentScreen.getLikeCount(owner)).toString();
				pointCount -= nameLabel.getWidth() + 10
						+ Assets.boldFont.stringWidth(commentsText);
				g.drawImage(nameLabel, pointCount, startY);
				g.drawStringAt(commentsText, pointCount + nameLabel.getWidth()
						+ 2, startY);
			}
		} else {
			Bitmap playerBmp;
			boolean isDurationSet = false;
			int pointCount;
			int startY;

			// Without a set icon the default icon is drawn and the filled backing is skipped;
			// isDurationSet only records that an icon was set.
			if ((playerBmp = getIcon()) == null) {
				playerBmp = Assets.createIcon("128");
			} else {
				isDurationSet = true;
			}
			// The icon is centred vertically in the 60-pixel tile and shifted 5 pixels right for
			// audio.
			pointCount = getY() + (60 - playerBmp.getHeight()) / 2;
			if (CommentScreen.isAudio(owner)) {
				g.drawImage(playerBmp, getX()
						+ (getWidth() - playerBmp.getWidth()) / 2 + 5,
						pointCount);
			} else {
				g.drawImage(playerBmp, getX()
						+ (getWidth() - playerBmp.getWidth()) / 2, pointCount);
			}

			g.setColor(12500670);

			// The 60 by 59 box centred horizontally in the button is used for the backing and for
			// the focus fills drawn last.
			Rect durationPos = new Rect(getX()
					+ (getWidth() - 60) / 2, getY(),
					60, 59);

			if (isDurationSet) {
				g.fillArc(getX() + (getWidth() - 60) / 2, getY(), 60,
						59);
			}
			if (CommentScreen.isAudio(owner)) {
				g.setColor(0);
				g
						.setFont(Assets.boldFont);
				// The audio duration is centred horizontally and sits on the tile's bottom line: y
				// is the top plus 60 minus the font height.
				startY = getX() + (getWidth() - g.getFont().stringWidth(CommentScreen.getDurationText(owner))) / 2;
				pointCount = getY() + (60 - g.getFont().getHeight());
				g.drawStringAt(CommentScreen.getDurationText(owner), startY, pointCount);
			}

			// The counts column starts 5 pixels right of the tile. Two font lines are centred
			// vertically; a 14-pixel font gives a top offset of (60 - 28) / 2 = 16.
			pointCount = getX()
					+ (getWidth() - 60) / 2 + 60 + 5;
			startY = (Assets.boldFont.getHeight() << 1);
			startY = getY() + (60 - startY) / 2;

			g.setColor(0);
			g.setFont(Assets.boldFont);

			if (nameLabel != null) {
				g.drawImage(nameLabel, pointCount, startY);
				g.drawStringAt(new StringBuffer().append("")
						.append(CommentScreen.getLikeCount(owner)).toString(),
						pointCount + nameLabel.getWidth() + 2, startY);
				startY += nameLabel.getHeight() + 2;
			}

			if (countLabel != null) {
				g.drawImage(countLabel, pointCount, startY);
				g.drawStringAt(new StringBuffer().append("")
						.append(CommentScreen.getCommentCount(owner)).toString(),
						pointCount + countLabel.getWidth() + 2, startY);
			}

			if (CommentScreen.getDescriptionText(owner) != null) {
				// The description is drawn at y 60, below the tile.
				CommentScreen.getDescriptionText(owner).setY(60);
				CommentScreen.getDescriptionText(owner).paint(g);
			}

			// Focus is drawn last, as two fills over the box; the second is inset by one pixel on
			// each side.
			if (isFocused()) {
				g.setColor(3770561);
				g.fillArc(durationPos.getX(), durationPos.getY(), durationPos
						.getSize().getWidth(), durationPos.getSize().getHeight());

				g.fillArc(durationPos.getX() + 1, durationPos.getY() + 1,
						durationPos.getSize().getWidth() - 2, durationPos
								.getSize().getHeight() - 2);
			}
		}
	}

	/**
	 * Defers UpdateTask until the button is shown, via Navigation.runLater.
	 */
	public final void onShown() {
		Navigation.getInstance().runLater(new UpdateTask(this));
	}

	public final void onHidden() {
		setLocked(true);
		performAction();
		setFocus(true);
	}

	/**
	 * With rows present, key -2 activates the comment list's first row and locks the list;
	 * otherwise the key gets the default handling.
	 */
	public final void keyPressed(int key) {
		if ((key == -2) && (CommentScreen.getListView(owner).getModel().getCount() > 0)) {
			CommentScreen.getListView(owner).setCurrentIndex(0);
			CommentScreen
					.getListView(owner).performAction();
			CommentScreen.getListView(owner).setLocked(true);
			return;
		}
		super.keyPressed(key);
	}

	/**
	 * Audio whose URL ends in amr toggles: a player state of -100 stops the owner's player, and
	 * any other state starts a download. Every other item downloads its URL. For audio the URL
	 * must be non-null, since endsWith is called on it.
	 */
	public final void onResult(ActionEvent event) {
		if ((CommentScreen.isAudio(owner))
				&& (CommentScreen.getImageUrl(owner).endsWith("amr"))) {
			if (CommentScreen.getPlayerState(owner) == -100) {
				owner.stopPlayer();
			} else {
				owner.downloadFile(CommentScreen.getImageUrl(owner));
			}
		} else
			owner.downloadFile(CommentScreen.getImageUrl(owner));
	}

	final boolean isEmpty() {
		return isSelectedEmpty();
	}

	/**
	 * True once an icon has been set on the button.
	 */
	final boolean isReady() {
		return getIcon() != null;
	}

	final void open() {
		// up from the first comment: the photo takes the focus back, the page at its top
		requestFocus();
		// Needs both a parent and a grandparent to be set.
		getParent().getParent().setScrollY(0);
	}

	final void updateRow() {
		requestFocus();
	}
}
