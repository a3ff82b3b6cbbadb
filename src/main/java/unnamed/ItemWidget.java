/*
 * List cell renderer for notice entries: getCell loads one NoticeItem's icon, tags and subtitle
 * into this shared widget and sizes it, then paint draws them; any other object gets a plain
 * styled item instead. Icons come from the Downloader cache, with this widget registered as the
 * load listener so that it can ask its parent to redraw when an image arrives.
 */
package unnamed;

public final class ItemWidget extends Container implements Paintable2, ImageListener
{
	/**
	 * Fallback cell with full alpha and a light blue background, also returned as the empty item.
	 */
	private BaseItem style = new BaseItem();
	private Bitmap  icon = null;
	private ItemList tags;
	private String subtitle;
	private Component parent;
	public final void setParent(Component value) {parent = value;}

	public ItemWidget()
	{
		style.getStyle().setAlpha(255);
		style.getStyle().setBackgroundColor(0xcbd6e8);
	}

	public final void paint(CanvasPainter g)
	{
		int x = getX();
		int y = getY();
		// Falls back to asset icon "8" at 35x35 when getCell has not set one yet.
		if (icon == null) icon = Assets.getIcon("8").resize(35, 35);
		x += 5;
		// Centres the icon vertically within the cell height.
		g.drawImage(icon, x, y + (getHeight() - icon.getHeight())/2);
		x += (5 + icon.getWidth());
		y += 5;
		if (tags != null) LayoutRow.drawRowsLeft(g, x, y, tags, false);
		if (subtitle != null)
		{
			g.setColor(0x999999);
			TextFont fnt = g.getFont();
			int sw = fnt.stringWidth(subtitle);
			// Right-aligned against the width with a 2 pixel margin above the bottom edge.
			g.drawStringAt(subtitle, getWidth() - sw - 2, getY() + getHeight() - fnt.getHeight() - 2);
		}
	}

	public final Component getCell(ItemContext ctx, Object obj, int index, boolean sel, boolean exp)
	{
		if (obj instanceof NoticeItem)
		{
			NoticeItem it = (NoticeItem)obj;
			subtitle = it.getSubtitle();
			// The icon only changes when the flag is on and the cell is not expanded; otherwise
			// the icon from the previous call stays.
			if (AppStore.notifyLight && !exp)
			{
				Bitmap cachedImage;
				String src = it.getIconUrl();
				// An index flagged pending triggers a full load with this widget as listener, and
				// the flag is cleared so later passes only read the cache.
				if (ctx.getPendingSet().contains(index))
				{
					cachedImage = Downloader.getInstance()
					.load(src,
					35, 100,
					AppStore.cacheDir,
					this);
					ctx.getPendingSet().setFlag(index, false);
				}
				else
				{
					cachedImage = Downloader.getInstance()
					.loadCached(src,35,100);
				}
				if(cachedImage != null)
				{
					this.icon = cachedImage.resize(35,35);
				}
				else
				{
				 	this.icon = Assets.getIcon("8").resize(35, 35);
				}
			}
			int width = 0;
			tags = it.getTags();
			if(tags!=null)
			{
				// Width is the larger of 35 and (tag count + 1) times the bold font height plus
				// 12; for example 3 tags at height 20 give 4*20+12 = 92. Without tags it stays 0,
				// and the same value is used as preferred height.
				width += 35;
				width = Math.max(width, (tags.getItems().size() + 1)*Assets.boldFont.getHeight() + 10 + 2);
			}
			setWidth(width);
			setPreferredH(width);
			return this;
		}
		return style;
	}

	public final Component getEmptyItem()
	{
		return style;
	}

	public final void onImageError(String text) {}
	/**
	 * Redraws the parent so the new icon is read from cache on the next getCell; it does nothing
	 * until setParent has been called.
	 */
	public final void onImageLoaded(String arg0, Bitmap arg1)
	{
		if (parent != null) parent.requestRedraw();
	}
}
