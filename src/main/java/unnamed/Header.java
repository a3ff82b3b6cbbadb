package unnamed;

/** Another name of BorderLayoutManager (screens build it as `new Header()`). */
public final class Header extends BorderLayoutManager {
}
