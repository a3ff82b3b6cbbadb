package unnamed;

/** Another name of the string table. */
public final class TextResource {
	public static String data(int index) {return Strings.get(index);}
}
