/*
 * Maps command codes to friend-list actions: on press, -108 requests a friend check and -113 turns
 * on debug mode and reloads friends for the current theme id; on release, -113 resets the screen
 * state and any other code refreshes the list.
 */
package unnamed;

final class CommandListener2 implements KeyListener2 {
    private final FriendListScreen screen;

    CommandListener2(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void onPress(int commandId) {
        if (commandId == -108) {
            screen.requestFriendCheck();
        } else if (commandId == -113) {
            AppStore.debugMode = true;
            FriendListScreen.reloadFriendsFor(screen, AppStore.themeId);
        }
    }

    public final void onRelease(int commandId) {
        if (commandId == -113) {
            FriendListScreen.resetStateOf(screen);
        } else {
            screen.refreshList();
        }
    }
}
