package unnamed;

final class ExitCommand extends Button  {

    ExitCommand(PagingPanel panel, String string, ChatScreen screen) {
        super(string);
    }

    public final void keyRepeated(int keyCode) {
        BaseScreen2.exit();
    }

}
