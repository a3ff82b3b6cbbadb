package unnamed;

/**
 * Application information.
 */
public class AppInfo {
    /**
     * Application name.
     */
    private static String appName;

    /**
     * Application version.
     */
    private static String appVersion;

    /**
     * Application vendor.
     */
    private static String appVendor;

    /**
     * Application url.
     */
    private static String appUrl;

    /**
     * Application locale.
     */
    private static String appLocale;

    /**
     * Resets all values to empty strings.
     */
    public AppInfo() {
        // The fields are static, so constructing any instance clears every value set earlier, for
        // all callers.
        appName = "";
        appVersion = "";
        appVendor = "";
        appUrl = "";
        appLocale = "";
    }

    /**
     * Set application name; null is ignored.
     */
    public static void setAppName(String name) {
        // Ignoring null keeps the earlier value. A getter returns null only if neither the
        // constructor nor its setter has run.
        if (name == null) {
            return;
        }
        appName = name;
    }

    /**
     * Get application name.
     */
    public static String getAppName() {
        // Returns the shared static value, not a per-instance copy.
        return appName;
    }

    /**
     * Set application version; null is ignored.
     */
    public static void setAppVersion(String version) {
        if (version == null) {
            return;
        }
        appVersion = version;
    }

    /**
     * Get application version.
     */
    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Set application vendor; null is ignored.
     */
    public static void setAppVendor(String vendor) {
        if (vendor == null) {
            return;
        }
        appVendor = vendor;
    }

    /**
     * Get application vendor.
     */
    public static String getAppVendor() {
        return appVendor;
    }

    /**
     * Set application url; null is ignored.
     */
    public static void setAppUrl(String url) {
        if (url == null) {
            return;
        }
        appUrl = url;
    }

    /**
     * Get application url.
     */
    public static String getAppUrl() {
        return appUrl;
    }

    /**
     * Set application locale; null is ignored.
     */
    public static void setAppLocale(String locale) {
        if (locale == null) {
            return;
        }
        appLocale = locale;
    }

    /**
     * Get application locale.
     */
    public static String getAppLocale() {
        return appLocale;
    }
}
