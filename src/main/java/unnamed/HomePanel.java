/*
 * Main screen with a five-entry highlight list. Choosing an entry pushes a return bundle onto
 * ScreenStack and opens the matching ChatManager screen. Entries 1 to 3 receive a Bundle that
 * other code left in a static table keyed by entry index. The table is emptied per key as each
 * bundle is read. The selection passed to the constructor is applied once, on the first onShown.
 * The command built with id -1 triggers confirmReset instead of navigation.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class HomePanel extends BaseScreen implements ResultListener4
{
    private CommandItem titleLabel = new CommandItem(Strings.get(97), -1);
    private CommandItem subtitleLabel;
    /**
     * Shared by all instances and keyed by the decimal string of the entry index, so
     * storeTarget(1, b) and takeTarget(1) both use the key "1".
     */
    private static Hashtable pendingTargets = new Hashtable();
    Bitmap headerImage = Assets.createIcon("133");
    private HighlightListView tabBar;
    private int selectedIndex;
    private boolean needsRefresh = false;
    Bitmap iconImage = Assets.createIcon("46");
    Bitmap arrowIcon = Assets.createIcon("145");

    /**
     * A second store under the same key replaces the earlier bundle before it is read.
     */
    public static void storeTarget(int key, Bundle bundle)
    {
        pendingTargets.put(String.valueOf(key), bundle);
    }

    // A stored bundle can be taken only once; it is removed when read
    private static Bundle takeTarget(int key)
    {
        Object o = pendingTargets.get(String.valueOf(key));
        if (o != null)
        {
            try
            {
                return (Bundle) o;
            }
            finally
            {
                // The finally block runs after the cast, so the entry is removed even when the
                // value is not a Bundle and the cast throws.
                pendingTargets.remove(String.valueOf(key));
            }
        }
        return null;
    }

    /**
     * A null bundle leaves selectedIndex at 0, so the first entry is selected on first show.
     */
    public HomePanel(Bundle parameters)
    {
        this.setTitle("Zalo");
        this.setLayout(new Header());
        if (parameters != null)
        {
            this.selectedIndex = parameters.getSelection();
        }
        this.setScrollable(false);
        Vector existing = new Vector();
        // The third constructor argument is the index that onResult switches on, not the position
        // in the list. The five rows carry indices 2, 1, 3, 6 and 4.
        existing.addElement(new ItemEntry(Strings.get(61), Assets.createIcon("117"), 2));
        existing.addElement(new ItemEntry(Strings.get(104), Assets.createIcon("116"), 1));
        existing.addElement(new ItemEntry(Strings.get(58), Assets.createIcon("118"), 3));
        existing.addElement(new ItemEntry(Strings.get(1), Assets.createIcon("138"), 6));
        existing.addElement(new ItemEntry(Strings.get(243), Assets.createIcon("119"), 4));
        this.tabBar = new HighlightListView(existing);
        this.tabBar.setHighlightEnabled(true);
        this.tabBar.setFont(Navigation.getInstance().getDefaultFont());
        this.tabBar.setScrollable(false);
        this.tabBar.setCommandListener(this);
        this.tabBar.setRenderer(new ContactRowRenderer(this));
        // Only non-touch devices get a labelled second command. Touch devices get an empty label.
        if (!AppStore.touchScreen)
        {
            this.subtitleLabel = new CommandItem(Strings.get(231));
        }
        else
        {
            this.subtitleLabel = new CommandItem("");
        }
        this.add("Center", this.tabBar);
        this.getStyle().setBackgroundColor(15000804);
        Vector items = new Vector();
        items.addElement(this.titleLabel);
        items.addElement(this.subtitleLabel);
        this.setCommandListener(this);
        this.getCommandBar().setCommands(items);
        // Postpones applying selectedIndex until onShown, after the list is on screen.
        this.needsRefresh = true;
    }

    public final void refresh()
    {
        this.tabBar.refreshItems();
    }

    public final void reload() {refresh();}

    public final void updateCounters() {refresh();}

    protected final void onShown()
    {
        if (this.needsRefresh)
        {
            this.needsRefresh = false;
            this.tabBar.setSelectedIndex(this.selectedIndex);
        }
    }

    public final void onResult(ActionEvent event)
    {
        // Id -1 is the id given to titleLabel, so pressing that command resets instead of
        // navigating.
        if ((event.getCommand() != null) && (event.getCommand().getId() == -1))
        {
            ChatManager.getInstance().confirmReset();
            return;
        }
        if ((event.getSource() != null) && (event.getTarget() instanceof ItemContext))
        {
            ItemEntry selected = (ItemEntry) this.tabBar.getSelectedItem();
            Bundle nav = new Bundle();
            // Saves this screen with the current list position, so that going back restores the
            // selected row.
            nav.setScreenId(9);
            nav.setSelection(this.tabBar.getSelectedIndex());
            ScreenStack.push(nav);
            Bundle result = new Bundle();
            // Cases 1 to 3 consume any stored target. A missing target passes null to the opened
            // screen. Cases 4 and 6 build a fresh bundle that differs only in page id and the
            // account-tab flag.
            switch (selected.getIndex())
            {
                case 1:
                    ChatManager.getInstance().openListView(HomePanel.takeTarget(1));
                    return;
                case 2:
                    ChatManager.getInstance().openFriendListMode1(HomePanel.takeTarget(2));
                    return;
                case 3:
                    ChatManager.getInstance().openStatusScreen(HomePanel.takeTarget(3));
                    return;
                case 4:
                    result.setPageId(104);
                    ChatManager.getInstance().openHomeScreen(result);
                    return;
                case 6:
                    result.setPageId(103);
                    result.put("showAccountTabOnly", new Boolean(true));
                    ChatManager.getInstance().openHomeScreen(result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
      public final void onStart()
    {
        // Hands startup work to the navigation queue instead of running it inline.
        Navigation.getInstance().post(new Starter(this));
    }
}
