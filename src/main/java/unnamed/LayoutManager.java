package unnamed;

/**
 * Places the children of a container and measures the size they need.
 */
public abstract class LayoutManager {
    public abstract void layoutContainer(Container parent);

    public abstract Size2 getPreferredSize(Container parent);

    /** Called when a child is added with a constraint. */
    public void addLayoutComponent(Object constraint, Component child, Container parent) {
    }

    public void removeLayoutComponent(Component child) {
    }

    public Object getConstraint(Component child) {
        return null;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
