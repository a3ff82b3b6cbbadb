package unnamed;

/** Another name of the string table. */
public final class Lang {
	public static String getString(int index) {return Strings.get(index);}
}
