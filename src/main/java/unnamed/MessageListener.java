/*
 * Focus listener that labels the main menu's cancel command with a strings-table entry while a
 * component has focus and blanks the label when focus leaves.
 */
package unnamed;

final class MessageListener implements FocusListener {
	MessageListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	public final void focusGained(Component component) {
		screen.getMenuBar().setCommandLabel(Strings.get(231), MainMenuScreen.getCancelCommand(screen));
	}
	
	public final void focusLost(Component component) {
		screen.getMenuBar().setCommandLabel("", MainMenuScreen.getCancelCommand(screen));
	}
	
	private final MainMenuScreen screen;
}
