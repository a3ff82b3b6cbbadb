/*
 * Draws one list row. getCell fills shared fields from a ChatMessage (title, quoted name, a count
 * line, avatar, premium flag) and returns this same instance; paint then draws those fields.
 * Because one object serves every row, paint shows whatever the last getCell call stored. A null
 * object maps to a plain panel and id -113 to an empty caption. Avatars come from the downloader's
 * cache, or from a download whose completion calls refresh on the listener.
 */
package unnamed;

public final class ItemView extends Container implements Paintable2, ImageListener
{
    private BaseItem panel;
    private Bitmap avatar;
    private Bitmap premiumIcon;
    private Bitmap defaultIcon;
    private CaptionItem emptyItem;
    private String name;
    private String title;
    private String info;
    private boolean premium;
    /**
     * Component refreshed when a downloaded avatar arrives; while it is null, arrivals are
     * ignored.
     */
    private Component listener;

    public final void setListener(Component listener)
    {
        this.listener = listener;
    }

    public ItemView()
    {
        panel = new BaseItem();
        listener = null;
        premium = false;
        new Size2(AppStore.displayWidth, 55);
        emptyItem = new CaptionItem();
        panel.getStyle().setOpacity(255);
        panel.getStyle().setBackground(0xcbd6e8);
        // The row is 55 px plus one tiny-font line.
        setHeight(55 + Assets.tinyFont.length());
        setPreferredHeight(55 + Assets.tinyFont.length());
        premiumIcon = Assets.createIcon("156");
        defaultIcon = Assets.createIcon("170");
    }

    public final void paint(CanvasPainter g)
    {
        int x = getX() + 5;
        int y = getY();

        if(avatar == null)
            avatar = avatar.scaled(35, 35);

        g.drawImage(avatar, x, y + (getHeight() - avatar.getHeight()) / 2);

        x += avatar.getWidth() + 5;
        g.setColor(0);
        int minTextHeight;

        // Height of the text block, used for vertical centring: the tiny title plus two bold
        // lines, or the tiny title, 5 px and one bold line when the name is empty, which matches
        // the 5 px gap drawn below.
        if(!name.equals(""))
            minTextHeight = Assets.tinyFont.length() + Assets.boldFont.length() + Assets.boldFont.length();
        else
            minTextHeight = Assets.tinyFont.length() + 5 + Assets.boldFont.length();

        int yPos = getY() + (getHeight() - minTextHeight) / 2;
        g.setFont(Assets.tinyFont);
        int iconWidth = 0;

        // The premium icon takes precedence when premium is set; otherwise the default icon is
        // drawn. Its width plus 2 pushes the title to the right.
        if(premiumIcon != null && premium)
        {
            g.drawImage(premiumIcon, x, yPos + (g.getFont().length() - premiumIcon.getHeight()) / 2);
            iconWidth = premiumIcon.getWidth() + 2;
            x += iconWidth;
        }
        else if(defaultIcon != null)
        {
            g.drawImage(defaultIcon, x, yPos + (g.getFont().length() - defaultIcon.getHeight()) / 2);
            iconWidth = defaultIcon.getWidth() + 2;
            x += iconWidth;
        }

        if(title != null)
        {
            g.setFont(Assets.tinyFont);
            g.drawStringAt(title, x, yPos);
            yPos += g.getFont().length();
        }

        // The icon offset is undone, so the name and info lines start at the icon's x rather than
        // the title's.
        x -= iconWidth;

        if(!name.equals(""))
        {
            g.setColor(0x333333);
            g.setFont(Assets.boldFont);
            g.drawStringAt(name, x, yPos);
            yPos += g.getFont().length();
        }
        else
        {
            yPos += 5;
        }

        if(info != null)
        {
            g.setColor(0x333333);
            g.setFont(Assets.boldFont);
            g.drawStringAt(info, x, yPos);
        }
    }

