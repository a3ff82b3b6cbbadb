package unnamed;

import java.util.Hashtable;

/** Holds the theme: the table of look properties and the look in use. */
public final class ThemeManager {

	private static ThemeManager instance;

	private Hashtable themes = new Hashtable();
	private final ThemeEngine current = new ThemeEngine();

	private ThemeManager() {
	}

	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public final void setThemes(Hashtable themes) {
		this.themes = themes;
		Navigation.getInstance().refresh();
	}

	/** A theme property ("fgColor", "sel#bgColor", ...), or null. */
	public final Object get(String key) {
		return this.themes.get(key);
	}

	public final ThemeEngine getCurrent() {
		return this.current;
	}
}
