package unnamed;

final class ConnectionStateHandler extends HighlightListView {
    private final FriendListScreen3 screen;
    
    ConnectionStateHandler(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void keyPressed(int keyCode) {
        if(keyCode == -1) {
            if(this.getSelectedIndex() == 0 && FriendListScreen3.getSearchPanel(screen).isSearchEnabled()) {
                if(this.getItems().size() > 0) {
                    FriendListScreen3.getSearchPanel(screen).resetSearch();
                    return;
                }
            }
        }
        super.keyPressed(keyCode);
    }
    
    @Override
    protected final void laidOut() {
        super.laidOut();
        FriendListScreen3.refreshOption(screen, FriendListScreen3.getItemListener(screen), FriendListScreen3.getList(screen).getSelectedIndex());
    }
}
