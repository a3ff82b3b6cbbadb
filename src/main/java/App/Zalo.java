/*
 * Entry MIDlet for the application. The constructor records display size and touch mode in
 * AppStore, loads assets, and copies app name, version and URL from the bundled config; it then
 * installs skin, dialog host and theme. startApp checks storage first, then starts the chat key
 * task and probes local message services for feature flags. It then starts a Loader, whose
 * LoadListener clears the loader field through clearLoader, and publishes itself in
 * AppStore.midlet. destroyApp flushes pending operations.
 */
package App;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.midlet.MIDlet;

import unnamed.AppInfo;
import unnamed.AppStore;
import unnamed.Assets;
import unnamed.ChatManager;
import unnamed.DataFileStore;
import unnamed.DefaultAlertHost;
import unnamed.LayoutHelper;
import unnamed.Loader;
import unnamed.Navigation;
import unnamed.PendingOp;
import unnamed.ProtocolClient;
import unnamed.ServiceConfig;
import unnamed.Skin;
import unnamed.ThemeEngine;
import unnamed.ThemeManager;

public class Zalo extends MIDlet {

    public Zalo() {

        Navigation.register(this);

        AppStore.displayWidth = Navigation.getInstance().getWidth();
        AppStore.displayHeight = Navigation.getInstance().getHeight();
        AppStore.touchSupported = Navigation.getInstance().getMode();
        // A square screen counts as portrait, because only a width strictly greater than the
        // height sets landscape.
        AppStore.landscape = AppStore.displayWidth > AppStore.displayHeight;

        // Initialize resources
        Assets.loadResources();

        // the keys the service requests are signed with
        ServiceConfig config = new ServiceConfig("/ServiceConfig.bin");
        AppInfo.setAppName(config.getValueA());
        AppInfo.setAppVersion(config.getValueB());
        AppInfo.setAppUrl(config.getValueC());

        LayoutHelper.initMetrics();

        // The class reference is cached in a static field the first time an instance is built and
        // reused afterwards.
        Skin.setScreenClass(resourceClass == null ? (resourceClass = Zalo.class) : resourceClass);
        Skin.defaultTheme = LayoutHelper.itemSpacing;

        ChatManager.setDialogHost(new DefaultAlertHost());

        ThemeManager.getInstance().setThemes(getThemes());
        ThemeManager.getInstance().getCurrent().setAnimated(true);

        // The first two colors match the two Integer entries of Title.bgGradient in getThemes.
        Skin.setColors(0x5b6a81, 0x32424f, 0xb2dffc);
        ((ThemeEngine) ThemeManager.getInstance().getCurrent()).setIcons(Assets.getIcon("49"), Assets.getIcon("48"));

    }

    public void destroyApp(boolean unconditional) {
        PendingOp.flush();
    }

    public void pauseApp() {
    }

    public void doStartApp() {
        ChatManager.getInstance().stopKeyTask();
    }

    protected void startApp() {

        // When storage is short the alert is already showing and nothing else starts; its
        // ExitListener ends the app on key release.
        if (!checkStorage()) {
            return;
        }


        ChatManager.getInstance().startKeyTask();


        // Each probe passes a service URL and a version pattern; the result of this first probe is
        // not kept.
        ProtocolClient.ping(
                "localmsg://nokia.file-ui", "1.0");


        AppStore.soundEnabled =
                ProtocolClient.ping(
                "localmsg://nokia.image-processing", "1.[0-10]");

        AppStore.vibrationEnabled =
                ProtocolClient.ping(
                "localmsg://nokia.ui-status",
                "1.[0-10]");


        loader = new Loader(true, true, new LoadListener(this));

        loader.start();

        AppStore.midlet = this;

        // Runs last, after the midlet is published, and calls stopKeyTask on the same chat
        // manager.
        doStartApp();
    }



    /**
     * Returns false only when the data root does not exist and the file system reports less than
     * 2621440 bytes (2.5 MiB) free. Any exception while opening or querying leaves the result
     * true. The connection is closed in every case.
     */
    private boolean checkStorage() {
        boolean ok = true;
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(DataFileStore.rootUrl);
            if (!fc.exists() && fc.availableSize() < 2621440) {

                ok = false;
                ChatManager.getDialogHost().showAlert(
                        "Lỗi",
                        "Bộ nhớ đầy! Vui lòng xóa bớt dữ liệu trong máy của bạn",
                        AlertType.ERROR, new ExitListener(this));

            }
        } catch (Exception e) {
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ex) {
                }
            }
        }
        return ok;
    }

    /**
     * Builds the property table handed to ThemeManager: colors are hex strings without a prefix,
     * and Title uses a gradient object array instead of a plain color.
     */
    public Hashtable getThemes() {
        Hashtable x = new Hashtable();
        x.put("press#transparency", "255");
        x.put("fgColor", "222222");
        x.put("name", "javaTheme");
        x.put("Scroll.bgColor", "d5d5d5");
        x.put("sel#transparency", "255");
        x.put("ScrollThumb.font", Assets.boldFont);
        x.put("Title.fgColor", "ffffff");
        x.put("Title.padding", "3,5,0,0");
        x.put("Title.font", Assets.boldFont);
        x.put("Title.bgType", new Byte((byte) 6));
        x.put("Title.bgGradient", new Object[]{new Integer(0x5b6a81), new Integer(0x32424f), new Float(.5f), new Float(.5f), new Float(1)});
        x.put("sel#bgColor", "c81d0");
        x.put("Label.transparency", "0");
        x.put("press#bgColor", "ff9db9");
        x.put("padding", "3,3,3,3");
        x.put("bgColor", "ffffff");
        x.put("ScrollThumb.bgColor", "c81d0");
        return x;
    }

    private static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static so that LoadListener can reach the private loader field; the loader argument is
     * ignored and null is always returned.
     */
    static Loader clearLoader(Zalo zalo, Loader loader) {
        zalo.loader = null;
        return null;
    }

    private Loader loader;
    private static Class resourceClass;
}
