/*
 * A startup screen that paints a logo with a version line and, in startGame, restores stored state
 * before choosing the first screen or login task.
 */
package unnamed;

public final class SplashScreen extends BaseScreen {

	private String versionText = Strings.getString(265) + " " + "1.2.2";
	static Bitmap logoImage = null;

	static {
		logoImage = Assets.createIcon("63");
	}

	/**
	 * Restores the session and sets the data-file flags before any branch is chosen. The first
	 * matching branch wins: a manual login thread, or the activation screen when startupCount is
	 * 119, with screen 16 pushed beneath it. Next comes a locked login or a full restore when
	 * deviceKey and accessToken are both non-empty, and otherwise a new session task.
	 */
	public void startGame() {
		try {
			SessionManager.getInstance().restoreSession();
		} catch (InvalidSessionKeyException ex) {
		}

		try {
			DataFileStore.getInstance().checkHeader();
			DataSyncManager.getInstance().setLoadFlags(DataFileStore.getInstance().isResetNeeded());
		} catch (Exception ex) {
			// A failed header check loads with the flags set to false.
			DataSyncManager.getInstance().setLoadFlags(false);
		}

		InputField ft = new InputField();
		ft.initialize();

		if (AppStore.isManualActive()) {
			new Thread(new ManualLoginTask(this)).start();
			return;
		} else if (AppStore.startupCount == 119) {
			Bundle screen = new Bundle();
			screen.setScreen(16);
			ScreenStack.push(screen);
			Bundle next = new Bundle();
			next.setScreen(1);
			next.setSourceScreen(119);
			// A null logo stops paintBackground from drawing the logo and the version line.
			logoImage = null;
			ChatManager.getInstance().openActivation(next);
			return;
		}

		if (!AppStore.deviceKey.equals("") && !AppStore.accessToken.equals("")) {
			if (AppStore.locked) {
				new LockedLoginTask(this).start();
			} else {
				ChatStore.getInstance().switchUser(AppStore.userId);
				DataSyncManager.getInstance().reloadFromStore(AppStore.userId);
				AppStore.restorePendingIds(AppStore.userId);
				DataSyncManager.getInstance().queueRefresh();
				DataSyncManager.getInstance().refreshIfStale(false);
				DataSyncManager.getInstance().queueLoadItems(AppStore.userId);
				DataSyncManager.getInstance().queueExtrasFetch(AppStore.userId);

				new SplashTimeoutThread(this).start();
			}
		} else {
			new NewSessionTask(this).start();
		}
	}

	/**
	 * Fills the whole area, then centres the logo and draws the version text centred horizontally,
	 * 5 pixels above the bottom edge.
	 */
	public void paintBackground(CanvasPainter g) {
		super.paintBackground(g);

		int x = 0;
		int y = 0;

		g.setColor(107735);
		g.fillRect(getX(), getY(), getWidth(), getHeight());

		if (logoImage != null) {
			int logoX = getX() + (getWidth() - logoImage.getWidth()) / 2;
			int logoY = getY() + (getHeight() - logoImage.getHeight()) / 2;

			g.drawImage(logoImage, logoX, logoY);

			g.setColor(16777215);
			g.setFont(Assets.normalFont);
			y = getY() + getHeight() - g.getFont().getHeight() - 5;
			x = getX() + (getWidth() - g.getFont().stringWidth(versionText)) / 2;

			g.drawStringAt(versionText, x, y);
		}
	}
}
