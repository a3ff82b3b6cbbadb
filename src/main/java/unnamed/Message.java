/*
 * Models one chat message: its sender and target ids, body, a kind code in state (text, link,
 * image, voice, file, sticker, card) and a progress code in actionCode. The constructors and
 * fromBytes swap empty or raw-URL bodies for placeholder labels and then build an ItemList layout,
 * caching its measured size. toBytes and fromBytes store the record with a fixed field order.
 * Sending goes through send; outgoing attachments go through uploadFile and then
 * startDownloadTask; incoming ones go through downloadFile; retry and reload cancel or finish
 * them. Each status change goes through setActionCode, which also writes the status to
 * DataSyncManager and notifies the SessionListener, and the static accessors at the end let helper
 * callbacks reach private state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;

public final class Message implements ResultListener5 {

    /**
     * Local key for this message, passed to DataSyncManager and to every listener event; restored
     * unchanged by fromBytes.
     */
    protected long recordId;
    private String sender = "";
    protected long ownId = 0L;
    protected long targetId = 0L;
    protected String body = "";
    private long timestamp;
    /**
     * Kind code: -203 is plain text and becomes -206 once a link is found; -204, -205 and -209
     * take the image, voice and file request paths in send; -214 carries sticker media ids; -208
     * marks a deleted record that toBytes will not store and fromBytes rejects.
     */
    protected int state = -203;
    /**
     * Send or transfer status, changed through setActionCode so the sync store and listener stay
     * in step; fromBytes and the constructor assign it directly.
     */
    protected int actionCode = -10;
    protected String url = "";
    protected String fileName = "";
    private boolean outgoing = false;
    private int serverCode = -1;
    /**
     * Set by startDownloadTask; while non-null, uploadFile only reports completion and retry
     * cancels this connection instead of starting anything.
     */
    protected Connection downloader;
    /**
     * Set by downloadFile and cleared through clearUploader; while non-null, downloadFile only
     * reports completion and reload cancels it.
     */
    private DownloadManager uploader;
    protected int progress = 0;
    protected SessionListener listener;
    /**
     * saveToDevice runs only while this is -101; helpers change it through setMode.
     */
    private int mode = -101;
    private AudioPlayer recorder;
    private long duration = 0L;
    private String durationText = "00:00";
    private int width = 0;
    private int height = 0;
    protected int errorCode = -200;
    /**
     * Zeroed by resetCounters and clearActiveCount.
     */
    private int activeCount = 0;
    /**
     * Raised once per uploadFile call that gets past the empty-URL check, and compared against the
     * limits in canRetry.
     */
    private int attempts = 0;
    private RecordListener doneListener = null;
    private ItemListener actionListener = null;
    private boolean stopped = false;
    private ItemList layout;
    private boolean failed = false;
    /**
     * startDownload acts only on -150 or -154 and sets -152 when playback starts; fromBytes resets
     * stickers to -154.
     */
    private int playState = -154;
    private int mediaId = -1;
    private short mediaKind = -1;
    private byte mediaFlag = -1;
    private byte flags = 0;
    private String title = "";
    private String action = "";
    private byte category = 0;
    private String param = "";
    /**
     * Callback objects are made once per message and hold this message, so the playback and
     * recording helpers can report back to it.
     */
    private Callback startListener = new StartCallback(this);
    private Callback stopListener = new StopCallback(this);
    private PlayerEventListener playerListener = new PlayerHandler(this);
    /**
     * Widest rendered line across every layout built, kept as a running maximum.
     */
    private int maxItemWidth;
    /**
     * Name colors for incoming senders, handed out in rotation by buildSenderLayout.
     */
    private static final int[] palette = {8427776, 13209, 6704435, 32921, 10027136, 16744448, 12814531, 16711808, 8388863, 16711935, 255, 9324686, 10053120, 9408511, 1704089, 3381504, 5059430, 33023, 6533219, 5395199, 6684825, 6710835, 6316207, 16743034, 6058890};
    /**
     * Shared across all messages: maps a sender's ownId to a palette index so one sender keeps one
     * color; holds at most palette.length entries.
     */
    private static PageTable colorCache = new PageTable();
    /**
     * Rotation cursor shared by all messages; it points at the last palette index handed out.
     */
    private static int colorIndex = 0;
    private UploadListener taskListener = new TransferHandler(this);
    /**
     * Path of the scaled copy of an image; when non-empty, uploadFile sends it directly instead of
     * scaling again.
     */
    private String tempPath = "";
    private ImageScaleRequest imageTask = null;
    private boolean imageReady = false;
    private MediaPlayback playbackTask;

    /**
     * Used only by fromBytes, so a restored record keeps its stored id and does not take a new one
     * from AppStore.
     */
    private Message(long recordId) {
        this.recordId = recordId;
    }

    public Message() {
        this.recordId = AppStore.nextMessageId();
    }

    public final String toString() {
        return "Message " + this.body + " OwnId = " + this.ownId;
    }

    /**
     * The outgoing argument is assigned after setOwnId, so its value is the one that holds even
     * when ownId equals AppStore.myUserId.
     */
    public Message(String sender, long ownId, long targetId, String body, long timestamp, int state, int serverCode, String errorUrl, boolean outgoing) {
        this.recordId = AppStore.nextMessageId();
        this.sender = sender;
        setOwnId(ownId);
        this.targetId = targetId;
        String s = body;
        this.body = s;
        this.timestamp = timestamp;
        this.state = state;
        this.activeCount = 0;
        this.attempts = 0;
        // Assigned directly rather than through setActionCode, so building a message writes no
        // sync entry and fires no listener event.
        this.actionCode = -11;
        this.url = errorUrl;
        this.outgoing = outgoing;
        // Image, voice and intro messages with a null or empty body get a label to display
        // instead.
        if (state == -204 || state == -205 || state == -216) {
            if (state == -204) {
                this.body = body == null || (body != null && "".equals(body)) ? Strings.data(394) : body;
            } else if (state == -205) {
                this.body = body == null || (body != null && "".equals(body)) ? Strings.data(271) : body;
            } else if (state == -216) {
                this.body = body == null || (body != null && "".equals(body)) ? "Lời giới thiệu" : body;
            }
        }
        // A target that LongOffsetValue reports as an offset gets a layout with a colored "name: "
        // prefix; any other target gets the plain bubble layout.
        if (!isValidTarget()) {
            buildLayout();
        } else {
            // The nickname is preferred; an empty nickname falls back to the full name, and either
            // is trimmed.
            String myName = (AppStore.nickname.equals("") ? AppStore.fullName : AppStore.nickname).trim();
            buildSenderLayout(outgoing ? myName : sender);
        }
    }

    public final void detectAttachment() {
        this.url = FileUtils.normalizeUrl(this.body.trim());
        if (this.url.equals("")) {
            this.state = -203;
        } else if (this.url.equals("http://")) {
            this.state = -206;
        } else {
            this.fileName = FileUtils.extractThumbParam(this.body.trim());
            int state;
            if ((state = FileUtils.checkBlockedExtension(this.url)) == -204 || state == -205) {
                if (state == -204) {
                    if (this.fileName.equals("")) {
                        this.fileName = this.url;
                    }
                    this.body = Strings.data(394);
                } else if (state == -205) {
                    this.body = Strings.data(271);
                }
                this.state = state;
                if (this.outgoing) {
                    this.setActionCode(-27);
                } else {
                    this.setActionCode(-12);
                }
            } else {
                this.state = -203;
            }
        }
    }

    /**
     * Can be null for a sticker (-214) message, since both builders return early for that kind.
     */
    public final ItemList getLayout() {
        return this.layout;
    }

    /**
     * Picks a wrap width by kind: -215 uses LayoutHelper.bottomMargin, card kinds use sideMargin
     * minus 15, -216 uses the screen width minus 80, and all others use the screen width minus 40
     * (a 240-pixel screen gives 200). It then caches the padded size, widest line and link
     * detection.
     */
    public final void buildLayout() {
        if (this.state == -214) {
            return;
        }
        int width = this.state == -215 ? LayoutHelper.bottomMargin : AppStore.screenWidth - 40;
        if (this.state == -217 || this.state == -218 || this.state == -205 || this.state == -220 || this.state == -204 || this.state == -219) {
            int width2 = LayoutHelper.sideMargin - 10 - 5;
            this.layout = new ItemList(this.body, width2, 2, true);
        } else if (this.state == -216) {
            int width2 = AppStore.screenWidth - 80;
            this.layout = new ItemList(this.body, width2, 4, true);
        } else {
            this.layout = new ItemList(this.body, width, true);
        }
        if (this.state == -221) {
            this.layout.setTextColor(23479);
        }
        // every reader of a message takes getWidth() as the text's height and getHeight() as its width
        this.width = this.layout.getHeight() + 10;
        this.height = this.layout.getWidth() + 10;
        // maxItemWidth is only ever raised here, so a narrower rebuild keeps the earlier maximum.
        for (int i = 0; i < this.layout.getLines().size(); i++) {
            Line line = (Line) this.layout.getLines().elementAt(i);
            this.maxItemWidth = Math.max(this.maxItemWidth, line.getWidth());
        }
        // Only plain text is promoted to a link; other kinds keep their state even if the layout
        // finds a link.
        if (this.state == -203 && this.layout.hasLink()) {
            this.state = -206;
        }
    }

    /**
     * Builds a one-block layout of a colored "title: " prefix followed by the body; outgoing
     * messages use color 0 and incoming ones a per-sender palette color.
     */
    public final void buildSenderLayout(String title) {
        if (this.state == -214) {
            return;
        }
        int argb;
        if (this.outgoing) {
            argb = 0;
        } else {
            long key = this.ownId;
            int colorOrder;
            if (colorCache.containsKey(key)) {
                colorOrder = ((Integer) colorCache.get(key)).intValue();
            } else {
                // The cursor wraps after the last palette entry: with 25 colors, index 24 advances
                // to 0, so the 26th new sender reuses the first color.
                colorIndex = colorIndex < palette.length - 1 ? colorIndex + 1 : 0;
                // When the cache already holds one entry per color, the entry at position 0 is
                // dropped before the new sender is added, keeping the size at palette.length.
                if (colorCache.size() >= palette.length) {
                    colorCache.removeAt(0);
                }
                colorCache.put(key, new Integer(colorIndex));
                colorOrder = colorIndex;
            }
            argb = palette[colorOrder];
        }
        TextFont font = Assets.normalFont;
        this.layout = new ItemList(LayoutHelper.topMargin, -1);
        // Names longer than 12 characters are cut: a 15-character name keeps its first 12
        // characters, cleaned by ErrorText.cleanText, plus "..".
        if (title.length() > 12) {
            title = ErrorText.cleanText(title.substring(0, 12)) + "..";
        }
        this.layout.addText(-1, title + ": ", font, argb, false);
        this.layout.appendText(this.body, true, false);
        // Three extra units are added only when the layout contains an icon.
        this.width = this.layout.getHeight() + (this.layout.hasIcon() ? 3 : 0);
        this.height = this.layout.getWidth() + 10;
        for (int i = 0; i < this.layout.getLines().size(); i++) {
            Line line = (Line) this.layout.getLines().elementAt(i);
            this.maxItemWidth = Math.max(this.maxItemWidth, line.getWidth());
        }
        if (this.state == -203 && this.layout.hasLink()) {
            this.state = -206;
        }
    }

    public final boolean hasPending() {
        if (this.activeCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Voice allows attempts 0 through 2, image and file allow 0 and 1, and every other kind never
     * retries; uploadFile raises attempts and resetCounters clears them.
     */
    public final boolean canRetry() {
        if (this.state == -205) {
            if (this.attempts <= 2) {
                return true;
            }
            return false;
        }
        if (this.state == -209 || this.state == -204) {
            if (this.attempts <= 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    /**
     * Alias accessors over the same fields: getId, getTime and getDate all return the timestamp,
     * getStatus returns actionCode, and setStatus goes through setActionCode.
     */
    public final long getLocalId() {return this.recordId;}
    public final int getType() {return this.state;}
    public final void setType(int state) {this.state = state;}
    public final String getText() {return this.body;}
    public final String getTextBody() {return this.body;}
    public final long getSenderId() {return this.ownId;}
    public final long getRecipientId() {return this.targetId;}
    public final String getSenderName() {return this.sender;}
    public final int getStatus() {return this.actionCode;}
    public final void setStatus(int actionCode) {this.setActionCode(actionCode);}
    public final long getId() {return this.timestamp;}
    public final long getTime() {return this.timestamp;}
    public final long getDate() {return this.timestamp;}
    public final int getFileState() {return this.mode;}
    public final byte getMediaType() {return this.mediaFlag;}
    public final String getContactName() {return this.title;}
    public final String getContactValue() {return this.param;}
    public static String format(int code, String fallback) {return describeAction(code, fallback);}

    /**
     * Returns an empty string when there is no layout or it has no lines.
     */
    public final String getLayoutText() {
        return this.layout != null && !this.layout.getLines().isEmpty() ? this.layout.toString() : "";
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final long getTargetId() {
        return this.targetId;
    }

    public final void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public final String getSender() {
        return this.sender;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final long getOwnId() {
        return this.ownId;
    }

    /**
     * Only sets outgoing to true; a different id leaves the flag as it was.
     */
    public final void setOwnId(long ownId) {
        this.ownId = ownId;
        if (ownId == AppStore.myUserId) {
            this.outgoing = true;
        }
    }

    public final int getActionCode() {
        return this.actionCode;
    }

    /**
     * Records a new status and mirrors it to DataSyncManager under a conversation key: targetId
     * for outgoing or offset targets, otherwise the sender's ownId. Incoming messages always write
     * 0. Outgoing ones write 2 for -11, -13, -29, -30 and -33; 1 for -15 and -28; 5 for -27; 4 for
     * -24; 3 for -17; and 0 for -10. Codes with no case are stored without any sync write. The
     * listener is notified even when a guard below keeps the old status.
     */
    public final void setActionCode(int actionCode) {
        long key = this.ownId;
        if (this.outgoing || this.isValidTarget()) {
            key = this.targetId;
        }
        switch (actionCode) {
            default: {
                this.actionCode = actionCode;
                break;
            }
            case -33:
            case -30:
            case -29:
            case -13:
            case -11: {
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 2, this.recordId);
                break;
            }
            case -28:
            case -15: {
                // Guards order the final states: -32 blocks -24, -17, -15 and -28; -24 blocks -17,
                // -15 and -28; -17 blocks -15 and -28. For example, a late -15 arriving after -17
                // is ignored.
                if (this.actionCode == -17 || this.actionCode == -24 || this.actionCode == -32) break;
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 1, this.recordId);
                break;
            }
            case -27: {
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 5, this.recordId);
                break;
            }
            case -24: {
                if (this.actionCode == -32) break;
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 4, this.recordId);
                break;
            }
            case -17: {
                if (this.actionCode == -24 || this.actionCode == -32) break;
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 3, this.recordId);
                break;
            }
            case -10: {
                this.actionCode = actionCode;
                DataSyncManager.getInstance().setEntryStatus(key, !this.outgoing ? 0 : 0, this.recordId);
            }
        }
        if (this.listener != null) {
            this.listener.onEvent(3, this.recordId, 0);
            this.listener.onClose();
        }
    }

    /**
     * Maps a kind code to its display label, with image (-204) and file (-209) sharing one; any
     * code without a case returns the given fallback.
     */
    public static String describeAction(int code, String fallback) {
        String msg = fallback;
        switch (code) {
            case -214: {
                msg = Strings.data(402);
                break;
            }
            case -204:
            case -209: {
                msg = Strings.data(394);
                break;
            }
            case -205: {
                msg = Strings.data(271);
                break;
            }
            case -219: {
                msg = Strings.data(403);
                break;
            }
            case -220: {
                msg = Strings.data(404);
                break;
            }
            case -217: {
                msg = Strings.data(405);
                break;
            }
            case -218: {
                msg = Strings.data(406);
                break;
            }
            case -216: {
                msg = Strings.data(407);
            }
        }
        return msg;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * AppStore.lastMessageTime keeps the largest timestamp set on any message; an older value
     * leaves it unchanged.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (timestamp > AppStore.lastMessageTime) {
            AppStore.lastMessageTime = timestamp;
        }
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final boolean isOutgoing() {
        return this.outgoing;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getDurationText() {
        return this.durationText;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public final int getMediaId() {
        return this.mediaId;
    }

    public final void setMediaKind(short mediaKind) {
        this.mediaKind = mediaKind;
    }

    public final short getMediaKind() {
        return this.mediaKind;
    }

    public final void setMediaFlag(byte mediaFlag) {
        this.mediaFlag = mediaFlag;
    }

    public final byte getMediaFlag() {
        return this.mediaFlag;
    }

    /**
     * Both branches apply the same test, so the result depends only on whether targetId is an
     * offset value for LongOffsetValue.
     */
    private boolean isValidTarget() {
        if (!this.outgoing) {
            return LongOffsetValue.isOffset(this.targetId);
        }
        return LongOffsetValue.isOffset(this.targetId);
    }

    public final SessionListener getListener() {
        return this.listener;
    }

    public final void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public final void setDoneListener(RecordListener listener) {
        this.doneListener = listener;
    }

    public final void setActionListener(ItemListener listener) {
        this.actionListener = listener;
    }

    /**
     * Writes the "$RECORD" marker and then every field in a fixed order that fromBytes reads back
     * one for one, so any change here must be mirrored there. An exception while writing is
     * swallowed and the bytes written so far are returned.
     */
    public final byte[] toBytes() {
        if (this.state == -208) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(output);
        try {
            out.writeUTF("$RECORD");
            out.writeLong(this.recordId);
            out.writeUTF(this.sender);
            out.writeLong(this.ownId);
            out.writeLong(this.targetId);
            // Stickers store their media ids encoded as text in place of the body; card kinds pack
            // title, action, param and body behind the $TITLE$, $ACTION$, $PARAM$ and $DES$
            // markers.
            if (this.state == -214) {
                out.writeUTF(ErrorText.encodeMedia(this.mediaId, this.mediaKind, this.mediaFlag));
            } else if (isCardType(this.state)) {
                String cardData = "$TITLE$" + this.title + "$ACTION$" + this.action + "$PARAM$" + this.param + "$DES$" + this.body;
                out.writeUTF(cardData);
            } else {
                out.writeUTF(this.body);
            }
            out.writeInt(this.width);
            out.writeInt(this.height);
            out.writeLong(this.timestamp);
            out.writeBoolean(this.outgoing);
            out.writeInt(this.state);
            out.writeInt(this.actionCode);
            out.writeUTF(this.url);
            out.writeUTF(this.fileName);
            out.writeInt(this.serverCode);
        } catch (Exception e) {
        }
        byte[] array = output.toByteArray();
        return array;
    }

    /**
     * Card kinds include image (-204) and voice (-205), so those bodies are also stored in the
     * packed marker form.
     */
    private static boolean isCardType(int state) {
        if (state == -216 || state == -205 || state == -204 || state == -219 || state == -220 || state == -217 || state == -218) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds a message from toBytes output. It returns null for null input, a missing marker, or
     * any Exception or OutOfMemoryError while reading. DeletedRecordException is passed on to the
     * caller through the outer rethrow.
     */
    public static Message fromBytes(byte[] data) {
        try {
            if (data == null) {
                return null;
            }
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(input);
            try {
                if (!in.readUTF().equals("$RECORD")) {
                    return null;
                }
                Message msg = new Message(in.readLong());
                msg.sender = in.readUTF();
                msg.ownId = in.readLong();
                msg.targetId = in.readLong();
                msg.body = in.readUTF();
                msg.width = in.readInt();
                msg.height = in.readInt();
                msg.timestamp = in.readLong();
                msg.outgoing = in.readBoolean();
                msg.state = in.readInt();
                int code = in.readInt();
                boolean outgoing = msg.outgoing;
                // Transfers that were still running when stored are restored as finished or failed
                if (code == -13 || code == -11) {
                    code = -15;
                } else if (code == -29 || code == -33) {
                    code = -28;
                } else if (code == -14) {
                    code = -12;
                } else if (code == -30) {
                    code = outgoing ? -27 : -12;
                }
                msg.actionCode = code;
                msg.url = in.readUTF();
                msg.fileName = in.readUTF();
                msg.serverCode = in.readInt();
                if (msg.state == -208) {
                    throw new DeletedRecordException();
                }
                if (isCardType(msg.state)) {
                    String packed = msg.body;
                    int idxTitle = packed.indexOf("$TITLE$");
                    int idxAction = packed.indexOf("$ACTION$");
                    int idxParam = packed.indexOf("$PARAM$");
                    int idxDes = packed.indexOf("$DES$");
                    // Unpacks only when all four markers exist and appear in order; otherwise the
                    // packed string stays as the body. For example,
                    // "$TITLE$A$ACTION$recommened.app$PARAM$x$DES$hi" gives title "A", category 2,
                    // param "x" and body "hi".
                    if (idxTitle != -1 && idxAction != -1 && idxParam != -1 && idxDes != -1 && idxTitle + "$TITLE$".length() <= idxAction && idxAction + "$ACTION$".length() <= idxParam && idxParam + "$PARAM$".length() <= idxDes && idxDes + "$DES$".length() <= packed.length()) {
                        String title = packed.substring(idxTitle + "$TITLE$".length(), idxAction);
                        String param = packed.substring(idxParam + "$PARAM$".length(), idxDes);
                        String desc = packed.substring(idxDes + "$DES$".length());
                        String action = packed.substring(idxAction + "$ACTION$".length(), idxParam);
                        msg.title = title;
                        msg.action = action;
                        msg.category = categoryOf(action);
                        msg.param = param;
                        msg.body = desc;
                    }
                }
                if (msg.state == -203 || msg.state == -216 || msg.state == -217 || msg.state == -218 || msg.state == -220 || msg.state == -206 || msg.state == -204 || msg.state == -205 || msg.state == -219) {
                    if (msg.outgoing) {
                        if (msg.body == null || (msg.body != null && "".equals(msg.body)) || (msg.body != null && (msg.body.startsWith("http://") || msg.body.startsWith("file://")))) {
                            if (msg.state == -204) {
                                msg.body = Strings.data(394);
                            } else if (msg.state != -205) {
                                if (msg.state == -216) {
                                    msg.body = msg.body == null || (msg.body != null && "".equals(msg.body)) ? "Lời giới thiệu" : msg.body;
                                } else if (msg.state == -220) {
                                    msg.body = msg.body == null || (msg.body != null && "".equals(msg.body)) ? "Xem liên kết" : msg.body;
                                }
                            } else {
                                msg.body = Strings.data(271);
                            }
                        }
                    } else if (msg.body != null && (msg.body.startsWith("http://") || msg.body.startsWith("file://") || "".equals(msg.body))) {
                        if (msg.state == -204) {
                            msg.body = Strings.data(394);
                        } else if (msg.state == -205) {
                            msg.body = Strings.data(271);
                        } else if (msg.state != -217 && msg.state != -220 && msg.state != -218) {
                            if (msg.state == -216) {
                                msg.body = msg.body == null || (msg.body != null && "".equals(msg.body)) ? "Lời giới thiệu" : msg.body;
                            }
                        } else {
                            msg.body = msg.body == null || (msg.body != null && "".equals(msg.body)) ? "Xem liên kết" : msg.body;
                        }
                    }
                    // The layout is not stored, so it is rebuilt here, and the width and height
                    // just read are replaced by the fresh measurement.
                    if (msg.isValidTarget()) {
                        msg.buildSenderLayout(msg.sender);
                    } else {
                        msg.buildLayout();
                    }
                } else if (msg.state == -214) {
                    msg.playState = -154;
                    int[] mediaInfo = ErrorText.decodeMedia(msg.body);
                    // Media fields are filled only when decoding yields at least three values;
                    // otherwise they keep their -1 defaults.
                    if (mediaInfo != null && mediaInfo.length >= 3) {
                        msg.mediaKind = (short) mediaInfo[0];
                        msg.mediaId = mediaInfo[1];
                        msg.mediaFlag = (byte) mediaInfo[2];
                    }
                }
                msg.resetCounters();
                Message result = msg;
                return result;
            } catch (DeletedRecordException e) {
                throw e;
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final int getServerCode() {
        return this.serverCode;
    }

    /**
     * Marks the message as sending (-13) and submits one request chosen by kind: voice, image,
     * sticker, file, or text (-203, -206, -216), direct or group by isValidTarget. Each request
     * reports to a MessageSendHandler. A null body ends with status -15 instead. Kinds outside
     * these cases submit nothing and stay at -13.
     */
    public final void send() {
        this.setActionCode(-13);
        this.activeCount--;
        if (this.listener != null) {
            this.listener.onEvent(2, this.recordId, 0);
            this.listener.onClose();
        }
        if (this.body == null) {
            this.setActionCode(-15);
            this.resetCounters();
            if (this.listener != null) {
                this.listener.onEvent(2, this.recordId, 0);
                this.listener.onClose();
            }
            return;
        }
        MessageSendHandler listener = new MessageSendHandler(this);
        if (this.state == -205) {
            JobRunner.getInstance().submit(RequestPacket.createVoice("", "", this.body, "", (short) 0, this.targetId, this.recordId, listener));
        } else if (this.state == -204) {
            // For images, the body holds both the URL and a thumb parameter, which are separated
            // here before being sent.
            String videoUrl = FileUtils.normalizeUrl(this.body);
            String thumbParam = FileUtils.extractThumbParam(this.body);
            JobRunner.getInstance().submit(RequestPacket.createImage("", "", videoUrl, thumbParam, (short) 0, this.targetId, this.recordId, listener));
        } else if (this.state == -214) {
            JobRunner.getInstance().submit(RequestPacket.createSticker(this.mediaId, this.mediaKind, this.mediaFlag, this.targetId, this.recordId, listener));
        } else if (this.state == -209) {
            JobRunner.getInstance().submit(RequestPacket.createFile("", "", this.body, "", (short) 0, this.targetId, this.recordId, listener));
        } else if (this.state == -203 || this.state == -206 || this.state == -216) {
            if (!this.isValidTarget()) {
                JobRunner.getInstance().submit(RequestPacket.createText(this.body, this.targetId, this.recordId, listener));
            } else {
                JobRunner.getInstance().submit(RequestPacket.createGroupText(this.body, this.targetId, this.recordId, listener));
            }
        }
    }

    /**
     * With host "42" and prefix "p", the result is "p?id=42"; a null or empty prefix gives null.
     */
    public static String buildShareUrl(String host, String prefix) {
        if (prefix == null || prefix.equals("")) {
            return null;
        }
        return prefix + "?id=" + host;
    }

    /**
     * Starts sending an outgoing attachment. A transfer already in progress only reports
     * completion. An empty URL or a file that cannot be opened or has size 0 ends with status -28
     * and errorCode -202. When image resizing is on, images first go through ImageScaleRequest
     * with status -33 unless a scaled copy already exists; otherwise startDownloadTask starts the
     * transfer.
     */
    public final void uploadFile() {
        if (this.downloader != null) {
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        if (this.url.equals("")) {
            this.setActionCode(-28);
            this.errorCode = -202;
            this.resetCounters();
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        // Counted before the file probe, so failed probes also use up the attempts checked by
        // canRetry.
        this.attempts++;
        this.setActionCode(-29);
        if (this.listener != null) {
            this.listener.onEvent(3, this.recordId, 0);
            this.listener.onClose();
        }
        // Any error while opening or sizing the file leaves fileLen at 0, which is handled like a
        // missing file below.
        FileConnection fc = null;
        long fileLen = 0L;
        try {
            fc = (FileConnection) Connector.open(this.url);
            if (fc.exists()) {
                fileLen = fc.fileSize();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
        }
        if (fileLen <= 0L) {
            this.setActionCode(-28);
            this.errorCode = -202;
            this.resetCounters();
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        if (AppStore.resizeImages && this.state == -204) {
            if (this.tempPath.length() > 0) {
                this.startDownloadTask(this.tempPath, true);
                return;
            }
            this.setActionCode(-33);
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            final String localUrl = this.url.startsWith("file:///") ? this.url.substring(8) : this.url;
            String key = DirUtils.getFileName(localUrl, true);
            // Without a memory card, the scaled output path is empty.
            final String tempPath = FileUtils.hasMemoryCard() ? AppStore.scaleDir + "scale_" + key : "";
            this.imageTask = new ImageScaleRequest(localUrl, tempPath, 4, 640, 80, new ScaleHandler(this));
            this.imageTask.start();
            return;
        }
        this.startDownloadTask(this.url, false);
    }

    /**
     * Creates the Connection for an outgoing transfer, with task type 1 for image, 2 for voice, 3
     * for file and 4 otherwise. Its events go to the shared TransferHandler.
     */
    public final void startDownloadTask(String targetUrl, boolean fromTemp) {
        int taskType;
        if (this.state == -204) {
            if (AppStore.resizeImages && fromTemp) {
                // If retry changed the status while scaling ran, the scaled copy is deleted and
                // nothing is sent. A -30 status becomes -27 after a one-second pause; a -28 status
                // stays as it is.
                if (this.actionCode == -28 || this.actionCode == -30) {
                    if (this.tempPath.length() > 0) {
                        DirUtils.deleteFile(this.tempPath);
                        this.tempPath = "";
                    }
                    if (this.actionCode == -30) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                        }
                        this.setActionCode(-27);
                        this.imageTask = null;
                        if (this.listener != null) {
                            this.listener.onEvent(3, this.recordId, 0);
                            this.listener.onClose();
                        }
                    }
                    return;
                }
                this.setActionCode(-29);
                this.imageTask = null;
                if (this.listener != null) {
                    this.listener.onEvent(3, this.recordId, 0);
                    this.listener.onClose();
                }
            }
            taskType = 1;
        } else if (this.state == -205) {
            taskType = 2;
        } else if (this.state == -209) {
            taskType = 3;
        } else {
            taskType = 4;
        }
        this.downloader = new Connection((byte) taskType, targetUrl, this.targetId, this.taskListener);
        this.downloader.prepare();
    }

    /**
     * Fetches an incoming attachment into the voice, image or file directory, defaulting to the
     * image directory, with FetchHandler receiving progress. A fetch already in progress only
     * reports completion. An empty URL or an invalid session key ends with status -16.
     */
    public final void downloadFile() {
        if (this.uploader != null) {
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        if (this.url.equals("")) {
            this.setActionCode(-16);
            this.resetCounters();
            if (this.listener != null) {
                this.listener.onEvent(2, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        if (this.state == -205 && this.url != null && !this.url.equals("")) {
            // Cuts voice URLs just after "amr": "x.amr?t=1" finds "amr?" and keeps up to that
            // index plus 3, giving "x.amr".
            int amrIdx = this.url.indexOf("amr?");
            if (amrIdx != -1) {
                this.url = this.url.substring(0, amrIdx + "amr?".length() - 1);
            }
        }
        String sessionKey = "";
        if (FileUtils.requiresSession(this.url)) {
            try {
                sessionKey = SessionManager.getInstance().getSessionKey();
            } catch (InvalidSessionKeyException invalid) {
                this.setActionCode(-16);
                if (this.listener != null) {
                    this.listener.onEvent(2, this.recordId, 0);
                    this.listener.onClose();
                }
                return;
            }
        }
        String targetDir = AppStore.imageDir;
        if (this.state == -205) {
            targetDir = AppStore.voiceDir;
        } else if (this.state == -204) {
            targetDir = AppStore.imageDir;
        } else if (this.state == -209) {
            targetDir = AppStore.fileDir;
        }
        // The file name is the current time in milliseconds plus the URL's text from its last '.'
        // onward, for example the voice directory plus "<millis>.amr".
        String savePath = targetDir + System.currentTimeMillis() + this.url.substring(this.url.lastIndexOf(46));
        this.setActionCode(-14);
        if (this.listener != null) {
            this.listener.onEvent(2, this.recordId, 0);
            this.listener.onClose();
        }
        // The key is empty when the URL needs no session, so the header then carries an empty
        // session_key value.
        String header = "?session_key=" + ErrorText.encode(sessionKey, false);
        this.uploader = new DownloadManager();
        this.uploader.enqueue(this.url, header, 101, 100, savePath, new FetchHandler(this));
    }

    private void resetCounters() {
        this.activeCount = 0;
        this.attempts = 0;
    }

    /**
     * Cancels or stops an outgoing transfer, and isCancel is kept for helpers through isStopped. A
     * running connection gets status -30 and is cancelled, except that a file transfer ignores a
     * non-cancel call. Status -29 becomes -28 for files or cancels, and -27 otherwise. During
     * scaling (-33), the status becomes -28 on cancel or -30 otherwise, and a finished scaled file
     * is deleted. Any other status is left alone.
     */
    public final void retry(boolean isCancel) {
        this.stopped = isCancel;
        if (this.downloader != null) {
            if (!isCancel && this.state == -209) {
                return;
            }
            this.setActionCode(-30);
            this.downloader.cancel();
            this.progress = 0;
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            System.gc();
            return;
        }
        if (this.actionCode == -29) {
            if (this.state == -209 || this.stopped) {
                this.setActionCode(-28);
            } else {
                this.setActionCode(-27);
            }
            this.resetCounters();
            this.progress = 0;
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
            return;
        }
        if (this.actionCode == -33) {
            if (isCancel) {
                this.setActionCode(-28);
            } else {
                this.setActionCode(-30);
            }
            if (this.imageTask != null) {
                this.imageTask.cancel();
                String path = this.imageTask.getOutputPath();
                boolean finished = this.imageTask.isCompleted();
                this.imageTask = null;
                if (finished && path != null && path.length() > 0) {
                    DirUtils.deleteFile(path);
                }
            }
            this.resetCounters();
            this.progress = 0;
            if (this.listener != null) {
                this.listener.onEvent(3, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
        }
    }

    /**
     * Incoming counterpart of retry: a running fetch is cancelled with status -30 (file fetches
     * are left running), and a -14 status with no fetch object falls back to -12 and reports
     * completion.
     */
    public final void reload() {
        if (this.uploader != null) {
            if (this.state == -209) {
                return;
            }
            this.setActionCode(-30);
            this.uploader.cancel();
            this.progress = 0;
            if (this.listener != null) {
                this.listener.onEvent(2, this.recordId, 0);
                this.listener.onClose();
            }
            System.gc();
            return;
        }
        if (this.actionCode == -14) {
            this.setActionCode(-12);
            this.progress = 0;
            if (this.listener != null) {
                this.listener.onEvent(2, this.recordId, 0);
                this.listener.onClose();
            }
            if (this.doneListener != null) {
                this.doneListener.onFinished(this);
            }
        }
    }

    /**
     * Copies the file on a SaveThread only while mode is -101. Any playing audio is released
     * first, and an alert is shown when the local file is missing.
     */
    public final void saveToDevice() {
        if (this.mode == -101) {
            AudioPlayer.release();
            if (!FileUtils.fileExists(this.url)) {
                ChatManager.getDialogHost().showAlert(Strings.data(84), Strings.data(99), AlertType.ERROR, null);
                return;
            }
            Thread t = new SaveThread(this);
            t.start();
        }
    }

    /** Stops the prepared voice message while it plays, else plays it. */
    public final void play() {
        if (this.recorder == null) {
            return;
        }
        // AudioPlayer.isPlaying is a class-wide check, so any audio playing makes this call stop
        // this message's player.
        if (AudioPlayer.isPlaying()) {
            this.recorder.stop();
        } else {
            this.recorder.play();
        }
    }

    /**
     * DownloadQueue is cleared on every call, whether or not this message had a player.
     */
    public final void release() {
        if (this.recorder != null) {
            AudioPlayer.release();
            this.recorder.close();
            this.recorder = null;
        }
        DownloadQueue.getInstance().clearAll();
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean getFailed() {
        return this.failed;
    }

    public final boolean getImageReady() {
        return this.imageReady;
    }

    public final void clearImageReady(boolean value) {
        this.imageReady = false;
    }

    /**
     * Scales the picked image into the thumbnail directory under a name made from the server-time
     * milliseconds plus the lower-cased extension. This message is the listener, so onStart,
     * onComplete or onCancel receive the result.
     */
    public final void startImageDownload(String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        String extension = DirUtils.getExtension(imagePath, "").toLowerCase();
        long millis = System.currentTimeMillis();
        long utcMillis = MediaTime.toServerMillis(millis);
        String outputPath = AppStore.thumbnailDir + String.valueOf(utcMillis) + extension;
        String sourcePath = imagePath.startsWith("file:///") ? imagePath.substring(8) : imagePath;
        ImageScaleRequest scale = new ImageScaleRequest(sourcePath, outputPath, 5, 75, 80, this);
        scale.start();
    }

    /**
     * On this callback the scaled file is taken as usable: fileName points to it under
     * "private:/", and the listener gets event 3 with id 0.
     */
    public final void onStart(ProtocolClient client) {
        if (!(client instanceof ImageScaleRequest)) {
            return;
        }
        ImageScaleRequest scale = (ImageScaleRequest) client;
        String outputPath = scale.getOutputPath();
        String baseName = DirUtils.getFileName(outputPath, true);
        this.fileName = "private:/" + baseName;
        this.failed = false;
        this.imageReady = true;
        if (this.listener != null) {
            this.listener.onEvent(3, 0L, 0);
        }
    }

    /**
     * Marks the scale as failed while still setting imageReady, so readers must check getFailed as
     * well.
     */
    public final void onComplete(ProtocolClient client) {
        if (!(client instanceof ImageScaleRequest)) {
            return;
        }
        this.failed = true;
        this.imageReady = true;
        if (this.listener != null) {
            this.listener.onEvent(3, 0L, 0);
        }
    }

    public final void onCancel(ProtocolClient client) {
        if (!(client instanceof ImageScaleRequest)) {
            return;
        }
        this.failed = true;
        this.imageReady = true;
        if (this.listener != null) {
            this.listener.onEvent(3, 0L, 0);
        }
    }

    public final int getPlayState() {
        return this.playState;
    }

    public final void setPlayState(int playState) {
        this.playState = playState;
    }

    public final byte getFlags() {
        return this.flags;
    }

    /**
     * Starts sticker playback only from the idle states -150 or -154 and only for media flags 2,
     * 4, 5 or 6, stopping all other playback first. Other flags leave the state at -154.
     */
    public final void startDownload() {
        if (this.playState == -150 || this.playState == -154) {
            if (this.mediaFlag == 2 || this.mediaFlag == 5 || this.mediaFlag == 4 || this.mediaFlag == 6) {
                MediaPlayback.stopAll();
                this.playState = -152;
                this.playbackTask = MediaPlayback.getInstance();
                this.playbackTask.setPlayerListener(this.playerListener);
                this.playbackTask.setCallback(this.stopListener);
                this.playbackTask.play(this.mediaId, this.mediaKind, this.mediaFlag);
            } else {
                this.playState = -154;
            }
        }
    }

    /**
     * Stops this message's playback and then all playback, even when this message had none.
     */
    public final void stopDownload() {
        if (this.playbackTask != null) {
            this.playbackTask.stop();
            this.playbackTask = null;
        }
        MediaPlayback.stopAll();
    }

    public final void pause() {
        if (this.playbackTask != null) {
            this.playbackTask.pause();
        }
    }

    public final void resume() {
        if (this.playbackTask != null) {
            this.playbackTask.resume();
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setAction(String action) {
        this.action = action;
        this.category = categoryOf(this.action);
    }

    public final byte getCategory() {
        return this.category;
    }

    /**
     * Exact, case-sensitive match on the action string as spelled; any other action maps to
     * category 0.
     */
    private static byte categoryOf(String prefix) {
        if (prefix.equals("recommened.vip")) {
            return 1;
        }
        if (prefix.equals("recommened.app")) {
            return 2;
        }
        if (prefix.equals("recommened.user")) {
            return 3;
        }
        if (prefix.equals("recommened.link")) {
            return 4;
        }
        if (prefix.equals("recommened.update")) {
            return 5;
        }
        return 0;
    }

    public final void setParam(String param) {
        this.param = param;
    }

    public final String getParam() {
        return this.param;
    }

    /**
     * Accessors below are static and take the message, for use by the helper classes built with
     * this; each setter returns the value it stored.
     */
    static int setMode(Message msg, int mode) {
        msg.mode = mode;
        return mode;
    }

    static ItemListener getActionListener(Message msg) {
        return msg.actionListener;
    }

    static String setDurationText(Message msg, String text) {
        msg.durationText = text;
        return text;
    }

    static long getDuration(Message msg) {
        return msg.duration;
    }

    static byte setFlags(Message msg, byte flags) {
        msg.flags = flags;
        return flags;
    }

    static RecordListener getDoneListener(Message msg) {
        return msg.doneListener;
    }

    static void resetRecord(Message msg) {
        msg.resetCounters();
    }

    /**
     * Clears activeCount and returns 0; the action argument is not read.
     */
    static int clearActiveCount(Message msg, int action) {
        msg.activeCount = 0;
        return 0;
    }

    static String getTempPath(Message msg) {
        return msg.tempPath;
    }

    static String setTempPath(Message msg, String path) {
        msg.tempPath = path;
        return path;
    }

    static boolean isStopped(Message msg) {
        return msg.stopped;
    }

    /**
     * Always clears the field and returns null, whatever is passed in.
     */
    static DownloadManager clearUploader(Message msg, DownloadManager uploader) {
        msg.uploader = null;
        return null;
    }

    static long setDuration(Message msg, long duration) {
        msg.duration = duration;
        return duration;
    }

    static AudioPlayer setRecorder(Message msg, AudioPlayer recorder) {
        msg.recorder = recorder;
        return recorder;
    }

    static Callback getStartListener(Message msg) {
        return msg.startListener;
    }

    static AudioPlayer getRecorder(Message msg) {
        return msg.recorder;
    }

    // Lets a checked exception pass through a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
