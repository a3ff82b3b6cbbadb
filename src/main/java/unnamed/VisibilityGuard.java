package unnamed;

final class VisibilityGuard extends InputField {
    private final SearchPanel search;
    
    VisibilityGuard(SearchPanel panel) {
        this.search = panel;
    }
    
    @Override
    public final void onKeyReleased(int keyCode) {
        if(!search.enabled) {
            return;
        }
        super.onKeyReleased(keyCode);
    }
    
    @Override
    public final void onKeyPressed(int keyCode) {
        if(!search.enabled) {
            return;
        }
        super.onKeyPressed(keyCode);
    }
}
