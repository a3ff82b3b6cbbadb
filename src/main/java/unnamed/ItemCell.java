/*
 * Renders a contact entry in a list. getCell copies one RecordEntry's fields into this single
 * shared instance and returns it, and paint then draws from those fields, so getCell must run for
 * a row before that row is painted. The drawing has an avatar with an optional unread badge, a
 * name line with an optional lock icon, a bold message line led by a status icon, and a
 * right-aligned footer. Avatar downloads started here report back through onImageLoaded, which
 * repaints the component given to setListener.
 */
package unnamed;

public final class ItemCell extends BaseItem implements Paintable2, ImageListener {
	private Component	listener	= null;

	public final void setListener(Component listener) {
		this.listener = listener;
	}

	private BaseItem			contentPanel;
	private Bitmap			avatar		= null;
	private Bitmap			badge		= null;
	/**
	 * -1 means no count is shown. Only a positive entry kind sets a count.
	 */
	private int				unreadCount	= -1;
	private int				state		= 0;

	private String			subtitle;
	private String			message;
	private String			timeText;

	private boolean			highlighted	= false;

	private int				statusType;
	private Bitmap			lockIcon;
	/**
	 * Background image for the unread badge.
	 */
	private Bitmap			arrowIcon	= Fonts.createIcon("46");

	/**
	 * Fixed row of full display width and 65 px height. The size getters read its height.
	 */
	private Size2		cellSize	= new Size2(AppStore.displayWidth, 65);

	public final Size2 calcPreferredSize() {
		return cellSize;
	}

	public final int getCellWidth() {
		return cellSize.getHeight();
	}

	public final int getCellHeight() {
		return cellSize.getHeight();
	}

	private boolean	secure	= false;

	public ItemCell() {
		this.contentPanel = new BaseItem();
		this.setWidth(65);
		this.setHeight(65);
		this.lockIcon = Fonts.createIcon("156");
		this.contentPanel.getStyle().setAlpha(255);
		this.contentPanel.getStyle().setColor(0xCBD6E8);
	}

	public final void paint(CanvasPainter g) {
		int x = this.getX() + 8;
		int y = this.getY();
		if (this.avatar == null)
			avatar = Fonts.getIcon("8").scale(35, 35);
		if (avatar != null)
			g.drawImage(avatar, x, y + (this.getCellHeight() - avatar.getHeight()) / 2);
		g.setFont(Fonts.normalFont);
		if (this.badge != null) {
			int bw = 0;
			int bh = 0;
			// The badge sits 5 px inside the avatar's right edge, measured from the cell's x
			// rather than from the 8 px inset.
			int bgX = this.getX() + avatar.getWidth() - 5;
			int bgY = y + 5;
			bh = g.getFont().getHeight();
			bw = this.badge.getWidth();
			// counts above 5 show a fixed label instead of the number
			String badgeText = null;
			if (unreadCount < 0)
				badgeText = null;
			else if (unreadCount > 5)
				badgeText = Strings.data(160);
			else
				badgeText = String.valueOf(unreadCount);

			if (badgeText != null) {
				int textWidth = g.getFont().stringWidth(badgeText);
				// The badge grows to fit its text. For example, text 20 px wide on a 15 px badge
				// replaces the badge field with a copy scaled to 25 px wide and at least the font
				// height tall.
				if (bh < this.badge.getHeight()) {
					bh = this.badge.getHeight();
				}

				if (textWidth > bw) {
					badge = this.badge.scale(textWidth + 5, bh);
					bw = textWidth + 5;
				}
			}

			g.drawImage(this.badge, bgX, bgY);
			String _badgeStr = badgeText;

			if (_badgeStr != null) {
				g.setColor(0xFFFFFF);
				int textX = bgX + (bw - g.getFont().stringWidth(badgeText)) / 2;
				int textY = bgY + (this.badge.getHeight() - g.getFont().getHeight()) / 2;
				g.drawStringAt(_badgeStr, textX, textY);
			}
		}
		// The text column starts 48 px right of the avatar, which is 56 px from the cell's left
		// edge.
		x += 48;
		y += 4;
		g.setFont(Fonts.tinyFont);
		g.setColor(0);
		int lockOffset = 0;
		if (secure && lockIcon != null) {
			g.drawImage(lockIcon, x, y + (g.getFont().getHeight() - lockIcon.getHeight()) / 2);
			lockOffset = this.lockIcon.getWidth() + 2;
			x += lockOffset;
		}
		if (subtitle != null && !subtitle.equals(""))
			g.drawStringAt(subtitle, x, y);
		int lineHeight = y + Fonts.tinyFontHeight;
		// The message line goes back to the column start, so the lock offset applies only to the
		// name line.
		int b4 = x - lockOffset;
		if (highlighted)
			g.setColor(0x959595);
		else
			g.setColor(0);
		g.setFont(Fonts.boldFont);
		// Width left for the message text. A status icon takes its width plus 5, and the lock
		// takes its width plus 20.
		int lineInteger = LayoutHelper.rowOffset;
		if (statusType != 0) {
			Bitmap statusIcon = null;
			// Types 1 → icon "6", 2 and 5 → icon "30", 3 → icon "140", 4 → icon "141". Any other
			// value draws no icon.
			switch (statusType) {
				case 1:
					statusIcon = Fonts.getIcon("6");
					break;
				case 2:
				case 5:
					statusIcon = Fonts.getIcon("30");
					break;
				case 3:
					statusIcon = Fonts.getIcon("140");
					break;
				case 4:
					statusIcon = Fonts.getIcon("141");
					break;
			}
			if (statusIcon != null) {
				lineHeight += 2;
				g.drawImage(statusIcon, b4, lineHeight + 5 + (g.getFont().getHeight() - statusIcon.getHeight()) / 2);
				b4 += statusIcon.getWidth() + 2;
				lineInteger -= statusIcon.getWidth() + 5;
			}
		}
		if (secure && lockIcon != null) {
			lineInteger -= lockIcon.getWidth() + 20;
		}
		// The message is laid out as a single line within the remaining width.
		ItemList texts = new ItemList(this.message, lineInteger, true, 1, Fonts.boldFont, g.getColor());
		LayoutRow.drawRowsLeft(g, b4, lineHeight + 2, texts, false);
		// right-aligned footer: time text, or string 76 when there is none or the entry is highlighted
		if (timeText != null && !highlighted) {
			g.setColor(0x999999);
			g.drawStringAt(timeText, AppStore.displayWidth - g.getFont().stringWidth(timeText) - 4 - 4, this.getY()
					+ this.getCellHeight() - g.getFont().getHeight() - 2);
			return;
		}
		g.setColor(0xEF4072);
		g.drawStringAt(Strings.data(76), AppStore.displayWidth - g.getFont().stringWidth(Strings.data(76)) - 4 - 4,
				this.getY() + this.getCellHeight() - g.getFont().getHeight() - 2);
	}

