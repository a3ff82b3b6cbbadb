/*
 * Builds one screen that shows one of three panels, chosen by the mode value. SECT_ONE is the
 * account panel with avatar, name, status text, upload button and photo strip; SECT_TWO is the
 * notification settings list with toggle rows and radio items; SECT_THREE is a menu list. When a
 * tab bar is present, tab changes reach onScroll, which sets mode, calls loadIcons to fill
 * imageCache and then showMode to discard and rebuild the panels; getIcon reads that cache, so
 * icons must be loaded first. The constructor queues a profile request whose reply, through
 * onRequestSuccess, updates the AppStore fields and redraws the account widgets. Image sending
 * goes through openImage or loadUrl to a Connection that reports to onFinished or onFailed, and
 * static accessors let the helper listener classes reach the private state.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Home screen: the account view on its own, or a tab bar with the
 * notification settings tab and the menu tab.
 */
public final class HomeScreen extends BaseScreen implements CanvasListener, UploadListener, ResultListener4, Closeable {
    /**
     * Mode values, also used as the Integer keys of the tab bar entries so onScroll can map a tab
     * back to a mode.
     */
    static final int SECT_ONE = 103;
    static final int SECT_TWO = 104;
    static final int SECT_THREE = 105;

    private BaseItem avatar = null;
    private ListRowItem itemFourth = null;
    private ListRowItem itemFirst = null;
    private ListRowItem itemSecond = null;
    private ListRowItem itemThird = null;
    private RadioItem radioOne = null;
    private RadioItem radioZero = null;
    private RadioItem radioThree = null;
    private RadioItem radioFour = null;
    private RadioItem radioTwo = null;
    /**
     * Image path taken from the bundle key "$IMAGEPATH$"; an empty string means no image, which
     * onShow tests with equals("").
     */
    private String imagePath = "";
    private ImageScaleRequest uploadTask;
    Connection linkLoader;
    private CarouselView tabBar;
    private LayoutManager layout;
    NamedId optionOne;
    NamedId optionTwo;
    InputScreen choiceList;
    private BaseItem nameLabel;
    private TextLabel statusField;
    private HighlightListView tabMenu;
    /**
     * Current mode: taken from the bundle, replaced by SECT_THREE in tab mode when syncCount is
     * positive, and rewritten by onScroll on every tab change.
     */
    private int mode;
    private Button uploadButton;
    Bitmap titleIcon;
    /**
     * Bitmaps keyed by asset name, filled per mode by loadIcons; release sets this to null, so
     * loadIcons and getIcon must not run on this instance afterwards.
     */
    private Hashtable imageCache;
    Bitmap tabIcon;
    private Container bodyPanel;
    private Container albumPanel;
    /**
     * Set only by loadUrl with lock true; onFinished and onFailed remove that directory and reset
     * the field to "".
     */
    private String pendingUrl;
    private Container homePanel;
    private ProfileInfoScreen photoStrip;
    /**
     * Scroll offsets read from the bundle for SECT_THREE and applied to tabMenu on the first
     * onShow.
     */
    private int scrollX;
    private int scrollY;
    /**
     * True when only the account panel is shown without a tab bar; keyPressed then skips tab
     * navigation, and the value is saved in every bundle pushed to ScreenStack so the screen can
     * be rebuilt the same way.
     */
    private boolean showAccountOnly;
    /**
     * Set when the bundle holds the key "$BROWSER$" with any non-null value; loadHome then routes
     * the path through openImage instead of loadUrl.
     */
    private boolean openInBrowser;
    private CommandItem settingsItem;
    private CommandItem logoutItem;
    /**
     * Guards the one-time work in onShow, so the photo dialog and the scroll restore happen only
     * on the first show.
     */
    private boolean initialized;
    /**
     * Line limit for statusField: 2 by default, 1 when AppStore.landscape is set; refreshContent
     * reuses it.
     */
    int statusLines;
    boolean imageScaling;
    /**
     * Sequence number of the status request sent by loadProfile; set to -1 whenever the screen
     * hands over to another screen.
     */
    int pendingRequest;

