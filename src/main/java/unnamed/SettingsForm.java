/*
 * Shows a menu screen of seven icon entries, each tagged with a command code, and opens the
 * matching screen when one is chosen. The constructor builds the list, restores the selected row
 * from an optional Bundle, and sets pendingSelect so that onShow applies that selection once. When
 * an entry is chosen, onResult pushes a bundle with the current row and scroll offset onto
 * ScreenStack before opening the next screen. A menu command with id -1 instead calls
 * dispatchRequest.
 */
package unnamed;

import java.util.Vector;

public final class SettingsForm extends BaseScreen implements ResultListener4 {

	private Command2 titleLabel;
	private HighlightListView itemList;
    private boolean pendingSelect;
    private int cmdOpen;
    private int cmdRemoveAll;
    private int cmdForward;
    private int cmdSettings;
    private int cmdBlessing;
    private int cmdDelete;
    int cmdCall;
    int cmdMessage;
    private int selectedIndex;
    Bitmap footerImage;
    Bitmap headerImage;
    private Command2 statusLabel;
    
    public SettingsForm(final Bundle bundle) {
        super(Strings.get(58));
        // These codes are stored in the list entries and matched in onResult; they are separate
        // from the rows' positions.
        this.cmdOpen = 1;
        this.cmdRemoveAll = 2;
        this.cmdForward = 3;
        this.cmdSettings = 4;
        this.cmdBlessing = 6;
        this.cmdDelete = 8;
        this.cmdCall = 9;
        this.cmdMessage = 10;
        
        new Parent(" ", this.cmdOpen);
        new Parent(" ", this.cmdRemoveAll);
        new Parent(" ", this.cmdForward);
        new Parent(" ", this.cmdSettings);
        this.titleLabel = new Command2(Strings.get(26), -1);
        this.headerImage = Fonts.createIcon("133");
        this.pendingSelect = false;
        this.footerImage = Fonts.createIcon("145");
        this.setScrollable(false);

        this.getMenuBar().removeAll();
        this.setLayout(new BorderLayoutManager());
        
        final Vector items;
        (items = new Vector()).addElement(new ItemEntry(Strings.get(4), Fonts.createIcon("120"), this.cmdSettings));
        items.addElement(new ItemEntry(Strings.get(135), Fonts.createIcon("121"), this.cmdOpen));
        items.addElement(new ItemEntry(Strings.get(102), Fonts.createIcon("122"), this.cmdForward));
        items.addElement(new ItemEntry(Strings.get(340), Fonts.createIcon("143"), this.cmdDelete));
        items.addElement(new ItemEntry(Strings.get(374), Fonts.createIcon("155"), this.cmdCall));
        items.addElement(new ItemEntry("Lời chúc", Fonts.createIcon("157"), this.cmdMessage));
        items.addElement(new ItemEntry(Strings.get(300), Fonts.createIcon("132"), this.cmdBlessing));
        
        // Without a bundle the selection stays at 0, the first row.
        if (bundle != null) {
            this.selectedIndex = bundle.getSelectedIndex();
        }
        this.itemList = new HighlightListView(items);
        this.itemList.setCyclic(true);
        // Touch devices get the compact list layout, others the full one.
        if (AppStore.touchSupported) {
        	this.itemList.setCompact(true);
        }
        else {
        	this.itemList.setCompact(false);
        }
        
        this.itemList.setScrollable(false);
        this.itemList.setCommandListener((ResultListener4)this);
        this.itemList.setRenderer(new SettingsListListener(this));
        this.add((Object)"Center", (Component)this.itemList);
        this.getContentPane().getStyle().setBgColor(15000804);
        // Non-touch devices get a text label in the second menu slot; touch devices get an empty
        // one.
        if (!AppStore.touchSupported) {
        	this.statusLabel = new Command2(Strings.get(231));
        }
        else {
        	this.statusLabel = new Command2("");
        }
        final Vector items2;
        (items2 = new Vector()).addElement(this.titleLabel);
        items2.addElement(this.statusLabel);
        this.getMenuBar().setItems(items2);
        this.setCommandListener((ResultListener4)this);

        // Selection is deferred to onShow, which applies it once, on the first show after
        // construction.
        this.pendingSelect = true;
    }
    
    protected final void onShow() {
        if (this.pendingSelect) {
            this.pendingSelect = false;
            this.itemList.select(this.selectedIndex);
        }
    }
    
    public final void onResult(final ActionEvent result) {
        if (result.getSource() instanceof ItemContext) {
            // The entry's code decides the action; the row index is kept separately so the
            // position can be saved.
            final int index = ((ItemEntry)this.itemList.getSelectedItem()).getIndex();
            this.selectedIndex = this.itemList.getSelectedIndex();
            final Bundle bundle;
            (bundle = new Bundle()).setSource(17);
            bundle.setTarget(17);
            bundle.setSelectedIndex(this.itemList.getSelectedIndex());
            bundle.setScrollOffset(this.itemList.getScrollOffset());
            // The bundle is pushed before any code is checked, so it is pushed even when no branch
            // matches.
            ScreenStack.push(bundle);
            if (index == this.cmdOpen) {
                final Bundle bundle2;
                (bundle2 = new Bundle()).setTarget(175);
                App2.getInstance().openFriendInviteForm(bundle2);
                return;
            }
            // The remove-all and settings codes open the same friend list, with no selection and
            // SHOW_REMOVE_ALL false.
            if (index == this.cmdRemoveAll) {
                final Bundle bundle3;
                (bundle3 = new Bundle()).setSelectedIndex(-1);
                bundle3.put("SHOW_REMOVE_ALL", new Boolean(false));
                App2.getInstance().openFriendListScreen4(bundle3);
                return;
            }
            // Forward passes the pushed bundle itself as the argument.
            if (index == this.cmdForward) {
                App2.getInstance().openFriendListScreen(bundle);
                return;
            }
            if (index == this.cmdSettings) {
                final Bundle bundle4;
                (bundle4 = new Bundle()).setSelectedIndex(-1);
                bundle4.put("SHOW_REMOVE_ALL", new Boolean(false));
                App2.getInstance().openFriendListScreen4(bundle4);
                return;
            }
            if (index == -100) {
                App2.getInstance().confirmReset();
                return;
            }
            // Blessing opens the server configuration with source 17 and target 140.
            if (index == this.cmdBlessing) {
                final Bundle bundle5;
                (bundle5 = new Bundle()).setSource(17);
                bundle5.setTarget(140);
                App2.getInstance().openServerConfig(bundle5);
                return;
            }
            if (index == this.cmdDelete) {
                final Bundle bundle6;
                (bundle6 = new Bundle()).setSelectedIndex(-1);
                App2.getInstance().openChatRoomForm(bundle6);
                return;
            }
            if (index == this.cmdCall) {
                final Bundle bundle7;
                (bundle7 = new Bundle()).setTarget(164);
                App2.getInstance().openFriendInviteScreen(bundle7);
                return;
            }
            if (index == this.cmdMessage) {
                final Bundle bundle8;
                (bundle8 = new Bundle()).setTarget(166);
                App2.getInstance().openGreetings(bundle8);
                return;
            }
        }
        else {
            int commandId;
            // Outside the list, only a Parent-sourced command with id -1, the id given to
            // titleLabel, has an effect: it calls dispatchRequest.
            if (result.getSource() instanceof Parent && (commandId = result.getCommand().getId()) == -1) {
                App2.getInstance().dispatchRequest();
            }
        }
    }
}
