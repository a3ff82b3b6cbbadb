package unnamed;

final class MessageListener implements FocusListener {
	MessageListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	public final void focusGained(Component component) {
		screen.getStatusBar().show(Strings.get(231), MainMenuScreen.getUserName(screen));
	}
	
	public final void focusLost(Component component) {
		screen.getStatusBar().show("", MainMenuScreen.getUserName(screen));
	}
	
	private final MainMenuScreen screen;
}
