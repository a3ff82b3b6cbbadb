package unnamed;

/** The class resources are read through, the default theme size, and the three skin colours. */
public final class Skin {

	public static int defaultTheme;
	public static int primaryColor;
	public static int darkColor;
	public static int lightColor;
	private static Class screenClass = Skin.class;

	private Skin() {
	}

	public static void setScreenClass(Class owner) {
		if (owner != null) {
			screenClass = owner;
		}
	}

	public static Class getScreenClass() {
		return screenClass;
	}

	public static void setColors(int primary, int dark, int light) {
		primaryColor = primary;
		darkColor = dark;
		lightColor = light;
	}
}
