/*
 * Screen listing notices, restored from a bundle or from the cached favourites in ResponseCache.
 * On the first onShown it copies the items into both the list model and the view, and restores the
 * saved scroll and selection. Selecting a notice of type 1 or 2 opens a comment screen for the
 * sender. If the sender is not found locally, the screen first queues a profile request tagged
 * with pendingRequestId and shows a progress dialog. openChat pushes a return bundle holding the
 * list position, which the constructor reads back. The header command clears the cache and
 * dispatches a request.
 */
package unnamed;

import java.util.Vector;

public final class NotificationPanel extends BaseScreen implements ResultListener4
{
    private CommandItem headerLabel = new CommandItem(Strings.get(26), -104);
    private CommandItem emptyLabel = new CommandItem("", -109);
    /**
     * Stays null when no bundle is passed, which onShown treats the same as an empty list.
     */
    private Vector items;
    private int savedSelection = 0;
    private int savedScroll = 0;
    private ItemWidget selectionListener;
    private FileTask adapter;
    private HighlightListView listPanel;
    /**
     * lastId, lastTime and lastType hold the chosen notice while a profile request is outstanding,
     * so openChat can be called later with the same values.
     */
    long lastId;
    String lastTime;
    int lastType;
    private boolean firstLoad = true;
    private CommandItem emptyHint = new CommandItem("");
    /**
     * -1 means no profile request is pending. It is set to a fresh sequence number when a request
     * is queued and reset by the header command and by openChat.
     */
    int pendingRequestId = -1;
    private Closeable requestCallback = new ItemActionListener(this);

    public NotificationPanel(Bundle bundle)
    {
        super(Strings.get(297));
        Vector items = new Vector();
        items.addElement(this.headerLabel);
        items.addElement(this.emptyLabel);
        this.getCommandBar().setCommands(items);
        this.setCommandListener(this);
        this.getStyle().setBackgroundColor(15000804);
        this.setLayout(new Header());
        this.selectionListener = new ItemWidget();
        this.adapter = new FileTask();
        this.listPanel = new HighlightListView();
        this.listPanel.setModel(this.adapter);
        this.listPanel.setupLayout();
        this.listPanel.getStyle().setFont(Navigation.getInstance().getDefaultFont());
        this.listPanel.setCommandListener(this);
        this.listPanel.setScrollToEnd(false);
        this.listPanel.setHighlightEnabled(true);
        this.listPanel.setScrollable(false);
        this.listPanel.setWrapAround(false);
        this.setScrollable(false);
        this.add("Center", this.listPanel);
        if (bundle != null)
        {
            // A list carried in the bundle takes precedence and is written back to the cache.
            // Otherwise the cached favourites are used.
            Object cachedItems = bundle.get("$data$");
            if (cachedItems != null)
            {
                this.items = (Vector) cachedItems;
                ResponseCache.getInstance().setFavorites(this.items);
            }
            else
            {
                this.items = ResponseCache.getInstance().getFavorites();
            }
            this.savedSelection = bundle.getSelection();
            this.savedScroll = bundle.getScroll();
        }
    }

    @Override
    protected final void onShown()
    {
        super.onShown();
        if (this.firstLoad)
        {
            // Resets the stored sync count and persists it on the first display only.
            AppStore.syncCount = 0;
            AppStore.saveInfo();
            this.firstLoad = false;
            this.listPanel.setSelectionListener(this.selectionListener);
            this.selectionListener.setParent(this.listPanel);
            if ((this.items != null) && !this.items.isEmpty())
            {
                int size = this.items.size();
                Vector copy = new Vector();
                for (int i = 0; i < size; i++)
                {
                    // Each element is cast to NoticeItem, so a non-notice element in the source
                    // list throws here.
                    copy.addElement((NoticeItem) this.items.elementAt(i));
                }
                // The model and the view share one copy, so later changes to items do not reach
                // the list.
                this.adapter.setItems(copy);
                this.listPanel.setItems(copy);
                // A negative saved scroll means "scroll to end" instead of a position.
                if (this.savedScroll >= 0)
                {
                    this.listPanel.setScrollPosition(this.savedScroll);
                }
                else
                {
                    this.listPanel.setScrollToEnd(true);
                }
                // A saved selection beyond the current item count falls back to 0. For example,
                // selection 5 with 3 items selects row 0.
                if (this.listPanel.getModel().getCount() > this.savedSelection)
                {
                    this.listPanel.setSelectedIndex(this.savedSelection);
                }
                else
                {
                    this.listPanel.setSelectedIndex(0);
                }
                // Cleared so that a later reload of the same data does not reuse the stale
                // position.
                this.savedScroll = 0;
                this.savedSelection = 0;
            }
            else
            {
                this.listPanel.setEmptyMessage("Kh\u00f4ng c\u00f3 th\u00f4ng b\u00e1o m\u1edbi.", Assets.getIcon("11"));
            }
            // Non-touch devices show the second command label only when there is at least one
            // item.
            if (!AppStore.touchScreen)
            {
                if (this.adapter.getCount() <= 0)
                {
                    this.getCommandBar().setCommandLabel("", this.emptyHint);
                }
                else
                {
                    this.getCommandBar().setCommandLabel(Strings.get(231), this.emptyHint);
                }
            }
        }
    }

