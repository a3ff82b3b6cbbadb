package unnamed;

import java.util.Hashtable;

/**
 * Represents a font for rendering text with measurement capabilities.
 * Wraps a platform-specific font object and provides font metric queries
 * and text measurement functions.
 */
public class TextFont {

    /** Empty singleton instance for default/no-font state. */
    private static TextFont EMPTY = new TextFont((Object) null);

    /** Fonts registered by name. */
    private static Hashtable registry = new Hashtable();

    /** Platform-specific font handle. */
    private Object handle;

    /** The system font used where no font was set. */
    private static TextFont defaultFont;

    /**
     * Package-private constructor.
     */
    TextFont() {
    }

    /**
     * Private constructor for the empty singleton.
     */
    private TextFont(Object o) {
        // The argument is ignored. The empty instance always has a null handle.
        this.handle = null;
    }

    /**
     * Constructor using the platform font factory.
     *
     * @param fontFunction the platform font function flags
     * @param face the font face style
     * @param size the font size
     */
    private TextFont(int fontFunction, int face, int size) {
        // Each call asks the platform for a new font object. Instances are not shared.
        this.handle = Navigation.getInstance().getPlatform().createFont(fontFunction, face, size);
    }

    /**
     * Looks up a font by name from the registry.
     *
     * @param name the font name
     * @return the TextFont instance, or null if not found
     */
    public static TextFont findByName(String name) {
        // Returns null for unknown names. Nothing in this class adds entries to the registry.
        return (TextFont) registry.get(name);
    }

    /**
     * Does nothing.
     *
     * @param style the style flags
     */
    public void setStyle(byte style) {
    }

    /**
     * Factory method to create a font with the given function and size.
     *
     * @param function the font function flags
     * @param face the font face style
     * @param size the font size in points
     * @return a new TextFont instance
     */
    public static TextFont create(int function, int face, int size) {
        return new TextFont(function, face, size);
    }

    /**
     * Measures the pixel width of a range of characters.
     *
     * @param text the full text
     * @param startIndex the starting character index
     * @param length the number of characters to measure
     * @return the width in pixels
     */
    public int indexOfChars(char[] text, int startIndex, int length) {
        return Navigation.getInstance().getPlatform().charsWidth(this.handle, text, startIndex, length);
    }

    /**
     * Measures the pixel width of the first {@code length} characters of a string.
     * The start index is ignored.
     *
     * @param text the full string
     * @param startIndex ignored
     * @param length the number of characters to measure
     * @return the pixel width of the prefix
     */
    public int indexOfSubstring(String text, int startIndex, int length) {
        return Navigation.getInstance().getPlatform().stringWidth(this.handle, text.substring(0, length));
    }

    /**
     * Measures the pixel width of a string.
     *
     * @param text the string to measure
     * @return the pixel width, or 0 if string is null or empty
     */
    public int indexOf(String text) {
        // Null and empty strings return 0 without calling the platform.
        return text != null && text.length() != 0 ?
            Navigation.getInstance().getPlatform().stringWidth(this.handle, text) : 0;
    }

    /**
     * Measures the pixel width of a single character.
     *
     * @param character the character to measure
     * @return the pixel width
     */
    public int indexOfChar(char character) {
        return Navigation.getInstance().getPlatform().charWidth(this.handle, character);
    }

    /**
     * Gets the font height.
     *
     * @return the font height in pixels
     */
    public int length() {
        // Returns the line height. Callers use it to step from one text row to the next.
        return Navigation.getInstance().getPlatform().getHeight(this.handle);
    }

    /**
     * Gets the system default font (face system, plain, medium).
     *
     * @return the shared default TextFont
     */
    public static TextFont getDefault() {
        if (defaultFont == null) {
            // Created once on first use and shared afterwards.
            defaultFont = create(0, 0, 0);
        }
        return defaultFont;
    }

    /** Measures the pixel width of a string (0 for null or empty). */
    public int stringWidth(String text) {
        return indexOf(text);
    }

    /** Gets the font height in pixels. */
    public int getHeight() {
        return length();
    }

    /** Gets the platform font object handed to the graphics backend. */
    public Object getNativeFont() {
        return getHandle();
    }

    /**
     * Gets the empty font singleton.
     *
     * @return the empty TextFont instance
     */
    public static TextFont empty() {
        return EMPTY;
    }

    /**
     * Does nothing.
     *
     * @param painter the canvas painter
     * @param text the character array containing the text
     * @param startIndex the starting character index
     * @param length the number of characters to draw
     * @param x the x coordinate to draw at
     * @param y the y coordinate to draw at
     */
    void drawChars(CanvasPainter painter, char[] text, int startIndex, int length, int x, int y) {
    }

    /**
     * Gets the font ascent.
     *
     * @return the ascent in pixels
     */
    public int getAscent() {
        return Navigation.getInstance().getPlatform().getAscent(this.handle);
    }

    /**
     * Gets the font descent.
     *
     * @return the descent in pixels
     */
    public int getDescent() {
        return Navigation.getInstance().getPlatform().getDescent(this.handle);
    }

    /**
     * Gets the font leading.
     *
     * @return the leading in pixels
     */
    public int getLeading() {
        return Navigation.getInstance().getPlatform().getLeading(this.handle);
    }

    /**
     * Gets the platform-specific font handle.
     *
     * @return the platform font object
     */
    public final Object getHandle() {
        return this.handle;
    }

    /**
     * Tests equality by comparing ascent, descent, and leading metrics.
     *
     * @param obj the object to compare
     * @return true if metrics match, false otherwise
     */
    public boolean equals(Object obj) {
        // Only exact same-class instances can be equal.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        TextFont otherFont = (TextFont) obj;

        // Equality uses metrics, not handles, so two fonts with the same ascent, descent and
        // leading compare equal.
        return otherFont.getAscent() != this.getAscent() || otherFont.getDescent() != this.getDescent()
            || otherFont.getLeading() != this.getLeading()
            ? false : true;
    }
}
