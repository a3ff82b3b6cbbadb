/*
 * An input field for a search panel that passes key presses and releases to normal handling only
 * while the panel's enabled flag is set. Otherwise keys are dropped.
 */
package unnamed;

final class VisibilityGuard extends InputField {
    private final SearchPanel search;
    
    VisibilityGuard(SearchPanel panel) {
        this.search = panel;
    }
    
    @Override
    public final void keyReleased(int keyCode) {
        if(!search.enabled) {
            return;
        }
        super.keyReleased(keyCode);
    }
    
    @Override
    public final void keyPressed(int keyCode) {
        if(!search.enabled) {
            return;
        }
        super.keyPressed(keyCode);
    }
}
