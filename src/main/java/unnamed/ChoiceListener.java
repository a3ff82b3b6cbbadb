/*
 * On a key press, takes the selected entry from the friend list screen's item list, shows an info
 * dialog and queues that entry for a sync update. Key releases are ignored.
 */
package unnamed;

final class ChoiceListener implements KeyListener2 {
    private final FriendListScreen3 screen;
    
    ChoiceListener(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onPress(int keyCode) {
        BaseEntry selected;
        // Nothing happens when no entry is selected.
        if((selected = (BaseEntry)FriendListScreen3.itemListOf(screen).getSelectedItem()) != null) {
            ChatManager.showInfoDialog(Strings.getString(203), Strings.getString(201));
            DataSyncManager.getInstance().queueUpdate(selected, true);
        }
    }
    
    @Override
    public final void onRelease(int keyCode) {
    }
}
