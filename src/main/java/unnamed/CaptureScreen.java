package unnamed;

import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.media.Player;

/**
 * Camera screen (type 136 from a chat): the preview starts on a worker (CameraStarter); the capture command takes a
 * JPEG snapshot (CaptureThread), saves it under the image folder and posts it to the current chat as a photo.
 */
public final class CaptureScreen extends BaseScreen implements ResultListener4 {
	private CommandItem backCommand = new CommandItem(Strings.get(26), -104);
	private CommandItem captureCommand = new CommandItem("Chụp ảnh", -526);
	private BaseItem statusLabel = new BaseItem(Strings.get(201));
	private Player player;
	private PreviewCanvas preview;
	private boolean active = false;
	private boolean firstShow = true;
	private final int code;

	public CaptureScreen(final Bundle bundle) {
		super("Chụp ảnh");
		this.code = bundle.getCode();
		this.setLayout(new BorderLayoutManager());
		this.setScrollable(false);
		this.add("Center", this.statusLabel);
		this.setCommandListener(this);
		Vector commands = new Vector();
		commands.addElement(this.backCommand);
		this.getCommandBar().setCommands(commands);
	}

	protected final void onShown() {
		super.onShown();
		if (this.firstShow) {
			this.firstShow = false;
			new Thread(new CameraStarter(this)).start();
		}
	}

	public final void onResult(final ActionEvent event) {
		if (event.getCommand() == null) {
			return;
		}
		int id = event.getCommand().getId();
		if (id == -104) {
			closeCapture(this);
		} else if (id == -526 && this.active) {
			this.active = false;
			new CaptureThread(this).start();
		}
	}

	/** The preview runs: offer the capture command. */
	final void onStarted() {
		Vector commands = new Vector();
		commands.addElement(this.backCommand);
		commands.addElement(this.captureCommand);
		this.getCommandBar().setCommands(commands);
		this.repaintView();
	}

	final void startPreview() {
		this.preview.setVisible(true);
		this.repaintView();
	}

	final void setActive(final boolean active) {
		this.active = active;
	}

	/** The camera could not start: tell the user and go back when the alert closes. */
	final void finishCapture() {
		this.release();
		this.repaintView();
		ChatManager.getDialogs().showTypedAlert(Strings.get(84), Strings.get(40), AlertType.ERROR, new CaptureCloseListener(this));
	}

	final void detach(final Component c) {
		this.removeComponent(c);
	}

	final void layoutContent() {
		this.revalidate();
	}

	public final void release() {
		if (this.player != null) {
			this.player.close();
			this.player = null;
		}
	}

	static void runCapture(final CaptureScreen screen) throws Exception {
		byte[] jpeg = screen.preview.getVideoControl().getSnapshot(null);
		String path = AppStore.imageDir + System.currentTimeMillis() + ".jpg";
		DirUtils.ensureDir(AppStore.imageDir, false);
		FileConnection fc = (FileConnection)Connector.open(path, Connector.READ_WRITE);
		try {
			fc.create();
			OutputStream out = fc.openOutputStream();
			out.write(jpeg);
			out.close();
		} finally {
			fc.close();
		}
		screen.release();
		if (screen.code == 179) {
			ScreenStack.peek().put("$IMAGEPATH$", path);
		} else {
			ChatStore.addMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -204, path);
		}
		ChatManager.getInstance().dispatchRequest();
	}

	static void closeCapture(final CaptureScreen screen) {
		screen.release();
		ChatManager.getInstance().dispatchRequest();
	}

	static void showAlert(final CaptureScreen screen, final String title, final String message, final AlertType type, final KeyListener2 listener) {
		screen.active = screen.player != null;
		ChatManager.getDialogs().showTypedAlert(title, message, type, listener);
	}

	static void setPlayer(final CaptureScreen screen, final Player player) {
		screen.player = player;
	}

	static Player getPlayer(final CaptureScreen screen) {
		return screen.player;
	}

	static void setPreview(final CaptureScreen screen, final PreviewCanvas preview) {
		screen.preview = preview;
	}

	static PreviewCanvas getPreview(final CaptureScreen screen) {
		return screen.preview;
	}

	static BaseItem getStatusLabel(final CaptureScreen screen) {
		return screen.statusLabel;
	}
}
