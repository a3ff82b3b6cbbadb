/*
 * Fills one reusable row panel with the image, overlay, status icon, caption, duration and size
 * for a message, so a list can paint each row by calling drawContent with that row's message and
 * position. Images come from Downloader. A row whose position is marked in the listener's
 * selection is fetched through the session-keyed load, with this renderer as callback, and
 * onImageLoaded then asks the listener to refresh. handleEvent must supply that listener, or no
 * selection-driven loading or refresh happens. setState attaches the panel and label to the
 * widget's layout.
 */
package unnamed;

public final class SongRowRenderer extends Widget implements Paintable2
{
  final TextFont metrics = Assets.boldFont;
  private RowPanel rowPanel;
  private ItemContext listener;
  /**
   * Fixed when the renderer is built as the display width less 135, so a display width of 240
   * gives 105; wider captions are cut to one line in drawContent.
   */
  private int maxTextWidth = AppStore.displayWidth - 100 - 35;
  /**
   * These icons are fetched from Assets on first use and then kept for every later row.
   */
  private Bitmap pausedIcon;
  private Bitmap emptyIcon;
  private Bitmap defaultMarkIcon;
  private Bitmap lossyIcon;
  private Bitmap lossIcon;
  private Bitmap moreIcon;
  private Bitmap fileIcon;
  private Bitmap warningIcon;
  private Bitmap hiResIcon;
  /**
   * A null default image is built in drawContent from icon "111", resized to cellSize. The play
   * and hover images are read only through the static accessors.
   */
  private Bitmap defaultImage = null;
  private Bitmap playImage = null;
  private Bitmap hoverImage = null;
  /**
   * Always 50 by 50. Its width is the width passed to Downloader, with 75 passed separately, and
   * both sides size the default image.
   */
  private final Size2 cellSize;

  public SongRowRenderer(Bitmap defaultImage, Bitmap playImage, Bitmap hoverImage)
  {
    setLayout(new Header());
    this.cellSize = new Size2(50, 50);
    this.rowPanel = new RowPanel(this);
    this.defaultImage = defaultImage;
    this.playImage = playImage;
    this.hoverImage = hoverImage;
  }

  /**
   * Width is the message's getHeight plus 55. Height is getWidth raised to at least 65, plus 40,
   * then reduced by state. For example, getWidth 30 with state -204 gives 65 + 40 - 10 = 95.
   */
  public static Size2 computeCellSize(Message message)
  {
    int width = message.getHeight() + 35 + 20;
    int height = Math.max(message.getWidth(), 65);
    height += 40;
    switch (message.getState())
    {
    case -205:
      height -= 5;
      break;
    case -204:
      height -= 10;
      break;
    case -220:
    case -219:
    case -218:
    case -217:
      height -= 5;
      break;
    default:
      break;
    }
    return new Size2(width, height);
  }

