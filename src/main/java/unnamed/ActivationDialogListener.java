package unnamed;

/** The activation screen's dialogs: 11 send the code, 12 the retry after a lost session, 13 the wait, 14 exit. */
final class ActivationDialogListener implements KeyListener2 {
	private final ActivationScreen owner;

	ActivationDialogListener(ActivationScreen owner) {
		this.owner = owner;
	}

	public final void onPress(int action) {
		if (action == 11 || action == 12) {
			ActivationScreen.sendActivation(this.owner);
		} else if (action == 14) {
			PendingOp.reset();
		}
	}

	public final void onRelease(int action) {
		if (action == 13) {
			ActivationScreen.resetRequestId(this.owner, 0);
		}
	}
}
