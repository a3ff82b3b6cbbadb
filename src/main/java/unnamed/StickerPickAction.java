package unnamed;

/** Ok (-100) on the sound-sticker preview sends the sticker to the current chat; close (-200) just closes it. */
final class StickerPickAction implements KeyListener2 {
	private final MessageHandler owner;
	private final StickerData sticker;

	StickerPickAction(MessageHandler owner, StickerData sticker) {
		this.owner = owner;
		this.sticker = sticker;
	}

	public final void onPress(int code) {
		for (int i = ScreenStack.size() - 1; i >= 0; --i) {
			Bundle transition;
			if ((transition = ScreenStack.get(i)) != null && transition.getKind() == 30 && transition.getCode() == 160) {
				ScreenStack.removeAt(i);
				break;
			}
		}
		ChatStore.addStatusMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -214, this.sticker.getTitle(), this.sticker.getMediaId(), this.sticker.getMediaKind(), this.sticker.getType());
		ChatManager.getInstance().dispatchRequest();
	}

	public final void onRelease(int code) {
	}
}
