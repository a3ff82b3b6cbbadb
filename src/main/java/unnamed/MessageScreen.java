/*
 * Shows a sticker preview with a title and a footer button that drives playback through the shared
 * MediaPlayback instance. The image is requested once, on the first onStart. Through onResult the
 * footer starts playback when currentState is -201, and when it is -200 resumes or pauses
 * depending on pendingAction. The menu commands with priority -100 and -200 both stop and release
 * playback and close the screen, then tell the callback through onPress(-1) or onRelease(-1).
 */
package unnamed;

import java.util.Vector;

public final class MessageScreen extends BaseScreen implements ResultListener4 {
    private MediaPlayback session;
    private StickerData source;
    private KeyListener2 callback;
    private BaseItem contentPanel;
    private Button footer;
    
    int maxHeight;
    int currentState;
    int pendingAction;
    
    Size2 buttonSize;
    private CommandItem okCommand;
    private CommandItem closeCommand;
    
    private boolean firstShow;
    Bitmap refreshIcon;
    Bitmap cancelIcon;
    
   
    public final void setCallback(KeyListener2 callback) {
	this.callback = callback;
    }
    
    protected final void onEvent(MenuItem item) {
	if (item != null) {
	    int id;
	    // The command priority is used as the command id.
	    if ((id = item.getPriority()) == -100) {
		System.out.println("======================");
		this.disposeSession();
		super.close();
		if (this.callback != null) {
		    this.callback.onPress(-1);
		}
		
	    } else if (id == -200) {
		System.out.println("=========EVENT_CLOSE=============");
		this.disposeSession();
		super.close();
		if (this.callback != null) {
		    this.callback.onRelease(-1);
		}
		
	    }
	}
    }
    
    public final void onResult(ActionEvent event) {
	if (event.getSource() instanceof Button) {
	    // Starting releases any earlier MediaPlayback instance before taking a new one and wiring
	    // the key and error listeners into it.
	    if (this.currentState == -201) {
		if (this.source != null) {
		    MediaPlayback.releaseInstance();
		    this.session = MediaPlayback.getInstance();
		    this.session.setPlaybackListener(this.keyListener);
		    this.session.setCallback(this.eventListener);
		    this.session.play(this.source.getId(), this.source.getPackageId(), this.source.getType());
		}
	    } else if (this.currentState == -200 && this.pendingAction == -101) {
		if (this.session != null) {
		    this.session.resume();
		}
		
		if (!AppStore.touchSupported) {
		    // Without touch support the back command's label is switched between two strings as
		    // playback resumes or pauses.
		    this.getMenuBar().setCommandLabel(Strings.get(249), this.backCommand);
		}
		
	    } else if (this.currentState == -200 && this.pendingAction == -100) {
		this.pauseSession();
		if (!AppStore.touchSupported) {
		    this.getMenuBar().setCommandLabel(Strings.get(195), this.backCommand);
		}
		
	    }
	    
	    // Every footer press, whatever the state, queues a RefreshTask4 on the UI thread and
	    // repaints the footer.
	    Midlet.getInstance().callSerially(new RefreshTask4(this));
	    if (this.footer != null) {
		this.footer.repaint();
	    }
	    
	}
    }
    
    private PlayerEventListener keyListener;
    private CommandItem backCommand;
    private Callback eventListener;
    
    protected final void onHide() {
	// Hiding pauses but keeps the session, so the footer can resume it later.
	this.pauseSession();
	super.onHide();
    }
    
