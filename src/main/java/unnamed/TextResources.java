package unnamed;

/** Another name of the string table. */
public final class TextResources {
	public static String get(int index) {return Strings.get(index);}
}