    /**
     * The order matters: the bundle is read first, then the tab bar is built, then icons for the
     * final mode are loaded before showMode builds panels that read them, and only then is the
     * profile request queued.
     */
    public HomeScreen(Bundle bundle) {
        boolean accountTabOnly = false;
        initialized = false;
        pendingUrl = "";
        statusLines = 2;
        scrollX = 0;
        scrollY = 0;
        showAccountOnly = false;
        openInBrowser = false;
        imageScaling = false;
        settingsItem = new CommandItem(Lang.getString(26), -1);
        layout = null;
        homePanel = null;
        bodyPanel = null;
        tabIcon = Assets.getImage("46");
        titleIcon = null;
        mode = SECT_ONE;
        imageCache = new Hashtable();
        if (AppStore.landscape) {
            statusLines = 1;
        }
        // With no bundle the screen opens on the account mode and every option keeps its default.
        if (bundle != null) {
            mode = bundle.getMode();
            if (bundle.get("$IMAGEPATH$") != null) {
                imagePath = (String) bundle.get("$IMAGEPATH$");
            }
            if (bundle.get("$BROWSER$") != null) {
                openInBrowser = true;
            }
            // The value under "showAccountTabOnly" must be a Boolean when present; the cast would
            // fail for any other type.
            Boolean accountOnly = (Boolean) bundle.get("showAccountTabOnly");
            if (accountOnly != null) {
                accountTabOnly = accountOnly.booleanValue();
            }
        } else {
            mode = SECT_ONE;
        }
        setLayout(new Header());
        setTitleVisible(false);
        layout = new BoxLayoutManager(2);
        tabBar = new CarouselView();
        tabBar.applyLayout(false);
        // Account view only, without the tab bar
        if (mode == SECT_ONE && (mode != SECT_ONE || accountTabOnly)) {
            showAccountOnly = true;
            setTitle(Lang.getString(1));
        } else {
            // Only two tabs are added, keyed by SECT_TWO and SECT_THREE; onScroll turns the
            // selected key back into a mode.
            tabBar.addEntry(new Integer(SECT_TWO), Lang.getString(243));
            tabBar.addEntry(new Integer(SECT_THREE), Lang.getString(159));
            tabBar.setListener(this);
            addAt("North", tabBar);
            // The override to SECT_THREE happens only in tab mode and before loadIcons, so the
            // icons for the menu list are the ones cached.
            if (AppStore.syncCount > 0) {
                mode = SECT_THREE;
            }
        }
        loadIcons();
        getStyle().setBackground(15000804);
        setCommandListener(this);
        // Non-touch devices get a labelled logout command; touch devices get one with an empty
        // label.
        if (!AppStore.touchSupported) {
            logoutItem = new CommandItem(Lang.getString(231));
        } else {
            logoutItem = new CommandItem("");
        }
        showMode(mode);
        tabBar.select(new Integer(mode));
        // This screen is passed as the listener, so the reply comes back through onRequestSuccess,
        // onRequestFailed or onRequestCancelled.
        if (!AppStore.profileLoaded) {
            ProfileRequest profileRequest = new ProfileRequest(AppStore.userId, this);
            TaskQueue taskQueue = TaskQueue.getInstance();
            taskQueue.enqueue(profileRequest);
        }
        // Scroll offsets are only kept for SECT_THREE, and are applied in onShow once tabMenu
        // exists.
        if (mode == SECT_THREE && bundle != null) {
            scrollX = bundle.getX();
            scrollY = bundle.getY();
        }
    }

    /**
     * Loads only the icons that the current mode's panel uses, and skips any key already cached,
     * so returning to a tab reuses the bitmaps loaded earlier.
     */
    private void loadIcons() {
        System.currentTimeMillis();
        if (mode == SECT_ONE && imageCache.get("114") == null) {
            imageCache.put("114", Assets.getImage("114"));
        }
        if (mode == SECT_TWO) {
            if (imageCache.get("50") == null) {
                imageCache.put("50", Assets.getImage("50"));
            }
            if (imageCache.get("52") == null) {
                imageCache.put("52", Assets.getImage("52"));
            }
            if (imageCache.get("52") == null) {
                imageCache.put("52", Assets.getImage("53"));
            }
            if (imageCache.get("113") == null) {
                imageCache.put("113", Assets.getImage("113"));
            }

            if (imageCache.get("61") == null) {
                imageCache.put("61", Assets.getImage("61"));
            }

            if (imageCache.get("53") == null) {
                imageCache.put("53", Assets.getImage("53"));
            }
        }
        if (mode == SECT_THREE) {
            if (imageCache.get("87") == null) {
                imageCache.put("87", Assets.getImage("87"));
            }
            if (imageCache.get("32") == null) {
                imageCache.put("32", Assets.getImage("32"));
            }
            if (imageCache.get("43") == null) {
                imageCache.put("43", Assets.getImage("43"));
            }

            if (imageCache.get("40") == null) {
                imageCache.put("40", Assets.getImage("40"));
            }
            if (imageCache.get("42") == null) {
                imageCache.put("42", Assets.getImage("42"));
            }

            if (imageCache.get("139") == null) {
                imageCache.put("139", Assets.getImage("139"));
            }
            if (imageCache.get("142") == null) {
                imageCache.put("142", Assets.getImage("142"));
            }
            if (imageCache.get("151") == null) {
                imageCache.put("151", Assets.getImage("151"));
            }
        }
    }

    /**
     * The short menu of settings and logout used by SECT_TWO and SECT_THREE; showMenu builds the
     * longer account menu.
     */
    private void showDefaultMenu() {
        getMenuBar().clearItems();
        {
            Vector vector = new Vector();
            vector.addElement(settingsItem);
            vector.addElement(logoutItem);
            getMenuBar().setItems(vector);
        }
    }

    /**
     * Drops the cache and all panel references and asks for garbage collection; onResult calls it
     * for -132 just before handing over to the picker.
     */
    public final void release() {
        imageCache.clear();
        imageCache = null;
        tabMenu = null;
        homePanel = null;
        bodyPanel = null;
        albumPanel = null;
        System.gc();
    }

    /**
     * Returns the cached bitmap for the key, or asset "11" when the key was never loaded for the
     * current mode.
     */
    public final Bitmap getIcon(String s) {
        Object hashtableCache = imageCache.get(s);
        if (hashtableCache != null) {
            return (Bitmap) hashtableCache;
        }
        return Assets.loadImage("11");
    }

