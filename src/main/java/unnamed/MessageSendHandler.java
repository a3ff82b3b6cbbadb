package unnamed;

/** Result of the packet that sends a message: sent (-17) or failed (-15). */
final class MessageSendHandler implements EventListener {
	private final Message message;

	MessageSendHandler(Message message) {
		this.message = message;
	}

	public final void onEventReceived(ResponsePacket resp) {
		this.finish(-17);
	}

	public final void onEventFailed(ResponsePacket resp) {
		this.finish(-15);
	}

	private void finish(int code) {
		this.message.setActionCode(code);
		Message.resetRecord(this.message);
		if (Message.getDoneListener(this.message) != null) {
			Message.getDoneListener(this.message).onFinished(this.message);
		}
	}
}