	public final Component getCell(ItemContext list, Object value, int index, boolean isFocused, boolean hasKeyboard) {
		if (value != null && value instanceof RecordEntry) {
			RecordEntry friend = (RecordEntry) value;

			statusType = friend.getLevel();
			secure = OfflineStore.getInstance().contains(friend.getId());

			// Level 3 becomes type 4 when TimeUtil.isOffset holds for the entry's id.
			if (statusType == 3 && TimeUtil.isOffset(friend.getId())) {
				statusType = 4;
			}

			// -9900: no status icon is shown
			if (friend.getTimestamp2() == -9900L)
				statusType = 0;

			highlighted = friend.isFlagged();

			// A synced display name wins over the entry's own name. Offset ids get string 343 as a
			// prefix.
			if (TimeUtil.isOffset(friend.getId())) {
				String uName;
				if (!(uName = DataSyncManager.getInstance().getDisplayName(friend.getId())).equals("")) {
					subtitle = Strings.data(343) + uName;
				} else {
					subtitle = Strings.data(343) + friend.getName();
				}
			} else {
				String uName;
				if (!(uName = DataSyncManager.getInstance().getDisplayName(friend.getId())).equals("")) {
					subtitle = uName;
				} else {
					subtitle = friend.getName();
				}
			}
			subtitle = subtitle.trim();
			int maxWidth = LayoutHelper.rowOffset;
			if (secure) {
				if (lockIcon != null) {
					maxWidth -= lockIcon.getWidth() + 20;
				}
			}
			// A name that is too wide is cut to the first segment that TextUtil.wrap produces for
			// the available width.
			if (Fonts.tinyFont.stringWidth(subtitle) > maxWidth) {
				String[] segments = TextUtil.wrap(subtitle, maxWidth, 1, Fonts.tinyFont, true);
				subtitle = segments[0];
			}
			message = friend.getName2();
			if (friend.getLastAccess() >= 0) {
				timeText = MediaTime.relativeTime(friend.getLastAccess());
			} else {
				timeText = "";
			}
			// Avatars are fetched only for ids -3 and -2 or when AppStore.notifyLight is set.
			// Every other entry gets the generic icon "8".
			if (friend.getId() != -3L && friend.getId() != -2L && !AppStore.notifyLight) {
				avatar = Fonts.getIcon("8").scale(35, 35);
			} else {
				String avatarUrl = "";
				if (AppStore.avatarUrls.containsKey(friend.getId())) {
					avatarUrl = AppStore.getAvatarUrl(friend.getId());
				}
				// Fetches over the network once per row index, then clears the flag so repaints
				// use the cache.
				if (list.getImageFlags().isPending(index)) {
					avatar = Downloader.getInstance().load(avatarUrl, 35, 100, AppStore.cacheDir, this);
					list.getImageFlags().setPending(index, false);
				} else {
					avatar = Downloader.getInstance().loadCached(avatarUrl, 35, 100);
				}
				if (avatar != null) {
					avatar = avatar.scale(35, 35);
				} else {
					avatar = Fonts.getIcon("8").scale(35, 35);
				}
			}
			// A positive kind is both the unread count and the switch that shows the badge.
			unreadCount = friend.getKind() > 0 ? friend.getKind() : -1;
			if (friend.getKind() > 0) {
				badge = arrowIcon;
			} else {
				badge = null;
			}
		}
		return this;
	}

	public final Component getEmptyItem() {
		return contentPanel;
	}

	public final void onImageLoaded(String url, Bitmap img) {
		if (img != null && listener != null)
			listener.repaint();
	}

	public final void onImageError(String fullText) {
	}
}