    /**
     * Shows a dialog titled with string 203 whose key events go to HomeKeyListener; showAlert
     * shows the same dialog with ReturnCallback instead.
     */
    private void showProgress(String s) {
        ChatManager.getDialogHost().showDialog(Lang.getString(203), s, 0, new HomeKeyListener(this));
    }

    /**
     * loadUrl is called with lock false, so the path is not recorded in pendingUrl and is not
     * removed when the transfer ends.
     */
    final void loadHome() {
        showAlert(Lang.getString(291));
        if (openInBrowser) {
            openImage(imagePath);
            return;
        }
        loadUrl(imagePath, false);
    }

    /**
     * On the first show, an account screen that received an image path asks for confirmation
     * through PhotoConfirmDialog and returns before the scroll restore; SECT_THREE restores the
     * saved scroll offsets instead.
     */
    protected final void onShow() {
        super.onShow();
        if (!initialized) {
            initialized = true;
            if (mode == SECT_ONE && !imagePath.equals("")) {
                PhotoConfirmDialog dialog = new PhotoConfirmDialog(imagePath);
                dialog.setListener(new ActionListener2(this, dialog));
                dialog.show();
                return;
            }
            if (mode == SECT_THREE && tabMenu != null) {
                tabMenu.setScrollX(scrollX);
                tabMenu.setScrollY(scrollY);
            }
        }
    }

    /**
     * Returns at once when memory is low, and shows an error when file access is blocked;
     * otherwise it pushes a type 7 bundle holding mode and showAccountOnly so this screen can be
     * rebuilt, then opens the file chooser with type 23 and mode 180.
     */
    final void sendAndExit() {
        if (AppStore.isMemoryLow()) {
            return;
        }
        if (FileUtils.securityBlocked) {
            ChatManager.getDialogHost().showMessage(Lang.getString(84), Lang.getString(323), AlertType.ERROR, null);
            return;
        } else {
            Bundle uploadBundle = new Bundle();
            uploadBundle.setType(7);
            uploadBundle.setMode(mode);
            uploadBundle.put("showAccountTabOnly", new Boolean(showAccountOnly));
            ScreenStack.push(uploadBundle);
            pendingRequest = -1;
            Bundle chatBundle = new Bundle();
            chatBundle.setType(23);
            chatBundle.setMode(180);
            ChatManager.getInstance().openFileChooser(chatBundle);
        }
        Navigation.getInstance().flush();
    }

    /**
     * When soundEnabled is set, the image is first scaled by ImageScaleRequest and the result goes
     * to ResultHandler2; otherwise the original path is sent directly through loadUrl with lock
     * false.
     */
    private void openImage(final String s) {
        if (AppStore.soundEnabled) {
            String s1;
            if (s.startsWith("file:///")) {
                s1 = s.substring(8);
            } else {
                s1 = s;
            }
            String s2 = DirUtils.toDirName(s1, true);
            String s3;
            // The scaled copy goes into albumDir as "scale_" plus the name from toDirName only
            // when a memory card is present; otherwise an empty target path is passed.
            if (FileUtils.hasMemoryCard()) {
                s3 = new StringBuffer().append(AppStore.albumDir).append("scale_").append(s2).toString();
            } else {
                s3 = "";
            }
            uploadTask = new ImageScaleRequest(s1, s3, 4, 640, 80, new ResultHandler2(this));
            imageScaling = true;
            showAlert(Lang.getString(291));
            uploadTask.start();
            return;
        } else {
            loadUrl(s, false);
            return;
        }
    }

    /**
     * With lock true the path is remembered so onFinished or onFailed removes it after the
     * transfer; the helper loadUrlOf always passes true.
     */
    private void loadUrl(String s, boolean lock) {
        if (lock) {
            pendingUrl = s;
        }
        linkLoader = new Connection(s, "", this);
        // The Connection reports back to this screen, since this is passed as its listener,
        // through onFinished or onFailed.
        linkLoader.prepare();
    }

    /**
     * Closes the progress dialog, drops the connection, removes any locked file, then shows a
     * success message whose dismissal goes to NoOpListener2.
     */
    public final void onFinished(String s, String s1) {
        ChatManager.getDialogHost().dismiss();
        linkLoader = null;
        if (pendingUrl.length() > 0) {
            DirUtils.removeDir(pendingUrl);
            pendingUrl = "";
        }
        ChatManager.getDialogHost().showMessage(Lang.getString(176), Lang.getString(292), AlertType.INFO, new NoOpListener2(this));
    }

    /**
     * Cleanup runs for every code before the code is checked, so the locked file is removed even
     * when no message is shown.
     */
    public final void onFailed(int i) {
        ChatManager.getDialogHost().dismiss();
        linkLoader = null;
        if (pendingUrl.length() > 0) {
            DirUtils.removeDir(pendingUrl);
            pendingUrl = "";
        }
        // Code -107 ends silently; -102 uses string 100; any other code uses string 293, and the
        // code is appended, for example "... (code: -105)".
        if (i == -107) {
            return;
        }
        String s = Lang.getString(293);
        if (i == -102) {
            s = Lang.getString(100);
        }
        ChatManager.getDialogHost().showMessage(Lang.getString(176), new StringBuffer().append(s).append(" (code: ").append(i).append(")").toString(), AlertType.INFO, new ErrorCallback2(this));
    }

