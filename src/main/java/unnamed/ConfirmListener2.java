package unnamed;

final class ConfirmListener2 implements ConfirmListener {
    private final FriendListScreen3 screen;
    
    ConfirmListener2(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onConfirm(Component cell) {
        if(FriendListScreen3.itemBufferOf(screen).size() > 0) {
            screen.getDialogs().showMessage(Strings.getString(231), FriendListScreen3.emptyCommandOf(screen));
        } else {
            screen.getDialogs().showMessage("", FriendListScreen3.emptyCommandOf(screen));
        }
    }
    
    @Override
    public final void onCancel(Component cell) {
        screen.getDialogs().showMessage("", FriendListScreen3.emptyCommandOf(screen));
    }
}
