package unnamed;

final class ValueListener implements KeyListener2 {

    private final AvatarPickHandler handler;

    ValueListener(AvatarPickHandler p) {
        super();
        this.handler = p;
    }

    @Override
    public final void onChange(int i) {
        // no-op
    }

    @Override
    public final void onCommit(int i) {
        if (FileChooserScreen.getList(AvatarPickHandler.getOwner(handler)) != null) {
            FileChooserScreen.getList(AvatarPickHandler.getOwner(handler)).setVisible(false);
        }
    }
}
