package unnamed;

/**
 * Opens the entry chosen on the "more" tab: stickers, privacy, notifications, blocked list,
 * update check, about, exit. The tab is put on the back stack first.
 */
final class SendHandler implements ResultListener4 {
    private final HomeScreen owner;

    SendHandler(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onResult(ActionEvent event) {
        HighlightListView menu = HomeScreen.getMenu(owner);
        if (menu == null || !(menu.getSelectedItem() instanceof ItemEntry)) {
            return;
        }
        int id = ((ItemEntry) menu.getSelectedItem()).getIndex();
        if (id == -116) {
            ServerInfoRequest request = new ServerInfoRequest(new StickerDownloadListener(this));
            request.setRequestId(AppStore.nextSequence());
            owner.pendingRequest = request.getStatus();
            HomeScreen.showProgressOf(owner, Strings.get(201));
            TaskQueue.getInstance().enqueue(request);
            return;
        }
        if (id == -120) {
            ChatManager.getInstance().confirmReset();
            return;
        }
        Bundle back = new Bundle();
        back.setType(7);
        back.setMode(HomeScreen.SECT_THREE);
        back.setOffsetY(menu.getScrollY());
        ScreenStack.push(back);
        owner.pendingRequest = -1;
        Bundle bundle = new Bundle();
        if (id == -127) {
            bundle.setType(29);
            bundle.setMode(156);
            ChatManager.getInstance().openStickerCategory(bundle);
        } else if (id == -125) {
            ChatManager.getInstance().openSettings();
        } else if (id == -126) {
            bundle.setType(27);
            owner.loadProfile(bundle);
        } else if (id == -117) {
            bundle.setType(8);
            ChatManager.getInstance().openFriendListMode2(bundle);
        } else if (id == -118) {
            ChatManager.getInstance().openMainScreen();
        }
    }

    static HomeScreen getOwner(SendHandler handler) {
        return handler.owner;
    }
}
