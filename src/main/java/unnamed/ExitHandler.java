package unnamed;

/** The "post a photo" button of the account tab: asks where the photo comes from. */
final class ExitHandler implements ResultListener4 {
    private final HomeScreen owner;

    ExitHandler(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onResult(ActionEvent event) {
        HomeScreen.reloadMenus(owner);
    }
}
