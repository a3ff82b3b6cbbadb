package unnamed;

final class EmptyActionListener implements ActionListener {
    EmptyActionListener(final CommentScreen commentScreen) {
    }

    @Override
    public final void onPress(final int command) {
    }

    @Override
    public final void onConfirm(final int command) {
    }
}
