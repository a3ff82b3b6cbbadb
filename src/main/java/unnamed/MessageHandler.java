/*
 * Handles a sticker pick. Types 4, 5 and 6 open a MessageScreen with a StickerPickAction callback.
 * Any other type dismisses the config screen's pending dialog, drops the topmost stacked entry of
 * kind 30 and code 160, records a status message in the current conversation and dispatches
 * requests.
 */
package unnamed;

final class MessageHandler implements ItemListener2 {



	MessageHandler(ServerConfigScreen app) {this.app = app;}



	public final void onSelect(StickerData sticker, int itemIndex) {
		StickerData selectedSticker = sticker;
		if (selectedSticker == null) return;

		if (selectedSticker.getType() == 5 || selectedSticker.getType() == 6 || selectedSticker.getType() == 4) {
			MessageScreen screen = new MessageScreen(selectedSticker, "H\u00ecnh nh\u1ea1c");
			screen.setCallback(new StickerPickAction(this, selectedSticker));
			screen.updateLayout();
		}
		else {
			if (ServerConfigScreen.getPendingDialog(app) != null) ServerConfigScreen.getPendingDialog(app).dismiss();
			// Searches from the top of the stack down and removes only the first match.
			int i = ScreenStack.size() - 1;

			while (i >= 0) {
				Bundle transition;
				if ((transition = ScreenStack.get(i)) != null) {
					int kind;
					if ((kind = transition.getKind()) == 30 && transition.getCode() == 160) {
						ScreenStack.removeAt(i);
						break;
					}
				}

				--i;
			}

			// The time is the current second converted by MediaTime.toServerSeconds. The sticker
			// type is passed as the flag that decides the stored message's play state.
			ChatStore.addStatusMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -214, selectedSticker.getTitle(), selectedSticker.getMediaId(), selectedSticker.getMediaKind(), selectedSticker.getType());
			ChatManager.getInstance().dispatchRequest();
		}
	}

	private final ServerConfigScreen app;
}