    private void showAlert(String s) {
        ChatManager.getDialogHost().showDialog(Lang.getString(203), s, 0, new ReturnCallback(this));
    }

    /**
     * Keys -3 and -4 move between tabs only when the tab bar exists; in account-only mode they
     * fall through to the mode checks below.
     */
    public final void keyPressed(int i) {
        if (i == -3 && !showAccountOnly) {
            tabBar.showPrevious();
        } else if (i == -4 && !showAccountOnly) {
            tabBar.showNext();
        } else if (mode == SECT_ONE) {
            // In the account panel, -2 makes the photo strip visible and submits it, -1 activates
            // the upload button, and other keys go to the base screen.
            if (i == -2 && photoStrip != null) {
                photoStrip.setVisible(true);
                photoStrip.submit();
                return;
            }
            if (i == -1) {
                uploadButton.activate();
            } else {
                super.keyPressed(i);
            }
        } else {
            super.keyPressed(i);
        }
    }

    /**
     * Gives the normal, selected and pressed states the same font, alignment and text color; only
     * selected and pressed get a background, and the row height is fixed at 40.
     */
    private static void styleItem(ListRowItem item) {
        item.getStyle().setFont(Assets.tinyFont);
        item.getSelectedStyle().setFont(Assets.tinyFont);
        item.getPressedStyle().setFont(Assets.tinyFont);
        item.getStyle().setAlign(0);
        item.getSelectedStyle().setAlign(0);
        item.getPressedStyle().setAlign(0);
        item.getStyle().setColor(3355443);
        item.getSelectedStyle().setColor(3355443);
        item.getPressedStyle().setColor(3355443);
        item.getSelectedStyle().setBackground(13358824);
        item.getPressedStyle().setBackground(13358824);
        item.setHeight(40);
    }

    /**
     * Builds a two-option list with ids 1 and 2 and opens it; the user's choice is delivered to
     * MenuListener2.
     */
    private void initChoices() {
        optionOne = new NamedId(Lang.getString(120), 1);
        optionTwo = new NamedId(Lang.getString(121), 2);
        choiceList = new InputScreen(Lang.getString(290));
        choiceList.addEntry(optionOne);
        choiceList.addEntry(optionTwo);
        choiceList.setMenuListener(new MenuListener2(this));
        choiceList.openMenu();
    }

    /**
     * The request sequence is stored before the progress dialog is shown and the packet is
     * submitted, so the reply handled by PacketHandler can be matched to it.
     */
    final void loadProfile(Bundle bundle) {
        RequestPacket requestPacket = RequestPacket.createStatusRequest(new PacketHandler(this, bundle));
        pendingRequest = requestPacket.getSequence();
        showProgress(Lang.getString(201));
        JobRunner.getInstance().submit(requestPacket);
    }

    public final void refresh() {
        if (tabMenu != null) {
            tabMenu.reload();
        }
    }

    /**
     * Built lazily, but showMode nulls albumPanel on every call, so the list is rebuilt on each
     * visit to SECT_THREE; focus is set to the list on every call.
     */
    private Container getAlbumPanel() {
        if (albumPanel == null) {
            titleIcon = Assets.getImage("133");
            tabMenu = new HighlightListView();
            tabMenu.setScrollEnabled(true);
            if (AppStore.touchSupported) {
                tabMenu.setTouchMode(true);
            } else {
                tabMenu.setTouchMode(false);
            }
            tabMenu.setShowDivider(false);
            tabMenu.setRenderer(new MoreMenuRenderer(this));
            // listener is already set here because field initializers run before the constructor
            // body.
            tabMenu.setResultListener(listener);
            MenuModel menuModel = new MenuModel();
            tabMenu.setMenuModel(menuModel);

            // Each entry pairs a label, an icon cached by loadIcons for SECT_THREE, and the
            // command id reported when it is chosen.
            Vector vector = new Vector();
            vector.addElement(new ItemEntry(Lang.getString(360), getIcon("151"), -127));
            vector.addElement(new ItemEntry(Lang.getString(326), getIcon("139"), -125));
            vector.addElement(new ItemEntry("Thông báo mới", getIcon("142"), -126));
            vector.addElement(new ItemEntry(Lang.getString(118), getIcon("32"), -117));
            vector.addElement(new ItemEntry(Lang.getString(258), getIcon("43"), -116));
            vector.addElement(new ItemEntry(Lang.getString(0), getIcon("40"), -118));
            vector.addElement(new ItemEntry(Lang.getString(43), getIcon("42"), -120));

            for (int i = 0; i < vector.size(); i++) {
                menuModel.addItem(vector.elementAt(i));
            }
            albumPanel = new Container(new BoxLayoutManager(2));
            albumPanel.add(tabMenu);
            setFocus(tabMenu);
        }
        setFocus(tabMenu);
        return albumPanel;
    }

