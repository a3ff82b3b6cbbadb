package unnamed;

final class WarningCallback implements KeyListener2 {
	WarningCallback(InputSubmitListener listener) {
		this.listener = listener;
	}
	
	public final void onNegative(int commandCode) {
	}
	
	public final void onPositive(int commandCode) {
		InputSubmitListener.getContact(listener).clearInput();
	}
	
	private final InputSubmitListener listener;
}