  /**
   * The same rowPanel serves every row, so each part that can differ between messages is
   * overwritten here. State -205 skips the image choice and gets a mode-based icon further down.
   */
  public final void drawContent(Message message, int position)
  {
    int actionCode = message.getActionCode();
    int state = message.getState();
    String text = null;
    if (state != -205)
    {
      String url = message.getFileName();
      String query = "";
      // Only a non-empty file name gets a session query. A missing or invalid key blanks the URL,
      // though an outgoing message can still replace it below.
      if (!url.equals(""))
        try
        {
          String sessionKey = SessionManager.getInstance().getSessionKey();
          query = query + "?session_key=" + ErrorText.encode(sessionKey, false);
        }
        catch (InvalidSessionKeyException e)
        {
          url = "";
        }
      if (message.isOutgoing())
      {
        // Outgoing messages with sound on and no failure keep the file name, with a private:/
        // prefix mapped into the scaled directory. Otherwise the message's own URL is used.
        if ((AppStore.soundEnabled) && (!message.getFailed()))
        {
          if (url.startsWith("private:/"))
            url = AppStore.scaledDir + url.substring("private:/".length());
        }
        else
          url = message.getUrl();
        // The ready flag is consumed here and turned into a selection mark, so the load below
        // takes the session-keyed path once for this position.
        if (message.getImageReady())
        {
          message.clearImageReady(false);
          if (this.listener != null)
            this.listener.getSelection().setSelected(position, true);
        }
      }
      Bitmap image;
      // A selected row reloads its image through the session-aware download
      if ((this.listener != null) && (this.listener.getSelection().isSelected(position)))
      {
        this.listener.getSelection().setSelected(position, false);
        // The mark is cleared first, so each readiness signal gives only one callback-driven load;
        // the result arrives in onImageLoaded.
        image = Downloader.getInstance().load(url, query, this.cellSize.getWidth(), 75, AppStore.cacheDir, this);
      }
      else
        image = Downloader.getInstance().loadSized(url, this.cellSize.getWidth(), 75);
      if (this.defaultImage == null)
        this.defaultImage = Assets.createIcon("111").resize(this.cellSize.getWidth(), this.cellSize.getHeight());
      // Both layers are reset before the choice below, so an overlay from a previous row never
      // stays on this one.
      this.rowPanel.setBaseImage(this.defaultImage);
      this.rowPanel.setOverlayImage(null);
      // With a loaded image, states -217 to -220 add an overlay icon on it. Without one, those
      // states and -204 replace the base image with their own icon.
      if (image != null)
      {
        this.rowPanel.setBaseImage(image);
        if (state == -219)
        {
          if (this.moreIcon == null)
            this.moreIcon = Assets.getIcon("159");
          this.rowPanel.setOverlayImage(this.moreIcon);
        }
        else if (state == -217)
        {
          if (this.fileIcon == null)
            this.fileIcon = Assets.getIcon("160");
          this.rowPanel.setOverlayImage(this.fileIcon);
        }
        else if (state == -218)
        {
          if (this.warningIcon == null)
            this.warningIcon = Assets.getIcon("161");
          this.rowPanel.setOverlayImage(this.warningIcon);
        }
        else if (state == -220)
        {
          if (this.hiResIcon == null)
            this.hiResIcon = Assets.getIcon("167");
          this.rowPanel.setOverlayImage(this.hiResIcon);
        }
        else
        {
          this.rowPanel.setOverlayImage(null);
        }
      }
      else
      {
        this.rowPanel.setOverlayImage(null);
        if (state == -219)
        {
          if (this.emptyIcon == null)
            this.emptyIcon = Assets.getIcon("163");
          this.rowPanel.setBaseImage(this.emptyIcon);
        }
        else if (state == -217)
        {
          if (this.defaultMarkIcon == null)
            this.defaultMarkIcon = Assets.getIcon("164");
          this.rowPanel.setBaseImage(this.defaultMarkIcon);
        }
        else if (state == -218)
        {
          if (this.lossyIcon == null)
            this.lossyIcon = Assets.getIcon("165");
          this.rowPanel.setBaseImage(this.lossyIcon);
        }
        else if (state == -220)
        {
          if (this.lossIcon == null)
            this.lossIcon = Assets.getIcon("166");
          this.rowPanel.setBaseImage(this.lossIcon);
        }
        else if (state == -204)
        {
          if (this.pausedIcon == null)
            this.pausedIcon = Assets.getIcon("162");
          this.rowPanel.setBaseImage(this.pausedIcon);
        }
        else
        {
          if (this.defaultImage == null)
            this.defaultImage = Assets.createIcon("111").resize(this.cellSize.getWidth(), this.cellSize.getHeight());
          this.rowPanel.setBaseImage(this.defaultImage);
        }
      }
    }
    // Status icon and caption follow the action code. Codes outside these groups leave the caption
    // null unless a state rule below sets it.
    this.rowPanel.setStatusIcon(null);
    if ((actionCode == -27) || (actionCode == -12))
    {
      text = message.isOutgoing() ? Strings.get(175) : Strings.get(74);
      this.rowPanel.setStatusIcon(null);
    }
    else if (actionCode == -16)
    {
      this.rowPanel.setStatusIcon(Assets.getIcon("6"));
      if (message.isOutgoing())
        text = Strings.get(175);
      else
        text = Strings.get(74);
    }
    else if ((actionCode == -29) || (actionCode == -13) || (actionCode == -14) || (actionCode == -11) || (actionCode == -33))
    {
      this.rowPanel.setStatusIcon(Assets.getIcon("30"));
      // For incoming transfers the caption is Strings.get(213) with the progress appended, so
      // progress 40 ends in " 40%".
      text = message.isOutgoing() ? Strings.get(241) : new StringBuffer().append(Strings.get(213)).append(" ").append(message.getProgress()).append("%").toString();
    }
    else if ((actionCode == -28) || (actionCode == -15))
    {
      this.rowPanel.setStatusIcon(Assets.getIcon("6"));
      // Error code -201 gives the same caption in both directions; other errors differ by
      // direction.
      if (message.isOutgoing())
        text = message.getErrorCode() == -201 ? Strings.get(341) : Strings.get(257);
      else
        text = message.getErrorCode() == -201 ? Strings.get(341) : Strings.get(256);
    }
    else if ((actionCode == -17) || (actionCode == -24))
    {
      switch (state)
      {
      case -220:
        text = "Xem chi tiết";
        break;
      case -205:
        text = Strings.get(194);
        break;
      case -204:
        text = Strings.get(268);
        break;
      default:
        break;
      }
      this.rowPanel.setStatusIcon(null);
    }
    else if (actionCode == -30)
    {
      text = Strings.get(35);
      this.rowPanel.setStatusIcon(null);
    }
    // For state -205 the duration starts as a placeholder, and the base image is picked by mode,
    // overriding anything set above.
    if (state == -205)
    {
      this.rowPanel.setDuration("--:--");
      this.rowPanel.setBaseImage(Assets.getIcon(message.getMode() == -100 ? "101" : "100"));
    }
    // Mode -100 shows the message's duration text. Otherwise a positive stored duration is
    // formatted, and a zero or negative one keeps the placeholder.
    if ((state == -205) && ((actionCode == -24) || (actionCode == -17) || (actionCode == -31)))
    {
      if (message.getMode() == -100)
      {
        text = "Đang nghe";
        this.rowPanel.setDuration(" " + message.getDurationText() + " ");
      }
      else
      {
        text = "Nghe";
        // the clip's length once it is known (recorded here or played once)
        this.rowPanel.setDuration(Message.getDuration(message) > 0L ? " " + SaveThread.formatTime(Message.getDuration(message)) + " " : "--:--");
      }
    }
    if ((state == -219) || (state == -217) || (state == -220) || (state == -218))
    {
      if (state == -219)
      {
        text = !message.getTitle().equals("") ? message.getTitle() : "Album ảnh";
      }
      else
      {
        if (!message.getTitle().equals(""))
          text = message.getTitle();
        else
          text = "Xem chi tiết";
      }
      // A caption measuring wider than maxTextWidth is replaced by the first line
      // ItemList.wrapText returns.
      if (this.metrics.indexOf(text) > this.maxTextWidth)
        text = ItemList.wrapText(text, this.maxTextWidth, 1, this.metrics, true)[0];
    }
    Size2 size = computeCellSize(message);
    // Width grows to the caption measure plus 75 when that is larger; a measure of 120 gives at
    // least 195. The four overlay states get 20 more.
    size.setWidth(Math.max(this.metrics.indexOf(text) + 35 + 40, size.getWidth()));
    this.rowPanel.setState(state);
    if ((state == -219) || (state == -217) || (state == -220) || (state == -218))
      size.setWidth(size.getWidth() + 20);
    this.rowPanel.setInfo(message.getLayout(), MediaTime.relativeTime(message.getTimestamp()), size);
    this.rowPanel.setText(text);
    // Both flags are set on every draw, so they never carry over between rows.
    this.rowPanel.setPlaying(actionCode == -17);
    this.rowPanel.setPaused(actionCode == -24);
  }

