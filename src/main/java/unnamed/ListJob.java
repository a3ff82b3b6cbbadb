package unnamed;

/**
 * One item of a sticker set download: kind 10 fetches the sticker image (packet 173), kind 11 its sound (packet 174).
 * The answer is saved by the response itself; the job then reports progress and starts the next item.
 */
final class ListJob implements EventListener {
	private final ListController owner;
	private final int itemId;
	private final int position;
	private final byte kind;

	ListJob(ListController owner, int itemId, int position, byte kind) {
		this.owner = owner;
		this.itemId = itemId;
		this.position = position;
		this.kind = kind;
	}

	public final int getPosition() {
		return this.position;
	}

	public final void load() {
		RequestPacket packet;
		if (this.kind == 11) {
			packet = RequestPacket.createValuePacket(this.itemId, null);
		} else {
			packet = RequestPacket.createCounterPacket(this.itemId, null);
		}
		RequestDispatcher.getInstance().addSecondaryRequest(packet.getSequence(), packet.getHeader(), this);
		ListController.getCachedIds(this.owner).put(packet.getSequence(), null);
		RequestQueue.getInstance().enqueue(packet);
	}

	public final void onEventReceived(ResponsePacket response) {
		ListController.getCachedIds(this.owner).remove(response.getSequence());
		if (ListController.isStopped(this.owner)) {
			return;
		}
		int done = ListController.countDone(this.owner);
		int total = ListController.getEntryCount(this.owner);
		this.owner.onProgress(done, total);
		if (done >= total) {
			this.owner.complete();
		} else {
			ListController.next(this.owner);
		}
	}

	public final void onEventFailed(ResponsePacket response) {
		ListController.getCachedIds(this.owner).remove(response.getSequence());
		if (ListController.isStopped(this.owner)) {
			return;
		}
		this.owner.finishWithCode(response.getCode());
	}
}
