/*
 * Key handler whose press and release both do nothing; the comment screen argument is not kept.
 */
package unnamed;

final class EmptyActionListener implements KeyListener2 {
    EmptyActionListener(final CommentScreen commentScreen) {
    }

    @Override
    public final void onPress(final int command) {
    }

    @Override
    public final void onRelease(final int command) {
    }
}