    /**
     * Command events are handled first and always return: -150 and unknown ids do nothing, -1
     * hands off a request, and -132, -133, -135 and -134 come from the account menu built by
     * showMenu; events without a command are matched by their source widget.
     */
    public final void onResult(ActionEvent actionevent) {
        if (actionevent.getCommand() != null) {
            if (actionevent.getCommand().getId() != -150) {
                if (actionevent.getCommand().getId() == -1) {
                    pendingRequest = -1;
                    ChatManager.getInstance().dispatchRequest();
                    return;
                }
                if (actionevent.getCommand().getId() == -132) {
                    // Saves this screen's state on ScreenStack, releases its caches and panels,
                    // then opens the picker with type 14 and mode 130.
                    Bundle bundle = new Bundle();
                    bundle.setType(7);
                    bundle.setMode(mode);
                    bundle.put("showAccountTabOnly", new Boolean(showAccountOnly));
                    ScreenStack.push(bundle);
                    pendingRequest = -1;
                    release();
                    Bundle bundle2 = new Bundle();
                    bundle2.setType(14);
                    bundle2.setMode(130);
                    ChatManager.getInstance().openPicker(bundle2);
                    return;
                }

                if (actionevent.getCommand().getId() == -133) {
                    // The form is kept in statusDialog and its result goes to ChangeCallback.
                    statusDialog = new ReviewForm("Cảm nghĩ", "Đổi", "");
                    statusDialog.setListener(new ChangeCallback(this));
                    statusDialog.refreshContent();
                    return;
                }
                if (actionevent.getCommand().getId() == -135) {
                    initChoices();
                } else if (actionevent.getCommand().getId() == -134) {
                    // Pushes this screen's state, then opens the recent screen for a FriendInfo
                    // carrying the current user's id.
                    Bundle bundle = new Bundle();
                    bundle.setType(7);
                    bundle.setMode(mode);
                    bundle.put("showAccountTabOnly", new Boolean(showAccountOnly));
                    ScreenStack.push(bundle);
                    Bundle bundle2 = new Bundle();
                    FriendInfo ms = new FriendInfo();
                    ms.setId(AppStore.userId);
                    bundle2.put("FRIEND", ms);
                    ChatManager.getInstance().openRecentScreen(bundle2);
                    return;
                }
            }
            return;
        }

        // Each toggle row copies its arrow state into the matching AppStore flag; turning vibrate
        // on also resets lastActivityTime and starts MidiPlayer looping, and turning sound on
        // resets it and opens navigation id 300.
        if (actionevent.getSource() == itemSecond) {
            AppStore.notifyVibrate = itemSecond.isArrowActive();
            if (AppStore.notifyVibrate) {
                AppStore.lastActivityTime = 0L;
                MidiPlayer.getInstance().playLoop(true);
            }
        } else if (actionevent.getSource() == itemThird) {
            AppStore.notifyPreview = itemThird.isArrowActive();
        } else if (actionevent.getSource() == itemFirst) {
            AppStore.notifySound = itemFirst.isArrowActive();
            if (AppStore.notifySound) {
                AppStore.lastActivityTime = 0L;
                Navigation.getInstance().open(300);
            }
        } else if (actionevent.getSource() == itemFourth) {
            AppStore.notifyLight = itemFourth.isArrowActive();
        } else if (actionevent.getSource() == radioOne) {
            AppStore.fontSize = 1;
            radioOne.setSelected(true);
            radioZero.setSelected(false);
            radioThree.setSelected(false);
            radioFour.setSelected(false);
            radioTwo.setSelected(false);
        } else if (actionevent.getSource() == radioTwo) {
            AppStore.fontSize = 2;
            radioOne.setSelected(false);
            radioZero.setSelected(false);
            radioThree.setSelected(false);
            radioFour.setSelected(false);
            radioTwo.setSelected(true);
        } else if (actionevent.getSource() == radioZero) {
            AppStore.fontSize = 0;
            radioOne.setSelected(false);
            radioZero.setSelected(true);
            radioThree.setSelected(false);
            radioFour.setSelected(false);
            radioTwo.setSelected(false);
        } else if (actionevent.getSource() == radioThree) {
            AppStore.fontSize = 3;
            radioOne.setSelected(false);
            radioZero.setSelected(false);
            radioThree.setSelected(true);
            radioFour.setSelected(false);
            radioTwo.setSelected(false);
        } else if (actionevent.getSource() == radioFour) {
            AppStore.fontSize = 4;
            radioOne.setSelected(false);
            radioZero.setSelected(false);
            radioThree.setSelected(false);
            radioFour.setSelected(true);
            radioTwo.setSelected(false);
        }
        if (Navigation.getInstance().getCurrentId() == 10 && actionevent.getCommand() != null && actionevent.getCommand().getId() == -110 && mode == SECT_THREE) {
            listener.onResult(actionevent);
        }
    }

    /**
     * Empty: taps need no handling here.
     */
    public final void onTapped() {
    }

    /**
     * Receives the menu list results from getAlbumPanel and the forwarded events from onResult.
     */
    private ResultListener4 listener = new SendHandler(this);

    /**
     * Maps the tab index to its Integer key, for example index 1 to SECT_THREE; a missing key
     * falls back to SECT_ONE, and icons are loaded before the panel is rebuilt.
     */
    public final void onScroll(int i, int j) {
        Object hashtableKey = tabBar.keyAt(j);
        Integer hashtableCache = (Integer) hashtableKey;
        mode = hashtableCache != null ? hashtableCache.intValue() : SECT_ONE;
        loadIcons();
        showMode(mode);
    }

