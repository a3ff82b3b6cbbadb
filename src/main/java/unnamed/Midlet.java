package unnamed;

/** The display under its other name. */
public final class Midlet extends Navigation {
	private Midlet() {
	}
}
