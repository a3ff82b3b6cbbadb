package unnamed;

final class CommandHandler3 implements ResultListener4 {
    private final FriendListScreen3 screen;
    
    CommandHandler3(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onResult(ActionEvent event) {
        if(event.getSource() instanceof ItemContext) {
            FriendListScreen3.handleContext(screen);
        } else if(event.getCommand() != null) {
            int code = event.getCommand().getCode();
            if(FriendListScreen3.getList(screen).isActive() || code == -1 || code == -122) {
                switch(code) {
                    case -1:
                        FriendListScreen3.handleSelect(screen);
                        break;
                    case -122:
                        FriendListScreen3.handleDone(screen);
                        break;
                    case -123:
                        FriendListScreen3.handleBack(screen);
                        break;
                    case -113:
                        screen.showRetryDialog(code);
                        break;
                }
            }
        }
    }
}
