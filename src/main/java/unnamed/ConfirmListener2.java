package unnamed;

final class ConfirmListener2 implements FocusListener {
    private final FriendListScreen3 screen;
    
    ConfirmListener2(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void focusGained(Component cell) {
        if(FriendListScreen3.itemBufferOf(screen).size() > 0) {
            screen.getDialogs().showMessage(Strings.getString(231), FriendListScreen3.emptyCommandOf(screen));
        } else {
            screen.getDialogs().showMessage("", FriendListScreen3.emptyCommandOf(screen));
        }
    }
    
    @Override
    public final void focusLost(Component cell) {
        screen.getDialogs().showMessage("", FriendListScreen3.emptyCommandOf(screen));
    }
}