    public MessageScreen(StickerData source, String title) {
	// Starts in the not-yet-playing state -201 with pending action -101.
	this.pendingAction = -101;
	this.currentState = -201;
	this.session = null;
	this.refreshIcon = Assets.createIcon("100");
	this.cancelIcon = Assets.createIcon("101");
	this.buttonSize = new Size2(60, 30);
	this.backCommand = new CommandItem(Strings.get(195), -109);
	this.okCommand = new CommandItem(Strings.get(232), -100);
	this.closeCommand = new CommandItem(Strings.get(50), -200);
	this.firstShow = true;
	this.keyListener = new KeyListener(this);
	this.maxHeight = 75;
	this.eventListener = new MediaErrorListener(this);
	this.setLayout(new Header());
	this.source = source;
	this.getStyle().setBorder(null);
	Container panel = new Container(new Header());
	this.footer = new StatusIconPainter(this);
	this.footer.setListener((ResultListener4)this);
	this.footer.setPreferredSize(this.buttonSize);
	this.footer.setMinimumSize(this.buttonSize);
	LayoutHelper.styleScreenOrDefault(this.footer);
	this.contentPanel = new LabelItem(this);
	this.contentPanel.setImage(Assets.loadImage("8"));
	this.contentPanel.getStyle().setAlign(4);
	BaseItem titleItem;
	(titleItem = new NameItem(this, title)).getStyle().setAlign(4);
	titleItem.getStyle().setFont(Assets.tinyFont);
	titleItem.getStyle().setPadding(2, 2, 2, 2);
	titleItem.getStyle().setTextColor(16777215);
	// Title above, preview in the centre and the footer button below, all inside one padded panel.
	panel.add((Object)"North", (Component)titleItem);
	panel.add((Object)"Center", (Component)this.contentPanel);
	panel.add((Object)"South", (Component)this.footer);
	LayoutHelper.styleScreen(panel);
	panel.getStyle().setPadding(1, 1, 1, 1);
	this.add((Object)"Center", (Component)panel);
	// Touch devices get an unlabelled back command.
	if (AppStore.touchSupported) {
	    this.backCommand = new CommandItem("", -109);
	} else {
	    this.backCommand = new CommandItem(Strings.get(195), -109);
	}
	
	Vector commands;
	(commands = new Vector()).addElement(this.okCommand);
	commands.addElement(this.closeCommand);
	commands.addElement(this.backCommand);
	// The soft key bar is hidden and the commands go to the menu bar in the order OK, close, back.
	SoftKeyBar.setVisible(false);
	this.getMenuBar().setCommands(commands);
    }
    
    protected final void onStart() {
	if (this.firstShow) {
	    this.firstShow = false;
	    Bitmap image;
	    // The preview keeps the default image unless loadSticker returns an image at once;
	    // StickerImageCallback is handed to the downloader as well.
	    if (this.source != null && (image = Downloader.getInstance().loadSticker(this.source.getId(), this.source.getPackageId(), this.source.getType(), this.source.getVersion(), 50, new StickerImageCallback(this))) != null && this.contentPanel != null) {
		this.contentPanel.setImage(image);
	    }
	    
	}
    }
    
    private void disposeSession() {
	if (this.session != null) {
	    // Stopping, releasing the singleton and nulling the field make later pause and dispose
	    // calls do nothing.
	    this.session.stop();
	    MediaPlayback.releaseInstance();
	    this.session = null;
	}
    }
    
    private void pauseSession() {
	if (this.session != null) {
	    this.session.pause();
	}
    }
    
    public final void updateLayout() {
	// Landscape sets 30 and portrait touch sets 60; otherwise maxHeight keeps its value, 75 from
	// the constructor.
	if (AppStore.landscape) {
	    this.maxHeight = 30;
	} else if (AppStore.touchSupported) {
	    this.maxHeight = 60;
	}
	
	Midlet.getInstance().callSerially(new RepaintTask(this));
    }
    
    static BaseItem getContentPanel(MessageScreen screen) {
	return screen.contentPanel;
    }
    
    static StickerData getSource(MessageScreen screen) {
	return screen.source;
    }
    
    static CommandItem getBackCommand(MessageScreen screen) {
	return screen.backCommand;
    }
    
    static Button getFooter(MessageScreen screen) {
	return screen.footer;
    }
}
