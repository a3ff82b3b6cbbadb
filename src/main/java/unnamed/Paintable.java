package unnamed;

/**
 * Paintable.
 */
public interface Paintable {
    /**
     * Draws onto the given painter; isDirty is queried separately.
     */
    void paint(CanvasPainter g);

    /**
     * Check dirty.
     */
    boolean isDirty();
}
