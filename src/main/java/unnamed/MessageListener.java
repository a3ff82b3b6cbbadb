package unnamed;

final class MessageListener implements ComponentListener {
	MessageListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	public final void onAccept(Component component) {
		screen.getStatusBar().show(Strings.get(231), MainMenuScreen.getUserName(screen));
	}
	
	public final void onReject(Component component) {
		screen.getStatusBar().show("", MainMenuScreen.getUserName(screen));
	}
	
	private final MainMenuScreen screen;
}