    @Override
      protected final void onShow()
    {
        super.onShow();
        // Runs the update on the navigation queue each time the screen is shown.
        Navigation.getInstance().post(new PanelUpdateTask(this));
    }

    public final void onResult(ActionEvent event)
    {
        // -104 is headerLabel's id. There is no return here, so the list-source check below still
        // runs for the same event.
        if ((event.getCommand() != null) && (event.getCommand().getId() == -104))
        {
            this.pendingRequestId = -1;
            ResponseCache.getInstance().clearFavorites();
            ChatManager.getInstance().dispatchRequest();
        }
        if (event.getSource() instanceof HighlightListView)
        {
            NoticeItem selected = (NoticeItem) this.listPanel.getSelectedItem();
            this.lastType = selected.getType();
            // Only types 1 and 2 open a chat. Other types are ignored.
            if ((this.lastType == 1) || (this.lastType == 2))
            {
                this.lastId = selected.getImageId();
                this.lastTime = selected.getTime();
                long friendId = selected.getSenderId();
                BaseEntry friend = null;
                // The user's own notices build a FriendInfo from the stored id and name, with no
                // lookup.
                if (friendId == AppStore.userId)
                {
                    friend = new FriendInfo();
                    friend.setId(AppStore.userId);
                    friend.setName(AppStore.fullName);
                }
                else
                {
                    // Pending entries are checked before stored records. Only when both lookups
                    // miss is the profile fetched remotely.
                    friend = DataSyncManager.getInstance().getPendingById(friendId);
                    if (friend == null)
                    {
                        friend = DataSyncManager.getInstance().getRecord(friendId);
                    }
                }
                if (friend == null)
                {
                    // Profile not cached: request it and show a progress dialog
                    this.pendingRequestId = AppStore.nextSequence();
                    ProfileRequest req = new ProfileRequest(friendId, this.requestCallback);
                    req.setRequestId(this.pendingRequestId);
                    TaskQueue.getInstance().enqueue(req);
                    String loadingTitle = Strings.get(201);
                    // The dialog gets a ClearFlagListener bound to this screen.
                    ChatManager.getDialogHost().show(Strings.get(203), loadingTitle,
                                     0, new ClearFlagListener(this));
                    return;
                }
                this.openChat(friend, this.lastId, this.lastTime, this.lastType);
            }
        }
    }

    final void openChat(BaseEntry friend, long id, String time, int type)
    {
        Bundle nav = new Bundle();
        nav.put("FRIEND", friend);
        // Selection and scroll are saved so the constructor can restore them through getSelection
        // and getScroll when this screen is rebuilt.
        nav.setSelection(this.listPanel.getSelectedIndex());
        nav.setScroll(this.listPanel.getScrollPosition());
        nav.setScreenId(27);
        ScreenStack.push(nav);
        // Marks any outstanding profile request as no longer awaited once the chat opens.
        this.pendingRequestId = -1;
        Bundle result = new Bundle();
        result.put("FRIEND", friend);
        result.put("IMAGEID", new Long(id));
        result.put("TIME", time);
        result.put("ACTION", new Integer(type));
        ChatManager.getInstance().openCommentScreen(result);
    }
}
