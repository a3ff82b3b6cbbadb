package unnamed;

/** Another name of Border (EmoticonScreen). */
public final class BorderStyle extends Border {
    private BorderStyle() {
        super(0, 0, 0, 0, 0, false);
    }
}
