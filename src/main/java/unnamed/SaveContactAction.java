/*
 * On key press, opens an SMS compose view through App2, prefilled with the stored name and number.
 * Any exception instead shows an error alert titled Strings.get(84) with a fixed message. Releases
 * do nothing.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class SaveContactAction implements KeyListener2 {

	private final String name;
	private final String number;

	SaveContactAction(FriendListScreen4 screen, String n, String p) {
		this.name = n;
		this.number = p;
	}

	public void onPress(int i) {
		try {
			App2.getInstance();
			App2.openSmsCompose(this.name, this.number);
		} catch (Exception ex) {
			App2.getDialogHost().showTypedAlert(Strings.get(84), "Không thể mở danh bạ.", AlertType.ERROR, null);
		}

	}

	public void onRelease(int i) {
	}
}
