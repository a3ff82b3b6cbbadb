/*
 * Routes actions from the friend list screen. An event whose source is an ItemContext opens the
 * profile; otherwise the command id chooses exit, the main screen, block confirmation or a retry
 * dialog.
 */
package unnamed;

final class CommandHandler3 implements ResultListener4 {
    private final FriendListScreen3 screen;
    
    CommandHandler3(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onResult(ActionEvent event) {
        if(event.getSource() instanceof ItemContext) {
            FriendListScreen3.openProfile(screen);
        } else if(event.getCommand() != null) {
            int code = event.getCommand().getId();
            // With an empty item list only ids -1 and -122 are handled, so -123 or -113 on an
            // empty list does nothing. Any id without a case is ignored either way.
            if(FriendListScreen3.itemListOf(screen).hasItems() || code == -1 || code == -122) {
                switch(code) {
                    case -1:
                        FriendListScreen3.exitToHome(screen);
                        break;
                    case -122:
                        FriendListScreen3.openMainScreen(screen);
                        break;
                    case -123:
                        FriendListScreen3.confirmBlock(screen);
                        break;
                    case -113:
                        // The command id itself is passed on to the retry dialog.
                        screen.showRetryDialog(code);
                        break;
                }
            }
        }
    }
}
