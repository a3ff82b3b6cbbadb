/*
 * When refreshed, it navigates to a PostLoadTask built around this runner, and ownerOf gives that
 * task the owning chat screen.
 */
package unnamed;

final class ActionRunner implements Refreshable {

    private final ChatScreen owner;

    ActionRunner(ChatScreen screen) {
        this.owner = screen;
    }

    public final void refresh() {
        Navigation.getInstance().navigate(new PostLoadTask(this));
    }

    static ChatScreen ownerOf(ActionRunner runner) {
        return runner.owner;
    }
}