  public final void onImageLoaded(String key, Bitmap image)
  {
    // Only a successful load with a listener present triggers a refresh.
    if ((image != null) && (this.listener != null))
      this.listener.refresh();
  }

  public final void onImageError(String title)
  {
  }

  public final void setState(int side)
  {
    // Alignment is set only while the widget is not visible: sides 1 and 3 mirror the horizontal
    // padding, and any other side leaves the style unchanged.
    if (!getVisible())
    {
      if (side == 1)
      {
        this.rowPanel.getStyle().setAlign(1);
        this.rowPanel.getStyle().setPadding(8, 2, 0, 10);
      }
      else if (side == 3)
      {
        this.rowPanel.getStyle().setAlign(3);
        this.rowPanel.getStyle().setPadding(8, 2, 10, 0);
      }
    }
    else
      this.rowPanel.getStyle().setPadding(7, 2, 10, 0);
    // The label sits below the row panel in this widget's layout.
    add("South", (Component) this.label);
    add("Center", this.rowPanel);
  }

  public final void handleEvent(ItemContext context)
  {
    // Until this is set, drawContent skips selection handling and onImageLoaded never refreshes.
    this.listener = context;
  }

  /**
   * These static accessors give other code in the package read access to the private hover and
   * play images.
   */
  static Bitmap getHoverImage(SongRowRenderer renderer)
  {
    return renderer.hoverImage;
  }

  static Bitmap getPlayImage(SongRowRenderer renderer)
  {
    return renderer.playImage;
  }
}
