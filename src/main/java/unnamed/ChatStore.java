/*
 * Keeps ItemHistory objects in memory keyed by entry id, plus serialized history bytes keyed by a
 * combination of the user id and the entry id. The byte map is persisted as one record named
 * "$CHAT$" plus a conversation id. switchUser loads that record and turns on writing; releaseAll,
 * saveAndReset and clearUser copy live histories into the byte map and write the record. Static
 * helpers build outgoing Message objects, add them to the current conversation's history, update
 * its recent-list entry and queue them for sending.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public final class ChatStore {

	/**
	 * Lazily created shared instance; the constructor is public, so separate stores can also
	 * exist.
	 */
	public static ChatStore getInstance() {if (instance == null) instance = new ChatStore(); return instance;}

	public ChatStore() {
		messages = new LongHashMap2();
		attachments = new LongHashMap2();
		pendingIds = new LongIntHashMap();
	}



	public final ItemHistory getMessage(long id) {return (ItemHistory) messages.get(id);}
	public final ItemHistory getHistory(long id) {return getMessage(id);}
	public final ItemHistory getConversation(BaseEntry item) {return getHistory(item);}
	public final ItemHistory findHistory(BaseEntry item) {return getHistory(item);}

	/**
	 * Returns the cached history after refreshing its entry with item, or creates one that is
	 * restored from saved bytes when present. A null item yields null.
	 */
	public final ItemHistory getHistory(BaseEntry item) {
		if (item == null) return null;
		ItemHistory h;
		if ((h = getMessage(item.getId())) != null) {
			h.setEntry(item);
		}
		else h = addHistory(item);

		return h;
	}

	private ItemHistory addHistory(BaseEntry item) {
		ItemHistory h = new ItemHistory(item);
		byte[] data;
		// Saved bytes are looked up under the combined user and entry key, while the live history
		// is keyed by the entry id alone.
		if ((data = (byte[]) attachments.get(combineKey(AppStore.userId, item.getId()))) != null) h.restore(data);
		messages.put(item.getId(), h);
		return h;
	}

	/**
	 * Loading stops and media is released before the history leaves memory. Its saved bytes stay
	 * in the byte map, so a later getHistory restores it.
	 */
	public final void removeHistory(BaseEntry item) {
		if (item == null) return;

		long historyId = item.getId();
		ItemHistory history;
		if ((history = (ItemHistory) messages.get(historyId)) != null) {
			history.stopLoading();
			history.releaseMedia();
		}

		messages.remove(item.getId());
	}

	/**
	 * Disposes every live history but leaves the saved bytes and the stored record untouched.
	 */
	public final void clearCache() {
		TableEnumerator tableenumerator = messages.elements();

		while (tableenumerator.hasMore()) {
			ItemHistory currentHistory;
			(currentHistory = (ItemHistory) tableenumerator.nextElement()).stopLoading();
			currentHistory.releaseMedia();
			currentHistory.dispose();
		}

		messages.clear();
	}

	public final void removeItem(BaseEntry item) {removeChat(item);}

	/**
	 * getHistory may create a history just so it can be deleted. The id is then marked pending, so
	 * the next clearUser writes the record and queues a sync.
	 */
	public final void removeChat(BaseEntry item) {
		ItemHistory history;
		if ((history = getHistory(item)) == null) return;
		history.deleteAll();
		attachments.remove(combineKey(AppStore.userId, item.getId()));
		messages.remove(item.getId());
		pendingIds.put(item.getId(), 0);
	}

	/**
	 * Each history is trimmed before being serialized, so the saved copy holds the trimmed state.
	 */
	public final void releaseAll(long conversationId) {
		TableEnumerator tableenumerator = messages.keys();

		while (tableenumerator.hasMore()) {
			long key;
			ItemHistory currentHistory;
			if ((currentHistory = (ItemHistory) messages.get(
					key = tableenumerator.nextKey())) != null) {
				currentHistory.trim();
				byte[] data;
				if ((data = currentHistory.toBytes()) != null) {
					attachments.put(combineKey(AppStore.userId, key), data);
				}
			}
		}

		writeChatFile(conversationId);
	}

	/**
	 * Works like releaseAll but resets each history instead of trimming it before serializing.
	 */
	public final void saveAndReset(long conversationId) {
		TableEnumerator tableenumerator = messages.keys();

		while (tableenumerator.hasMore()) {
			long key;
			ItemHistory currentHistory;
			if ((currentHistory = (ItemHistory) messages.get(
					key = tableenumerator.nextKey())) != null) {
				currentHistory.reset();
				byte[] data;
				if ((data = currentHistory.toBytes()) != null) {
					attachments.put(combineKey(AppStore.userId, key), data);
				}
			}
		}

		writeChatFile(conversationId);
	}

	private void writeChatFile(long conversationId) {
		// Nothing is written until switchUser has turned recording on, so saves made before the
		// first load are dropped.
		if (recording)
			FileUtils.saveRecord(serialize(), "$CHAT$" + conversationId);
	}

	public final void setOwner(long id) {owner = id;}

	public final void load() {switchUser(owner);}

	/**
	 * All three maps are cleared first, so nothing from the previous conversation survives. A
	 * missing record leaves the store empty, but writing is still enabled.
	 */
	public final void switchUser(long conversationId) {
		messages.clear();
		attachments.clear();
		pendingIds.clear();

		byte[] data;
		if ((data = FileUtils.loadRecord("$CHAT$" + conversationId)) != null)
			deserialize(data);

		recording = true;
	}

	public static final Message record(String senderName, long targetId, long chatId, long messageId, int messageType, String text) {return postMessage(senderName, targetId, chatId, messageId, messageType, text);}

	public static final Message addMessage(String senderName, long targetId, long chatId, long messageId, int messageType, String text) {return postMessage(senderName, targetId, chatId, messageId, messageType, text);}

	/**
	 * Creates the message with action -11 and starts an image download for type -204 when
	 * AppStore.soundEnabled is set. It adds the message to the current conversation's history,
	 * updates the recent entry's preview and timestamp, then sets action -27 and enqueues it on
	 * RecordQueue.
	 */
	public static final Message postMessage(String senderName, long targetId, long chatId, long messageId, int messageType, String text) {
		Message item = new Message(senderName, targetId, chatId, null, messageId, messageType, -11, text, true);
		if (AppStore.soundEnabled && messageType == -204) item.startImageDownload(text);
		ItemHistory history;
		if ((history = getInstance().getHistory(AppStore.getCurrentConversation())) != null)
			history.addMessage(item);
		RecordEntry recentitem = new RecordEntry();
		recentitem.setConversationId(AppStore.getCurrentConversationId());
		recentitem.setConversationName(AppStore.getCurrentConversationName());
		recentitem.setPreview(Message.describeAction(messageType, ""), item.getRecordId());
		recentitem.setTimestamp(item.getTimestamp());
		DataSyncManager.getInstance().updateEntry(recentitem);
		item.setActionCode(-27);
		RecordQueue.getInstance().enqueue(item);
		return item;
	}

	/**
	 * Here text goes into the Message's fourth argument with type -203 and an empty body. The
	 * recent entry is timestamped with messageId, and the message goes to RequestQueue2.
	 */
	public static final void addEntry(String senderName, long targetId, long currentConversationId, long messageId, int messageType, String text) {
		Message recordItem = new Message(senderName, targetId, currentConversationId, text, messageId, -203, -11, "", true);
		ItemHistory history;
		if ((history = getInstance().getHistory(AppStore.getCurrentConversation())) != null) history.addMessage(recordItem);

		RecordEntry recentitem;
		(recentitem = new RecordEntry()).setConversationId(AppStore.getCurrentConversationId());
		recentitem.setConversationName(AppStore.getCurrentConversationName());
		recentitem.setPreview(Message.describeAction(-203, text), recordItem.getRecordId());
		recentitem.setTimestamp(messageId);
		DataSyncManager.getInstance().updateEntry(recentitem);
		RequestQueue2.getInstance().submit(recordItem);
	}

	/**
	 * Play state is -154 when StickerData.isPlayable accepts hasThumb and -150 otherwise. The
	 * media id, kind and flag are copied onto the message before it is stored and submitted.
	 */
	public static final void addStatusMessage(String senderName, long targetId, long chatId, long msgId, int msgType, String statusText, int mediaId, short mediaKind, byte hasThumb) {
		Message recordItem = new Message(senderName, targetId, chatId, statusText, msgId, -214, -11, "", true);
		if (StickerData.isPlayable(hasThumb))
			recordItem.setPlayState(-154);
		else
			recordItem.setPlayState(-150);
		recordItem.setMediaId(mediaId);
		recordItem.setMediaKind(mediaKind);
		recordItem.setMediaFlag(hasThumb);

		ItemHistory history;
		if ((history = getInstance().getHistory(AppStore.getCurrentConversation())) != null) history.addMessage(recordItem);

		RecordEntry recentitem;

		(recentitem = new RecordEntry()).setConversationId(AppStore.getCurrentConversationId());
		recentitem.setConversationName(AppStore.getCurrentConversationName());

		recentitem.setPreview(Message.describeAction(-214, ""), recordItem.getRecordId());
		recentitem.setTimestamp(msgId);

		DataSyncManager.getInstance().updateEntry(recentitem);
		RequestQueue2.getInstance().submit(recordItem);
	}

	/**
	 * Layout: an int 1, then for each entry a long key, an int length and the bytes. Example: one
	 * 3-byte entry gives 4 + 8 + 4 + 3 = 19 bytes. An IOException ends writing, and whatever was
	 * written so far is returned.
	 */
	private byte[] serialize() {
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
		TableEnumerator tableenumerator = attachments.keys();

		try {
			dataoutputstream.writeInt(1);

			while (tableenumerator.hasMore()) {
				long key;
				byte[] data = (byte[]) attachments.get(key = tableenumerator.nextKey());
				dataoutputstream.writeLong(key);
				dataoutputstream.writeInt(data.length);
				dataoutputstream.write(data);
			}
		}
		catch (IOException ioexception) {
		}

		return outputstream.toByteArray();
	}

	/**
	 * The leading int is read but not checked. Records are read until the stream ends, so a
	 * truncated last record is dropped and the earlier ones are kept. Any other exception also
	 * ends loading quietly.
	 */
	private void deserialize(byte[] data) {
		if (data == null) return;

		long key;
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
		DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);

		try {
			int i = datainputstream.readInt();
			// records are read until the end of the stream
			while (true) {
				key = datainputstream.readLong();
				byte[] data2 = new byte[i = datainputstream.readInt()];
				datainputstream.readFully(data2);
				attachments.put(key, data2);
			}
		}
		catch (EOFException eofexception) {}
		catch (Exception exception) {
		}
	}

	/**
	 * Does nothing when no id is pending. Otherwise it snapshots each pending id that still has a
	 * live history, writes the record, queues an entry fetch for the user and asks DiskPageCache
	 * to save.
	 */
	public final void clearUser(long conversationId) {
		if (pendingIds.isEmpty()) return;
		LongIntKeyEnumerator enumeration = pendingIds.keys();

		while (enumeration.hasMore()) {
			long key = enumeration.nextKey();
			ItemHistory currenHistory;
			byte[] data;
			if ((currenHistory = (ItemHistory) messages.get(key)) != null
					&& (data = currenHistory.toBytes()) != null) {
				attachments.put(combineKey(AppStore.userId, key), data);
			}
		}

		pendingIds.clear();
		writeChatFile(conversationId);
		DataSyncManager.getInstance().queueFetchEntries(AppStore.userId);
		DiskPageCache.getInstance().requestSave();
	}

	// Appends the decimal digits of id to ownId.
	private static long combineKey(long ownId, long id) {
		String str_2 = String.valueOf(id);
		long key = ownId;

		for (int i = 0; i < str_2.length(); ++i) {
			key *= 10;
		}
		// Example: ownId 12 and id 345 give 12 * 1000 + 345 = 12345.
		key += id;

		return key;
	}

	/**
	 * Marks the other party of the message as pending: the target for the user's own messages,
	 * otherwise the sender.
	 */
	public final void processIncoming(Message item) {
		long id;
		if (item.ownId == AppStore.userId)
			id = item.targetId;
		else id = item.ownId;
		pendingIds.put(id, 0);
	}

	/**
	 * Only codes -32 and -24 trigger a page read, with -106 and -102 respectively; results go to
	 * the ChatPageListener. Other codes are ignored.
	 */
	public final void setMessageStatus(long requestId, int resultCode) {
		if (resultCode == -32) {
			DiskPageCache.getInstance().requestRead(requestId, 0, -106, listener);
		}
		else if (resultCode == -24) {
			DiskPageCache.getInstance().requestRead(requestId, 0, -102, listener);
		}
	}



	/**
	 * Ids changed since the last clearUser; the stored int is always 0 and only the keys matter.
	 */
	private LongIntHashMap pendingIds;

	private boolean recording = false;

	private long owner = 0L;

	private LongHashMap2 messages;

	/**
	 * Serialized history bytes keyed by combineKey(user id, entry id); this is the map written to
	 * and read from the record.
	 */
	private LongHashMap2 attachments;

	private static ChatStore instance = null;

	private PacketCallback listener = new ChatPageListener(this);
}
