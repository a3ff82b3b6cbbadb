/*
 * Fixed tables of file extensions, punctuation symbols and device model identifiers, shared as
 * public constants.
 */
package unnamed;

/**
 * Media constants.
 */
public final class MediaConstants {
    /**
     * Union of the audio-only and image extensions below, in that order.
     */
    public static final String[] audioExtensions = {"mp3", "3gp", "amr", "jpeg", "jpg", "png"};
    public static final String[] audioOnlyExtensions = {"mp3", "3gp", "amr"};
    public static final String[] imageExtensions = {"jpeg", "jpg", "png"};
    /**
     * Punctuation and symbol characters.
     */
    public static final char[] symbols = {'.', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '`', '-', '=', '|', '\\', ':', ';', '\"', '\'', ',', '<', '>', '~', '?', '/'};
    /**
     * Model identifiers written in lower case without spaces.
     */
    public static final String[] deviceModels = {"nokia6233", "nokia8600", "nokia5300", "nokia6300", "nokia7373", "nokia3610", "nokia6263", "nokia6267", "nokia6555", "nokia7500", "nokia2700c", "nokia2730c", "nokia3120classic", "nokia3208c", "nokia3600s", "nokia5130", "nokia5220", "nokia5310", "nokia5610", "nokia6208c", "nokia6212", "nokia6300i", "nokia6301", "nokia6500", "nokia6600f", "nokia6600s", "nokia6600i", "nokia7210supernova", "nokia7610s", "nokia7900"};
}
