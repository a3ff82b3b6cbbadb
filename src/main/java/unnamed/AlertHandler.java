/*
 * Shows an informational message for a selected menu item. The item's index picks one of four
 * string-table entries, and any other index does nothing.
 */
package unnamed;

final class AlertHandler implements ResultListener4 {
    AlertHandler(MainScreen screen) {
    }
    
    @Override
    public final void onResult(ActionEvent event) {
        MenuItem2 item;
        int index;
        // The event source is cast to MenuItem2 without a check, so only menu items are expected
        // to send this event.
        if((index = (item = (MenuItem2) event.getSource()).getIndex()) == -186) {
            Assets.showMessage(Strings.getString(143));
        } else if(index == -188) {
            Assets.showMessage(Strings.getString(140));
        } else if(index == -187) {
            Assets.showMessage(Strings.getString(142));
        } else {
            if(index == -191) {
                Assets.showMessage(Strings.getString(141));
            }
        }
    }
}