    /**
     * The four account commands carry ids -133, -135, -134 and -132, which onResult dispatches,
     * followed by the shared settings and logout items.
     */
    final void showMenu() {
        Vector menuItems = new Vector();
        menuItems.addElement(new CommandItem("Cập nhật cảm nghĩ", -133));
        menuItems.addElement(new CommandItem("Đăng ảnh", -135));
        menuItems.addElement(new CommandItem("Quản lý album", -134));
        menuItems.addElement(new CommandItem("Sửa thông tin", -132));
        menuItems.addElement(settingsItem);
        menuItems.addElement(logoutItem);
        getMenuBar().setItems(menuItems);
    }

    /**
     * Removes and nulls all three panels and clears the menu first, so every call builds the
     * chosen panel again from the current AppStore values.
     */
    private void showMode(int i) {
        if (homePanel != null) {
            removeComponent(homePanel);
        }
        homePanel = null;
        if (bodyPanel != null) {
            removeComponent(bodyPanel);
        }
        bodyPanel = null;
        if (albumPanel != null) {
            removeComponent(albumPanel);
        }
        albumPanel = null;
        getMenuBar().clearItems();
        if (i == SECT_ONE) {
            System.currentTimeMillis();
            if (homePanel == null) {
                homePanel = new Container(new Header());
                homePanel.setFocusable(true);
                homePanel.setOpaque(true);
                homePanel.setScrollable(false);
                avatar = new BaseItem();
                avatar.getStyle().setPadding(4, 2, 5, 2);
                photoStrip = new ProfileInfoScreen(this);
                Container container = new Container(new BoxLayoutManager(2));
                // Name and status come from AppStore.location and AppStore.phoneNumber; a blank
                // status shows the placeholder prompt instead.
                nameLabel = new BaseItem(AppStore.location.trim());
                String s = AppStore.phoneNumber.trim();
                if (s.equals("")) {
                    s = "Bạn đang nghĩ gì?";
                }
                // Text width is the display width minus 65 for the avatar and 40 more, so a
                // 240-pixel display gives 135.
                statusField = new TextLabel(s, AppStore.displayWidth - 65 - 40, statusLines);
                container.add(nameLabel);
                container.add(statusField);
                statusField.getStyle().setPadding(0, 2, 5, 6);
                statusField.setBackgroundColor(3355443);
                statusField.setHint("Bạn đang nghĩ gì?");
                statusField.setHighlightColor(13027014);
                statusField.setBorderVisible(false);
                nameLabel.getStyle().setPadding(2, 3, 1, 0);
                nameLabel.getStyle().setColor(3355443);
                nameLabel.getStyle().setFont(Assets.tinyFont);
                Container container1 = new Container(new Header());
                container1.getStyle().setPadding(0, 0, 0, 0);
                // When the download call returns no bitmap, the avatar shows the cached icon
                // "114"; either image is scaled to 65 by 65.
                Bitmap bitmap1 = Downloader.getInstance().download(AppStore.phoneNumbers, 65, 100, AppStore.cacheDir, new PhotoCallback(this));
                if (bitmap1 != null) {
                    avatar.setImage(bitmap1.scale(65, 65));
                } else {
                    avatar.setImage(getIcon("114").scale(65, 65));
                }
                avatar.setAlign(2);
                container1.addAt("West", avatar);
                container1.addAt("Center", container);
                Container container2 = new Container(new BoxLayoutManager(2));
                uploadButton = new Button("Đăng ảnh");
                // Pressing the button goes to ExitHandler, and key -1 in keyPressed activates it
                // as well.
                uploadButton.setListener(new ExitHandler(this));
                LayoutHelper.styleScreen(uploadButton, Assets.boldFont);
                LayoutHelper.styleScreen(uploadButton);
                uploadButton.getStyle().setPadding(2, 2, 10, 10);
                uploadButton.getSelectedStyle().setPadding(2, 2, 10, 10);
                uploadButton.getPressedStyle().setPadding(2, 2, 10, 10);
                container2.add(uploadButton);
                container2.add(photoStrip);
                photoStrip.setInfo(AppStore.fullName, AppStore.deviceKey, AppStore.company, AppStore.region);
                homePanel.addAt("North", container1);
                homePanel.addAt("Center", container2);
            }
            if (uploadButton != null) {
                uploadButton.setVisible(true);
                uploadButton.redraw();
            }
            addAt("Center", homePanel);
            showMenu();
        } else if (i == SECT_TWO) {
            showDefaultMenu();
            if (bodyPanel == null) {
                itemFirst = new ListRowItem(Lang.getString(269));
                itemFirst.setIcon(getIcon("50"));
                itemFirst.getSelectedStyle().setPadding(0, 0, 0, 0);
                itemFirst.getPressedStyle().setPadding(0, 0, 0, 0);
                itemFirst.getStyle().setPadding(0, 0, 0, 0);

                itemSecond = new ListRowItem(Lang.getString(246));
                itemSecond.setIcon(getIcon("52"));
                itemSecond.getSelectedStyle().setPadding(0, 0, 0, 0);
                itemSecond.getPressedStyle().setPadding(0, 0, 0, 0);
                itemSecond.getStyle().setPadding(0, 0, 0, 0);

                itemThird = new ListRowItem(Lang.getString(24));
                itemThird.setIcon(getIcon("113"));
                itemThird.getSelectedStyle().setPadding(0, 0, 0, 0);
                itemThird.getPressedStyle().setPadding(0, 0, 0, 0);
                itemThird.getStyle().setPadding(0, 0, 0, 0);

                // Retention labels are built from a digit and a language string; radioOne gets the
                // fixed label s4, while the other radio items get the built labels and string 274.
                new StringBuffer().append("10").append(Lang.getString(66)).toString();
                String s1 = new StringBuffer().append("1").append(Lang.getString(158)).toString();
                String s2 = new StringBuffer().append("3").append(Lang.getString(158)).toString();
                String s3 = new StringBuffer().append("6").append(Lang.getString(158)).toString();
                String s4 = "Không xóa";

                itemFourth = new ListRowItem(Lang.getString(80));
                itemFourth.setIcon(getIcon("61"));
                itemFourth.getSelectedStyle().setPadding(0, 0, 0, 0);
                itemFourth.getPressedStyle().setPadding(0, 0, 0, 0);
                itemFourth.getStyle().setPadding(0, 0, 0, 0);

                radioOne = new RadioItem(this, s4);
                radioZero = new RadioItem(this, s1);
                radioThree = new RadioItem(this, s2);
                radioFour = new RadioItem(this, s3);
                radioTwo = new RadioItem(this, Lang.getString(274));

                // Preselects the radio item for the stored fontSize; a value outside 0 to 4 leaves
                // none selected.
                if (AppStore.fontSize == 1) {
                    radioOne.setSelected(true);
                } else if (AppStore.fontSize == 0) {
                    radioZero.setSelected(true);
                } else if (AppStore.fontSize == 3) {
                    radioThree.setSelected(true);
                } else if (AppStore.fontSize == 4) {
                    radioFour.setSelected(true);
                } else if (AppStore.fontSize == 2) {
                    radioTwo.setSelected(true);
                }

                // Styling runs before setChecked so each row shows its stored notification flag.
                styleItem(itemFirst);
                styleItem(itemSecond);
                styleItem(itemThird);
                styleItem(itemFourth);
                itemFirst.setChecked(AppStore.notifySound);
                itemSecond.setChecked(AppStore.notifyVibrate);
                itemFourth.setChecked(AppStore.notifyLight);
                itemThird.setChecked(AppStore.notifyPreview);
                // The panel reuses the layout manager created in the constructor.
                bodyPanel = new Container(layout);
                bodyPanel.layoutChildren();
                if (AppStore.touchSupported) {
                    bodyPanel.setFocusable(true);
                    bodyPanel.setScrollable(true);
                } else {
                    bodyPanel.setFocusable(true);
                    bodyPanel.setFocusable(true);
                    bodyPanel.setOpaque(true);
                    bodyPanel.setScrollable(true);
                }
                // This screen receives every row and radio event, which onResult tells apart by
                // source.
                itemSecond.setResultListener(this);
                itemThird.setResultListener(this);
                itemFirst.setResultListener(this);
                itemFourth.setResultListener(this);

                radioOne.setResultListener(this);
                radioZero.setResultListener(this);
                radioThree.setResultListener(this);
                radioFour.setResultListener(this);
                radioTwo.setResultListener(this);

                // Rows are added in the order vibrate, sound, light, preview, then the labelled
                // icon row and the radio group under it.
                bodyPanel.add(itemSecond);
                bodyPanel.add(itemFirst);
                bodyPanel.add(itemFourth);
                bodyPanel.add(itemThird);

                BaseItem clearCacheItem = new BaseItem(Lang.getString(68));
                clearCacheItem.getStyle().setColor(3355443);
                clearCacheItem.setImage(getIcon("53"));
                clearCacheItem.getStyle().setFont(Assets.tinyFont);
                clearCacheItem.getStyle().setBorderWidth(1);
                clearCacheItem.getStyle().setPadding(5, 2, 5, 0);

                Container clearContainer = new Container(new BoxLayoutManager(2));
                clearContainer.add(radioOne);
                clearContainer.add(radioTwo);
                clearContainer.add(radioZero);
                clearContainer.add(radioThree);
                clearContainer.add(radioFour);

                bodyPanel.add(clearCacheItem);
                bodyPanel.add(clearContainer);
            }
            // Focus starts on the vibrate row, the first row added.
            setFocus(itemSecond);
            addAt("Center", bodyPanel);
        } else if (i == SECT_THREE) {
            showDefaultMenu();
            addAt("Center", getAlbumPanel());
        }

        // Runs UpdateRunnable2 on the UI thread after any mode is shown.
        Navigation.getInstance().runOnUi(new UpdateRunnable2(this));
    }

