/*
 * An input field whose showInfo opens the emotion picker on the owning panel's host screen.
 */
package unnamed;

final class ReturnAction2 extends InputField {

    private final PagingPanel owner;

    ReturnAction2(PagingPanel owner, ChatScreen screen) {
        this.owner = owner;
    }

    public final void showInfo() {
        ChatScreen.showEmotionPicker(PagingPanel.getHostOf(owner));
    }
}
