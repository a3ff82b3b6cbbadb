package unnamed;

/** Start of an account registered as new whose profile is not set up yet: log in, then the profile editor. */
final class LockedLoginTask extends Thread {
	LockedLoginTask(SplashScreen splash) {
	}

	public final void run() {
		App2.getInstance().sendRequest();
		Bundle bundle = new Bundle();
		bundle.setScreenId(1);
		bundle.setFlags(129);
		SplashScreen.logoImage = null;
		App2.getInstance().openPicker(bundle);
	}
}
