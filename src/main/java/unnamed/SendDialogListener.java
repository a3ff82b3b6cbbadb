/*
 * Handles the answer from an input dialog offered for a greeting item. For answer 1 or 2, it saves
 * the screen's mode, tab state, scroll offset and selected index as a Bundle on ScreenStack and
 * clears the request id. It then opens another screen through ChatManager with a new request
 * Bundle. Any other answer only repaints.
 */
package unnamed;

final class SendDialogListener implements ResponseListener {
    private final InputScreen contentItem;
    private final MediaTime greetingsItem;
    private final GreetingsScreen screen;

    SendDialogListener(GreetingsScreen greetingsScreen, InputScreen inputScreen, MediaTime item) {
        this.screen = greetingsScreen;
        this.contentItem = inputScreen;
        this.greetingsItem = item;
    }

    @Override // ResponseListener
    public final void onResponse(InputScreen inputScreen, int i) {
        // The dialog is dismissed before any branch runs, so it closes whatever the answer.
        this.contentItem.dismiss();
        // Answer 1 opens the greetings screen with screen id 167, carrying the tab state and the
        // chosen item.
        if (i == 1) {
            Bundle state = new Bundle();
            state.setAction(32);
            state.setScreenId(GreetingsScreen.getMode(this.screen));
            state.put("tabState", new Integer(this.screen.tabState));
            state.setSavedOffset(GreetingsScreen.getListView(this.screen).getScrollOffset());
            state.setSavedIndex(GreetingsScreen.getListView(this.screen).getSelectedIndex());
            ScreenStack.push(state);
            this.screen.requestId = -1;
            Bundle request = new Bundle();
            request.setAction(32);
            request.put("tabState", new Integer(this.screen.tabState));
            request.put("greetingsItemSelected", this.greetingsItem);
            request.setScreenId(167);
            ChatManager.getInstance().openGreetings(request);
        } else if (i == 2) {
            // Answer 2 builds the text to send from the tab state: the item's description for
            // -1111, its name passed through ErrorText.format for -1112, and null otherwise. The
            // text goes to the invite form as sendingContent under screen id 177.
            if (this.screen.tabState == -1111) {
                this.screen.pendingText = this.greetingsItem.getDescription();
            } else if (this.screen.tabState == -1112) {
                this.screen.pendingText = ErrorText.format(this.greetingsItem.getName(), true);
            } else {
                this.screen.pendingText = null;
            }
            Bundle state = new Bundle();
            state.setAction(32);
            state.setScreenId(GreetingsScreen.getMode(this.screen));
            state.put("tabState", new Integer(this.screen.tabState));
            state.setSavedOffset(GreetingsScreen.getListView(this.screen).getScrollOffset());
            state.setSavedIndex(GreetingsScreen.getListView(this.screen).getSelectedIndex());
            ScreenStack.push(state);
            this.screen.requestId = -1;
            Bundle request = new Bundle();
            request.setAction(33);
            request.put("sendingContent", this.screen.pendingText);
            request.setScreenId(177);
            ChatManager.getInstance().openFriendInviteForm(request);
        } else {
            this.screen.repaint();
        }
    }

    @Override // ResponseListener
    public final void onFinished() {
        this.screen.repaint();
    }
}