    /**
     * Accepts only a profile reply for the current user: its fields are copied into AppStore,
     * saved, and pushed to the widgets through refreshContent.
     */
    public final void onRequestSuccess(MediaControl mediaControl) {
        if (mediaControl instanceof ProfileRequest) {
            ProfileRequest profilerequest = (ProfileRequest) mediaControl;
            if (profilerequest != null && profilerequest.getProfile() != null && profilerequest.getProfile().getUserId() == AppStore.userId) {
                AppStore.profileLoaded = true;
                ProfileInfo profileInfo = profilerequest.getProfile();
                if (profileInfo != null) {
                    AppStore.location = profileInfo.getName();
                    AppStore.phoneNumbers = profileInfo.getAvatarUrl();
                    AppStore.phoneNumber = profileInfo.getStatus();
                    AppStore.region = profileInfo.getGender();
                    AppStore.company = profileInfo.getBirthday();
                    AppStore.saveInfo();
                    refreshContent();
                }
            }
        }
    }

    /**
     * Clearing the flag lets the next construction of this screen queue the profile request again.
     */
    public final void onRequestCancelled(MediaControl mediaControl) {
        AppStore.profileLoaded = false;
    }

    /**
     * The failed request's getDuration value is treated as an error code; only -606 produces a
     * message, built from string 36 and ErrorText.describe.
     */
    public final void onRequestFailed(MediaControl mediaControl) {
        AppStore.profileLoaded = false;
        int i = mediaControl.getDuration();
        if (i == -606) {
            String s = Lang.getString(36);
            s += ErrorText.describe(mediaControl.getDuration());
            ChatManager.getDialogHost().showMessage(Lang.getString(84), s, AlertType.INFO, null);
        }
    }

