package unnamed;

/** The crop box of the avatar Editor: position, size, and whether the pointer holds it. */
final class Selection extends Rect {
    private final Editor editor;
    private boolean active;

    Selection(Editor editor) {
        super(-1, -1, new Size2(0, 0));
        this.editor = editor;
    }

    final boolean isActive() {
        return this.active;
    }

    final void setActive(boolean active) {
        this.active = active;
        Editor.setEditing(this.editor, active);
    }

    /** True when the box overlaps the edge strip. */
    final boolean hitEdge(Rect edge) {
        return edge != null && edge.intersects(this.getX(), this.getY(), this.getSize().getWidth(), this.getSize().getHeight());
    }
}
