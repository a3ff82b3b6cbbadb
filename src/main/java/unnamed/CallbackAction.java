package unnamed;

final class CallbackAction implements ActionListener
{
    private final ImageScaleRequest callback;
    
    CallbackAction(final FileChooserScreen fileChooserScreen, final ImageScaleRequest callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onPress(final int command) {
    }
    
    @Override
    public final void onConfirm(final int command) {
        if (this.callback != null) {
            this.callback.start();
        }
    }
}
