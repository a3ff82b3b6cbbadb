package unnamed;

/** Starts the program in MicroEmulator's headless phone on the test's own class loader, once per test JVM. */
final class RunningPhone {
    private static boolean started;

    /** Waits until the program has loaded its resources (fonts, strings, emoticons). */
    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Phone.fileRoots();
            Thread start = new Thread() {
                public void run() {
                    org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "App.Zalo" });
                }
            };
            start.setDaemon(true);
            start.start();
        }
        for (int i = 0; i < 100 && Assets.normalFont == null; i++) {
            Thread.sleep(100);
        }
    }

    /** Also waits until the splash has handed over to the program's first screen. */
    static void startPastSplash() throws Exception {
        start();
        for (int i = 0; i < 100 && (Navigation.getInstance().getCurrent() == null
                || Navigation.getInstance().getCurrent() instanceof SplashScreen); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }
}
