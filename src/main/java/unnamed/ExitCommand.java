package unnamed;

final class ExitCommand extends Button  {

    ExitCommand(PagingPanel panel, String string, ChatScreen screen) {
        super(string);
    }

    public final void onKeyRepeat(int keyCode, int modifiers) {
        BaseScreen2.exit();
    }

}
