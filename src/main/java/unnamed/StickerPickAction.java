package unnamed;

/** Sends the previewed sound sticker to the open chat (left key of the preview); closing it sends nothing. */
final class StickerPickAction implements KeyListener2 {
	private final MessageHandler handler;
	private final StickerData sticker;

	StickerPickAction(MessageHandler handler, StickerData sticker) {
		this.handler = handler;
		this.sticker = sticker;
	}

	public final void onPress(int command) {
		for (int i = ScreenStack.size() - 1; i >= 0; --i) {
			Bundle transition = ScreenStack.get(i);
			if (transition != null && transition.getKind() == 30 && transition.getCode() == 160) {
				ScreenStack.removeAt(i);
				break;
			}
		}
		ChatStore.addStatusMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -214, this.sticker.getTitle(), this.sticker.getMediaId(), this.sticker.getMediaKind(), this.sticker.getType());
		ChatManager.getInstance().dispatchRequest();
	}

	public final void onRelease(int command) {
	}
}
