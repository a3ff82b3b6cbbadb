package unnamed;

import javax.microedition.lcdui.AlertType;

final class SaveContactAction implements ActionListener {

	private final String name;
	private final String number;

	SaveContactAction(MainScreen screen, String n, String p) {
		this.name = n;
		this.number = p;
	}

	public void onPrimary(int i) {
		try {
			App2.getInstance();
			App2.openSmsCompose(this.name, this.number);
		} catch (Exception ex) {
			App2.getDialogHost().show(Strings.get(84), "Không thể mở danh bạ.", AlertType.ERROR, null);
		}

	}

	public void onSecondary(int i) {
	}
}