    public final Component getCell(ItemContext ctx, Object object, int position, boolean first, boolean first2)
    {
        if(object != null)
        {
            ChatMessage match = (ChatMessage) object;

            // Placeholder rows return the empty caption without touching the shared fields.
            if(match.getId() == -113L)
                return emptyItem;

            int count = match.getType();
            title = match.getName();
            name = match.getContent();
            // Info is the message type count followed by a fixed text suffix.
            info = (new StringBuffer()).append(count).append(" ng\u01b0\u1eddi quan t\u00e2m").toString();

            // When AppStore.notifyLight is false, the built-in icon is always used.
            if(AppStore.notifyLight)
            {
                String imagePath = "";

                if(AppStore.avatarUrls.containsKey(match.getId()))
                    imagePath = AppStore.getAvatarUrl(match.getId());

                // A set refresh flag starts a download with this view as listener and then clears
                // the flag; otherwise only the cache is read, and it may return null, in which
                // case the built-in icon is used.
                if(!ctx.getRefreshFlags().isFlagSet(position))
                {
                    avatar = Downloader.getInstance().getCachedImage(imagePath, 35, 100);
                }
                else
                {
                    avatar = Downloader.getInstance().download(imagePath, 35, 100, AppStore.cacheDir, this);
                    ctx.getRefreshFlags().setFlag(position, false);
                }

                if(avatar != null)
                    avatar = avatar.scaled(35, 35);
                else
                    avatar = Assets.getIcon("8").scaled(35, 35);
            }
            else
            {
                avatar = Assets.getIcon("8").scaled(35, 35);
            }

            // Width budget for text: display width less the avatar and 20 px, less the premium
            // icon width plus 2 when premium. For example, 240 − 35 − 20 = 185, then 173 with a 10
            // px icon.
            int maxWidth = AppStore.displayWidth - avatar.getWidth() - 20;
            premium = match.isLoaded();

            if(premium && premiumIcon != null)
                maxWidth -= premiumIcon.getWidth() + 2;

            // the quoted name also leaves room for the quote marks
            int nameWidth = maxWidth - Assets.boldFont.indexOf("\"\"");

            // The scrollbar is taken off after nameWidth is derived, so it narrows the title and
            // info lines but not the name.
            if(ctx.hasScrollbar())
                maxWidth -= ctx.getScrollbarWidth();

            String wrappedTitle[];
            if(title != null && Assets.tinyFont.indexOf(title) > maxWidth && (wrappedTitle = ItemList.wrapText(title, maxWidth, 1, Assets.tinyFont, true)) != null && wrappedTitle.length > 0)
                title = wrappedTitle[0];

            if(name != null && !name.equals(""))
            {
                int hashIndex;
                String wrappedName[];

                // Everything from the position that ErrorText.findBreak returns onward is dropped
                // from the name.
                if((hashIndex = ErrorText.findBreak(name)) != -1)
                    name = name.substring(0, hashIndex);

                if(Assets.boldFont.indexOf(name) > nameWidth && (wrappedName = ItemList.wrapText(name, nameWidth, 1, Assets.boldFont, true)) != null && wrappedName.length > 0)
                    name = wrappedName[0];

                name = (new StringBuffer()).append("\"").append(name).append("\"").toString();

            }
            else
            {
                name = "";
            }

            String wrappedInfo[];

            if(info != null && Assets.boldFont.indexOf(info) > maxWidth && (wrappedInfo = ItemList.wrapText(info, maxWidth, 1, Assets.boldFont, true)) != null && wrappedInfo.length > 0)
                info = wrappedInfo[0];
        }
        else
        {
            return panel;
        }

        return this;
    }

    public final Component getEmptyItem()
    {
        return panel;
    }

    /**
     * A refresh is requested only when a real image arrived and a listener is set.
     */
    public final void onImageLoaded(String string, Bitmap image)
    {
        if(image != null && listener != null)
        {
            listener.refresh();
        }
    }

    @Override
    public final void onImageError(String s)
    {

    }
}
