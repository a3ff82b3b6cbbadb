/*
 * Renders list rows with a single reused instance: getCell rewrites the text, leading icon,
 * trailing icon and badge fields for the row's record and returns this, and paint draws from those
 * fields, so each paint reflects only the last getCell call. Null values get emptyView and
 * placeholder records get spacer instead. Leading images come through Downloader, and a finished
 * load makes onImageLoaded repaint the listener component.
 */
package unnamed;

public final class ChatItem extends Container implements ImageListener, Paintable2 {
     private BaseItem emptyView;
     private BaseItem spacer;
     private Bitmap icon;
     private Bitmap trailingIcon;
     private Bitmap defaultIcon;
     private Bitmap badgeIcon;
     private Component listener;
     private String text;
     private boolean showBadge;
     private boolean altText;
     private Size2 bounds;
     
    public final void setAltText(boolean altText) {
	this.altText = altText;
    }
    
    public final void setListener(Component listener) {
	this.listener = listener;
    }
    
    public ChatItem() {
	this.emptyView = new BaseItem();
	listener = null;
	altText = false;
	// getPreferredHeight and getMinimumHeight both read this size and setMinimumHeight writes it,
	// so the row height is 55 unless changed through setMinimumHeight.
	this.bounds = new Size2(AppStore.displayWidth, 55);
	this.showBadge = false;
	this.spacer = new BaseItem();
	this.emptyView.getStyle().setBackgroundAlpha(255);
	this.emptyView.getStyle().setBackgroundColor(13358824);
	this.badgeIcon = Assets.createIcon("156");
	this.setPreferredHeight(55);
	this.setMinimumHeight(55);
	this.defaultIcon = Assets.createIcon("47");
    }
    
    public final Size2 getBounds() {
	return this.bounds;
    }
    
    public final int getPreferredHeight() {
	return this.bounds.getHeight();
    }
    public final void setMinimumHeight(int height) {
	this.bounds.setHeight(height);
    }
    public final int getMinimumHeight() {
	return this.bounds.getHeight();
    }
    public final void paint(CanvasPainter painter) {
	int x = this.getX() + 5;
	int y = this.getY();
	// Falls back to the default image scaled to 35 by 35 when paint runs before getCell has set an
	// icon.
	if (this.icon == null) {
	    this.icon = Assets.loadImage("8").scale(35, 35);
	}
	
	// Images and text are centred vertically in the row, e.g. a 35-pixel icon in a 55-pixel row
	// goes 10 pixels below the top.
	painter.drawImage(this.icon, x, y + (this.bounds.getHeight() - this.icon.getHeight()) / 2);
	x += this.icon.getWidth() + 5;
	painter.setColor(0);
	painter.setFont(Assets.tinyFont);
	if (this.showBadge && this.badgeIcon != null) {
	    painter.drawImage(this.badgeIcon, x, this.getY() + (this.bounds.getHeight() - this.badgeIcon.getHeight()) / 2);
	    x += this.badgeIcon.getWidth() + 2;
	}
	
	if (this.text != null) {
	    painter.setFont(Assets.tinyFont);
	    painter.drawStringAt(this.text, x, y + (this.bounds.getHeight() - painter.getFont().getHeight()) / 2);
	}
	
	if (this.trailingIcon != null) {
	    x = this.getX() + (this.getWidth() - this.trailingIcon.getWidth());
	    painter.drawImage(this.trailingIcon, x, y + (this.bounds.getHeight() - this.trailingIcon.getHeight()) / 2);
	    x -= 10;
	    if (this.showBadge && this.badgeIcon != null) {
		painter.drawImage(this.badgeIcon, x, y + (this.bounds.getHeight() - this.badgeIcon.getHeight()) / 2);
	    }
	}
	
    }
    public final Component getCell(ItemContext context, Object value, int index, boolean selected, boolean focused) {
	if (value != null) {
	    BaseEntry record;
	    // id -113 marks a placeholder row
	    if ((record = (BaseEntry)value).getId() == -113L) {
		return this.spacer;
	    } else {
		String name;
		// A non-empty name from DataSyncManager takes priority over the record's own name.
		if (!(name = DataSyncManager.getInstance().getDisplayName(record.getId())).equals("")) {
		    this.text = name;
		} else {
		    this.text = record.getName();
		}
		
		// Width budget for the text: on a 240-pixel display it starts at 185; a visible scrollbar
		// of width 6 takes 11 more and also suppresses the trailing icon.
		int availableWidth = AppStore.displayWidth - 35 - 20;
		if (context.isScrollbarVisible()) {
		    availableWidth -= context.getScrollbarWidth() + 5;
		    this.trailingIcon = null;
		} else {
		    if (record.isSelected() || context.isChecked(index)) {
			this.trailingIcon = this.defaultIcon;
		    } else {
			this.trailingIcon = null;
		    }
		    
		    if (this.trailingIcon != null) {
			availableWidth -= this.trailingIcon.getWidth() + 5;
		    }
		}
		
		this.showBadge = OfflineStore.getInstance().contains(record.getId());
		if (this.showBadge && this.badgeIcon != null) {
		    availableWidth -= this.badgeIcon.getWidth() + 20;
		}
		
		String[] lines;
		// Text that does not fit is replaced by the first wrapped line; if wrapping returns null
		// or nothing, the full text is kept.
		if (Assets.tinyFont.stringWidth(this.text) > availableWidth && (lines = TextUtil.wrap(this.text, availableWidth, 1, Assets.tinyFont, true)) != null && lines.length > 0) {
		    this.text = lines[0];
		}
		
		// Without notifyLight every row shows the default image and nothing is loaded.
		if (AppStore.notifyLight) {
		    String imageKey = "";
		    // altText switches the key source from the display-name map to the avatar URL map; a
		    // record absent from the chosen map keeps an empty key.
		    if (!this.altText) {
			if (AppStore.displayNames.containsKey(record.getId())) {
			    imageKey = AppStore.getDisplayName(record.getId());
			}
		    } else if (AppStore.avatarUrls.containsKey(record.getId())) {
			imageKey = AppStore.getAvatarUrl(record.getId());
		    }
		    
		    // rows flagged as pending start a load, the others use the cache only
		    if (context.getPendingLoads().isPending(index)) {
			this.icon = Downloader.getInstance().load(imageKey, 35, 100, AppStore.cacheDir, this);
			// Clearing the flag means a row starts a load once and its later renders read only the
			// cache.
			context.getPendingLoads().setPending(index, false);
		    } else {
			this.icon = Downloader.getInstance().getCached(imageKey, 35, 100);
		    }
		    
		    if (this.icon != null) {
			this.icon = this.icon.scale(35, 35);
		    } else {
			this.icon = Assets.loadImage("8").scale(35, 35);
		    }
		} else {
		    this.icon = Assets.loadImage("8").scale(35, 35);
		}
		
		return this;
	    }
	} else {
	    return this.emptyView;
	}
    }
    public final Component getEmptyItem() {
	return this.emptyView;
    }
    public final void onImageLoaded(String key, Bitmap image) {
	// A null image or no listener ignores the callback; the key is not checked, so any finished
	// load repaints the whole listener.
	if (image != null && this.listener != null) {
	    this.listener.repaint();
	}
	
    }
    public final void onImageError(String key) {
    }
}
