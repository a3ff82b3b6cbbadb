package unnamed;

/** Start after a manual activation was begun: back to the code entry, activation under it. */
final class ManualLoginTask implements Runnable {
	ManualLoginTask(SplashScreen splash) {
	}

	public final void run() {
		Bundle back = new Bundle();
		back.setAction(1);
		ScreenStack.push(back);
		Bundle next = new Bundle();
		next.put("MANUAL_ACTIVATION", "true");
		next.setAction(15);
		next.setScreenId(122);
		SplashScreen.logoImage = null;
		App2.getInstance().openMainMenu(next);
	}
}
