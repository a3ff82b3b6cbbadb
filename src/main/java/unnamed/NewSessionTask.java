package unnamed;

/** First start (no account on the phone): the activation screen. */
final class NewSessionTask extends Thread {
	NewSessionTask(SplashScreen splash) {
	}

	public final void run() {
		Bundle bundle = new Bundle();
		bundle.setAction(1);
		SplashScreen.logoImage = null;
		App2.getInstance().openActivation(bundle);
	}
}
