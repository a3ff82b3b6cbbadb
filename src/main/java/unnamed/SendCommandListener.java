/*
 * On a result, pushes a type 30 bundle onto ScreenStack that holds the list's chat id, its title
 * under TITLE and the screen mode. It then opens a sticker category with code 156.
 */
package unnamed;

final class SendCommandListener implements ResultListener4 {
    private final ServerConfigScreen screen;

    SendCommandListener(ServerConfigScreen screen) {
        this.screen = screen;
    }

    public final void onResult(ActionEvent event) {
        Bundle bundle1 = new Bundle();
        bundle1.setType(30);
        bundle1.setId(ServerConfigScreen.getList(this.screen).getChatId());
        bundle1.put("TITLE", ServerConfigScreen.getList(this.screen).getTitle());
        bundle1.setCode(ServerConfigScreen.getMode(this.screen));
        ScreenStack.push(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.setCode(156);
        ChatManager.getInstance().openStickerCategory(bundle2);
    }
}
