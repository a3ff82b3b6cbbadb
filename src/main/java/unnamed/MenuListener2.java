package unnamed;

/** The "post a photo" source menu: the in-app file chooser (1) or the phone's own picker (2). */
final class MenuListener2 implements ResponseListener {
    private final HomeScreen owner;

    MenuListener2(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onFinished() {
    }

    public final void onResponse(InputScreen menu, int id) {
        menu.dismiss();
        if (id == owner.optionOne.getIndex()) {
            HomeScreen.startUpload(owner);
        } else if (id == owner.optionTwo.getIndex()) {
            HomeScreen.startRequest(owner);
        }
    }
}