    /**
     * Only the account mode touches its widgets, each behind a null check; the screen layout is
     * refreshed in every mode.
     */
    public final void refreshContent() {
        if (mode == 103) {
            if (nameLabel != null) {
                if (AppStore.location != null) {
                    nameLabel.setText(AppStore.location.trim());
                } else {
                    nameLabel.setText("");
                }
            }
            if (statusField != null) {
                statusField.setText(AppStore.phoneNumber, statusLines);
            }
            // Like the build in showMode, a missing bitmap falls back to the scaled icon "114",
            // with AvatarCallback passed for the download.
            Bitmap bitmap1 = Downloader.getInstance().download(AppStore.phoneNumbers, 65, 100, AppStore.cacheDir, new AvatarCallback(this));
            if (photoStrip != null) {
                photoStrip.setInfo(AppStore.fullName, AppStore.deviceKey, AppStore.company, AppStore.region);
                homePanel.refreshLayout();
            }
            if (bitmap1 != null) {
                if (avatar != null) {
                    avatar.setImage(bitmap1.scale(65, 65));
                }
            } else if (avatar != null) {
                avatar.setImage(getIcon("114").scale(65, 65));
            }
        }
        refreshLayout();
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Static accessors used by the helper listener classes; the screen argument is ignored here.
     */
    static void dismissAlert(HomeScreen screen) {
        ChatManager.getDialogHost().dismiss();
    }

    static int readMode(HomeScreen screen) {
        return screen.mode;
    }

    /**
     * Stores the path and returns the same string.
     */
    static String setImagePath(HomeScreen screen, String string) {
        screen.imagePath = string;
        return string;
    }

    static void openImageFrom(HomeScreen screen, String string) {
        screen.openImage(string);
    }

    /**
     * Clears the task and always returns null, whatever task is passed.
     */
    static ImageScaleRequest clearUploadTask(HomeScreen screen, ImageScaleRequest task) {
        screen.uploadTask = null;
        return null;
    }

    /**
     * The boolean argument is ignored: the path is always locked for removal after the transfer.
     */
    static void loadUrlOf(HomeScreen screen, String string, boolean bool) {
        screen.loadUrl(string, true);
    }

    static ImageScaleRequest getUploadTask(HomeScreen screen) {
        return screen.uploadTask;
    }

    static TextLabel getStatusField(HomeScreen screen) {
        return screen.statusField;
    }

    static BaseItem getAvatar(HomeScreen screen) {
        return screen.avatar;
    }

    static void reloadMenus(HomeScreen screen) {
        screen.initChoices();
    }

    ReviewForm statusDialog;

    /**
     * Does nothing when battery or memory is low; without free space it shows string 323 when file
     * access is blocked, or string 157 otherwise, and when space is available it saves the screen
     * state and opens the file chooser with mode 137.
     */
    static void startUpload(HomeScreen screen) {
        if (!AppStore.isBatteryLow() && !AppStore.isMemoryLow()) {
            if (!FileUtils.hasFreeSpace()) {
                if (FileUtils.securityBlocked) {
                    ChatManager.getDialogHost().showMessage(Lang.getString(84), Lang.getString(323), AlertType.ERROR, null);
                    return;
                } else {
                    ChatManager.getDialogHost().showMessage(Lang.getString(84), Lang.getString(157), AlertType.ERROR, null);
                    return;
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.setType(7);
                bundle.setMode(screen.mode);
                bundle.put("showAccountTabOnly", new Boolean(screen.showAccountOnly));
                ScreenStack.push(bundle);
                screen.pendingRequest = -1;
                Bundle bundle2 = new Bundle();
                bundle2.setType(23);
                bundle2.setMode(137);
                ChatManager.getInstance().openFileChooser(bundle2);
                Navigation.getInstance().flush();
            }
        }
    }

    /**
     * Starts FilePickerHandler, whose selection goes to FileSelectListener for this screen, then
     * flushes Navigation.
     */
    static void startRequest(HomeScreen screen) {
        FilePickerHandler imageChooser = new FilePickerHandler(new FileSelectListener(screen));
        imageChooser.start();
        Navigation.getInstance().flush();
    }

    static HighlightListView getMenu(HomeScreen screen) {
        return screen.tabMenu;
    }

    static void showProgressOf(HomeScreen screen, String string) {
        screen.showProgress(string);
    }

    static Container getHomePanel(HomeScreen screen) {
        return screen.homePanel;
    }
}
