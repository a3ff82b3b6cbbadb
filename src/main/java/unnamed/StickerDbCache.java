/*
 * Keeps a sticker cache in one hidden file with a fixed layout, and serves it through a single
 * background worker. The public queue methods append typed StickerTask objects to taskQueue and
 * start a worker thread when none is alive. run takes the tasks in queue order and dispatches each
 * type to save, load or delete code, reporting query results through ResultListener3 callbacks on
 * the worker thread. Each method that reads or writes the database calls the reference-counted
 * open first and close after, and reaches fixed offsets and slot sizes through readBytes and
 * writeBytes. Three slot areas are each located through an index of category ids kept in its own
 * 1024-byte region, while a user-data region holds the category-id lists of stored users, with
 * categoryIndex as the current user's list in memory.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Implements Runnable so the shared instance itself is the body of its worker thread.
 */
public final class StickerDbCache implements Runnable {
    /**
     * Resolved once, at class initialization, from AppStore.photoDir; openFile passes it to
     * Connector.open as the database URL.
     */
    private static String dbPath = AppStore.photoDir + "chat_sticker.db";
    /**
     * Number of open calls not yet matched by close; the connection is only made when the count
     * rises from zero and only closed when it falls back to zero, so nested open/close pairs share
     * one connection.
     */
    private int refCount = 0;
    /**
     * Null while refCount is zero, and also left null when both connection attempts in open fail;
     * readBytes and writeBytes then fail inside their own catch blocks and do nothing.
     */
    private FileConnection file = null;
    private static StickerDbCache instance = null;

    /**
     * Per-user category lists keyed by a long user id, each value being the $CUR_CATE$ bytes from
     * encodeCategories; saveUserData keeps it to three entries by dropping the entry at position
     * 0.
     */
    private PageTable entryStore;
    /**
     * Category ids of the current user in the order they were added; queueSticker refuses new ids
     * once ten are present, and getStickersByCategory walks this list to pick the blocks it
     * returns.
     */
    private IntVector categoryIndex;
    /**
     * Tasks appended by the queue methods on caller threads and taken from the front by run, which
     * locks the vector while removing the head.
     */
    private Vector taskQueue;
    /**
     * Thread running run; run clears it when the queue is empty, and the queue methods start a new
     * one when it is null or finished.
     */
    private Thread worker = null;

    /**
     * No file access happens here; the file is first touched by open.
     */
    private StickerDbCache() {
        this.entryStore = new PageTable();
        this.categoryIndex = new IntVector();
        this.taskQueue = new Vector();
    }

    /**
     * Synchronized on the class so two first callers cannot each build an instance.
     */
    public static synchronized StickerDbCache getInstance() {
        if (instance == null) {
            instance = new StickerDbCache();
        }
        return instance;
    }

    /**
     * Opening and immediately closing has the effect of creating and laying out the file if it
     * does not exist yet.
     */
    public final void verify() {
        open();
        close();
    }

    /**
     * Only an open that finds refCount at zero touches the file: it connects, retries once on any
     * failure, and returns without counting the call if the retry fails too.
     */
    private synchronized void open() {
        boolean needCreate = false;
        if (this.refCount <= 0) {
            try {
                openFile();
            } catch (SecurityException e) {
                needCreate = true;
            } catch (Exception e) {
                needCreate = true;
            }
            // The second failure returns before refCount is incremented, so file stays as it was
            // and later reads and writes yield nothing.
            if (needCreate) {
                try {
                    openFile();
                } catch (SecurityException e2) {
                    return;
                } catch (Exception e3) {
                    return;
                }
            }
            OutputStream outputStream = null;
            try {
                // A new file is written region by region so each region lands where the rest of
                // the class expects it: header 0 to 511, user data at 512, type-10 index at 1536,
                // 60 category blocks from 2560, type-20 index at 64000, 50 detail blocks from
                // 65024, type-30 index at 140024 and 10 large blocks from 141048, ending at byte
                // 237048.
                if (!this.file.exists()) {
                    this.file.create();
                    this.file.setHidden(true);
                    outputStream = this.file.openOutputStream();
                    outputStream.write(createEmptyHeader());
                    outputStream.flush();
                    outputStream.write(new byte[1024]); // user data
                    outputStream.flush();
                    outputStream.write(new byte[1024]); // index
                    outputStream.flush();
                    // 60 blocks of 1024 bytes; writeBlock puts block i at 2560 + i*1024, so block
                    // 59 runs from 62976 to 64000, the offset of the next index.
                    byte[] categoryPage = new byte[61440]; // 60 * 1024
                    outputStream.write(categoryPage);
                    outputStream.flush();
                    outputStream.write(new byte[1024]); // indexCat
                    outputStream.flush();
                    // 50 blocks of 1500 bytes; block 49 starts at 65024 + 73500 = 138524 and ends
                    // at 140024, where the type-30 index begins.
                    byte[] detailPage = new byte[75000]; // 50 * 1500
                    outputStream.write(detailPage);
                    outputStream.flush();
                    outputStream.write(new byte[1024]); // indexCatDetail
                    outputStream.flush();
                    // Ten 9600-byte blocks for type 30, block i at 141048 + i*9600; block 9 ends
                    // at 237048, the end of the file.
                    for (int i = 0; i < 10; i++) {
                        outputStream.write(new byte[9600]); // 10 * 9600
                        outputStream.flush();
                    }
                } else {
                    // An existing file is only set hidden again; its contents are left as they
                    // are.
                    this.file.setHidden(true);
                }
            } catch (Exception e4) {
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Counted whether the file existed or was just created, and even if laying it out failed,
        // so each open must still be paired with a close.
        this.refCount++;
    }

    /**
     * The cast succeeds only when the URL yields a FileConnection; a ClassCastException is caught
     * by open like any other failure.
     */
    private void openFile() throws IOException {
        this.file = (FileConnection) Connector.open(dbPath, Connector.READ_WRITE);
    }

    /**
     * Decrements the count, clamping at zero so a close without a counted open cannot push it
     * negative, and closes the connection once the count is zero.
     */
    private synchronized void close() {
        this.refCount--;
        if (this.refCount < 0) {
            this.refCount = 0;
        }
        if (this.refCount <= 0 && this.file != null) {
            try {
                this.file.close();
            } catch (IOException e) {
            }
            // Nulled even when close threw, so the next open from zero always reconnects.
            this.file = null;
        }
    }

    /**
     * Builds the 512-byte header, a 4-byte int 1 followed by 508 zero bytes, which is why the
     * user-data region starts at offset 512.
     */
    private static byte[] createEmptyHeader() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(1);
            dos.write(new byte[508]);
        } catch (IOException e) {
        }
        return baos.toByteArray();
    }

    /**
     * Queues three tasks in order: save the user's category list, store the category block, and
     * store the encoded sticker list in the index area chosen by tab. An id not yet in
     * categoryIndex is added first; when ten ids are already there the call returns without
     * queuing anything, so this method never grows the list past ten.
     */
    public final void queueSticker(StickerCategory stickerCategory, Vector stickers, byte tab) {
        if (this.categoryIndex.indexOf(stickerCategory.getId(), 0) < 0) {
            if (this.categoryIndex.size() >= 10) { return; }
            this.categoryIndex.add(stickerCategory.getId());
        }
        // Type 4 runs saveUserData, and because the id was added to categoryIndex above, the saved
        // list already includes it.
        StickerTask entryTask = new StickerTask(this, null, 0, 0, (byte) 4, null);
        this.taskQueue.addElement(entryTask);
        // Type 5 goes to saveSticker keyed by getId, the same id getStickersByCategory later looks
        // up in the type-10 index.
        StickerTask categoryTask = new StickerTask(this, stickerCategory.getData(), stickerCategory.getId(), 0, (byte) 5, null);
        this.taskQueue.addElement(categoryTask);
        // Type 6 goes to saveEntry with the flag used as the index type, so tab must be 10, 20 or
        // 30 for anything to be written; a null or empty stickers vector encodes to null and
        // saveEntry skips it.
        StickerTask updateTask = new StickerTask(this, encodeStickers(stickers), stickerCategory.getId(), 0, (byte) 6, null);
        updateTask.setFlag(tab);
        this.taskQueue.addElement(updateTask);
        // A running worker picks the new tasks up from the shared queue, so a thread is only
        // started when none is alive.
        if (this.worker == null || !this.worker.isAlive()) {
            this.worker = new Thread(this);
            this.worker.start();
        }
    }

    /**
     * Run removes the id from the current user's list, deletes the category's files on storage
     * unless another stored user still lists it, and then saves the user data.
     */
    public final void queueDeleteCategory(int categoryId) {
        StickerTask task = new StickerTask(this, null, categoryId, 0, (byte) 1, null);
        this.taskQueue.addElement(task);
        if (this.worker == null || !this.worker.isAlive()) {
            this.worker = new Thread(this);
            this.worker.start();
        }
    }

    /**
     * The stickerSet key reaches getStickersByCategory as the category filter, with -1 meaning
     * all, and the resulting vector is handed with token to listener.onResult on the worker
     * thread.
     */
    public final void queueQuery(int token, int stickerSet, ResultListener3 listener) {
        StickerTask task = new StickerTask(this, null, stickerSet, token, (byte) 2, listener);
        this.taskQueue.addElement(task);
        if (this.worker == null || !this.worker.isAlive()) {
            this.worker = new Thread(this);
            this.worker.start();
        }
    }

    /**
     * Looks each id of categoryIndex up in the type-10 index and parses its block into a
     * StickerCategory, keeping categoryIndex order. Ids with no slot and blocks that do not parse
     * are skipped; categoryId -1 keeps every category, any other value only those whose
     * getCategoryId matches. An unreadable index gives an empty vector.
     */
    private Vector getStickersByCategory(int categoryId) {
        Vector vector2 = new Vector();
        open();
        IntVector indexCategory = loadIndex((byte) 10); // cate
        if (!(indexCategory == null || indexCategory.isEmpty())) {
            int i = 0;
            while (i < this.categoryIndex.size()) {
                int id = this.categoryIndex.get(i);
                // The slot is the id's position in the index; with an index [7, -1, 12], category
                // 12 is in block 2 at offset 2560 + 2*1024 = 4608.
                int index = indexCategory.indexOf(id, 0);
                if (index != -1) {
                    StickerCategory category = StickerCategory.fromBytes(readBlock(index, 10));
                    if (!(category == null || (categoryId != -1 && categoryId != category.getCategoryId()))) {
                        vector2.addElement(category);
                    }
                }
                i++;
            }
        }
        close();
        return vector2;
    }

    /**
     * Reads the sticker list stored under stickerSet in the index area selected by tab, the same
     * values queueSticker writes with; the listener gets the decoded vector, empty when nothing is
     * found.
     */
    public final void queueDetails(int stickerSet, int token, byte tab, ResultListener3 listener) {
        StickerTask task = new StickerTask(this, null, stickerSet, token, (byte) 3, listener);
        task.setFlag(tab);
        this.taskQueue.addElement(task);
        if (this.worker == null || !this.worker.isAlive()) {
            this.worker = new Thread(this);
            this.worker.start();
        }
    }

    /**
     * Puts the current user's category list into entryStore, then rewrites the whole user-data
     * region from entryStore. A user not yet stored, arriving when three entries exist, first
     * evicts the entry at position 0.
     */
    private void saveUserData() {
        open();
        byte[] categoryData = encodeCategories();
        if (categoryData != null) {
            if (this.entryStore.containsKey(AppStore.userId)) {
                this.entryStore.replace(AppStore.userId, categoryData);
            } else {
                if (this.entryStore.size() >= 3) {
                    this.entryStore.removeAt(0);
                    this.entryStore.put(AppStore.userId, categoryData);
                } else {
                    this.entryStore.put(AppStore.userId, categoryData);
                }
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream stickerOut = new DataOutputStream(baos);
            try {
                byte[] entryData = encodeEntries();
                
                // The region holds the $USER$ tag (8 bytes with its length prefix), a 4-byte
                // length and the entries in a 1024-byte slot; writeBytes pads shorter content with
                // zeros and writes at most 1024 bytes, leaving 1012 bytes for entries.
                if (entryData != null && entryData.length > 0) {
                    stickerOut.writeUTF("$USER$");
                    stickerOut.writeInt(entryData.length);
                    stickerOut.write(entryData);
                    writeBytes(512, baos.toByteArray(), 1024);
                }
            } catch (IOException e) {
            } finally {
                try {
                    stickerOut.close();
                } catch (IOException e) {
                }
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        close();
    }

    /**
     * Reads the 1024-byte user-data region and, when it starts with the $USER$ tag, rebuilds
     * entryStore and, through restoreEntries, the current user's categoryIndex. Nothing changes
     * when the tag is absent, as in a newly created file, or when the read fails.
     */
    public final void loadUserData() {
        open();
        byte[] data = readBytes(512, 1024);
        if (data != null && data.length > 0) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                String header = dis.readUTF();
                if (header.equals("$USER$")) {
                    // The stored length sizes the buffer; an OutOfMemoryError from an oversized
                    // length is caught before restoreEntries runs, leaving entryStore untouched.
                    byte[] userData = new byte[dis.readInt()];
                    dis.readFully(userData);
                    restoreEntries(userData);
                }
            } catch (IOException e) {
            } catch (OutOfMemoryError e2) {
            } finally {
                try {
                    dis.close();
                } catch (IOException e3) {
                }
                try {
                    bais.close();
                } catch (IOException e4) {
                }
            }
        }
        close();
    }

    /**
     * Serializes entryStore in position order as records of an 8-byte user id, a 4-byte length and
     * the bytes, skipping null values; a user with two categories has a 12 + 8 = 20-byte list and
     * yields an 8 + 4 + 20 = 32-byte record.
     */
    private byte[] encodeEntries() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        for (int i = 0; i < this.entryStore.size(); i++) {
            long userId = this.entryStore.keyAt(i);
            byte[] userData = (byte[]) this.entryStore.get(userId);
            if (userData != null) {
                try {
                    dos.writeLong(userId);
                    dos.writeInt(userData.length);
                    dos.write(userData);
                } catch (IOException e) {
                }
            }
        }
        try {
            dos.close();
        } catch (IOException e2) {
        }
        try {
            baos.close();
        } catch (IOException e3) {
        }
        return baos.toByteArray();
    }

    /**
     * Replaces entryStore with the records in userData, reading until an EOFException ends the
     * loop. A truncated last record fails in readFully before it is stored, so it is dropped while
     * earlier ones remain. The record for AppStore.userId also replaces categoryIndex.
     */
    private void restoreEntries(byte[] userData) {
        if (userData != null && userData.length > 0) {
            this.entryStore.clear();
            ByteArrayInputStream bais = new ByteArrayInputStream(userData);
            DataInputStream dis = new DataInputStream(bais);
            try {
                while (true) {
                    long userId = dis.readLong();
                    byte[] categoryData = new byte[dis.readInt()];
                    dis.readFully(categoryData);
                    this.entryStore.put(userId, categoryData);
                    if (userId == AppStore.userId) {
                        restoreCategories(categoryData);
                    }
                }
            } catch (EOFException e) {
            } catch (IOException e2) {
            } catch (OutOfMemoryError e3) {
            } finally {
                try {
                    dis.close();
                } catch (IOException e4) {
                }
                try {
                    bais.close();
                } catch (IOException e5) {
                }
            }
        }
    }

    /**
     * Clears categoryIndex before decoding, so data whose tag does not match leaves the current
     * user with no categories; ints are then read until the data ends.
     */
    private void restoreCategories(byte[] data) {
        if (data != null && data.length > 0) {
            this.categoryIndex.clear();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                String header = dis.readUTF();
                if (header.equals("$CUR_CATE$")) {
                    while (true) {
                        int categoryId = dis.readInt();
                        this.categoryIndex.add(categoryId);
                    }
                }
            } catch (EOFException e) {
            } catch (Exception e2) {
            } finally {
                try {
                    dis.close();
                } catch (IOException e3) {
                }
                try {
                    bais.close();
                } catch (IOException e4) {
                }
            }
        }
    }

    /**
     * Decodes the same $CUR_CATE$ format into a new vector without touching categoryIndex, which
     * lets run inspect other users' lists. Null or empty input gives null, and a mismatched tag
     * gives an empty vector.
     */
    private static IntVector parseCategories(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        IntVector categories = new IntVector();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        try {
            String header = dis.readUTF();
            if (header.equals("$CUR_CATE$")) {
                while (true) {
                    categories.add(dis.readInt());
                }
            }
        } catch (EOFException e) {
        } catch (Exception e2) {
        } finally {
            try {
                dis.close();
            } catch (IOException e3) {
            }
            try {
                bais.close();
            } catch (IOException e4) {
            }
        }
        return categories;
    }

    /**
     * Writes the $CUR_CATE$ tag (12 bytes with its length prefix) and one 4-byte int per id in
     * categoryIndex; ten ids give 12 + 40 = 52 bytes.
     */
    private byte[] encodeCategories() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF("$CUR_CATE$");
            for (int i = 0; i < this.categoryIndex.size(); i++) {
                try {
                    dos.writeInt(this.categoryIndex.get(i));
                } catch (IOException e) {
                }
            }
            // The array is taken before the finally block closes the streams; toByteArray returns
            // a copy, so closing afterwards does not affect it.
            byte[] toByteArray = baos.toByteArray();
            return toByteArray;
        } catch (IOException e2) {
            return null;
        } finally {
            try {
                dos.close();
            } catch (IOException e3) {
            }
            try {
                baos.close();
            } catch (IOException e4) {
            }
        }
    }

    /**
     * Writes a category block under key, reusing the slot that already holds key, else the first
     * free slot (-1), else slot 0, overwriting whatever category was there. The index is only
     * saved when a slot changes owner. Empty data or an unreadable index writes nothing.
     */
    private void saveSticker(int key, byte[] data) {
        if (data != null && data.length > 0) {
            open();
            IntVector index = loadIndex((byte) 10); // category
            if (!(index == null || index.isEmpty())) {
                int i;
                int slot = -1;
                for (i = 0; i < index.size(); i++) {
                    if (index.get(i) == key) {
                        slot = i;
                        break;
                    }
                }
                if (slot != -1) {
                    writeBlock(slot, data, (byte) 10);
                } else {
                    slot = -1;
                    for (i = 0; i < index.size(); i++) {
                        if (index.get(i) == -1) {
                            slot = i;
                            break;
                        }
                    }
                    if (slot != -1) {
                        index.set(key, slot);
                        writeBlock(slot, data, (byte) 10);
                        saveIndex(index, (byte) 10);
                    } else {
                        // The index cannot be empty inside this branch, so a full index always
                        // gives up slot 0; with all 60 slots taken, a new category replaces the
                        // one in block 0 at offset 2560.
                        if (index.size() > 0) {
                            slot = 0;
                            index.set(key, slot);
                        }
                        writeBlock(slot, data, (byte) 10);
                        saveIndex(index, (byte) 10);
                    }
                }
            }
            close();
        }
    }

    /**
     * Applies the same slot choice as saveSticker to any index type; with type 20, a new key in a
     * full 50-slot index overwrites block 0 at offset 65024.
     */
    private void saveEntry(int key, byte[] data, byte type) {
        if (data != null && data.length > 0) {
            open();
            IntVector index = loadIndex(type);
            if (!(index == null || index.isEmpty())) {
                // A result of -1 means the key has no block yet and a slot must be claimed.
                int slot = index.indexOf(key, 0);
                int i;
                if (slot == -1) {
                    slot = -1;
                    for (i = 0; i < index.size(); i++) {
                        if (index.get(i) == -1) {
                            slot = i;
                            break;
                        }
                    }
                    if (slot != -1) {
                        index.set(key, slot);
                        writeBlock(slot, data, type);
                        saveIndex(index, type);
                    } else {
                        if (index.size() > 0) {
                            slot = 0;
                            index.set(key, slot);
                        }
                        writeBlock(slot, data, type);
                        saveIndex(index, type);
                    }
                } else {
                    writeBlock(slot, data, type);
                }
            }
            close();
        }
    }

    /**
     * Stores the whole index in its type's 1024-byte region (10 at 1536, 20 at 64000, 30 at
     * 140024) as the $INDEX$ tag, a length and one int per slot; sixty slots take 9 + 4 + 240 =
     * 253 bytes. Unknown types and empty indexes are ignored.
     */
    private void saveIndex(IntVector index, byte type) {
        if (index != null && !index.isEmpty()) {
            byte[] indexData = encodeIndex(index);
            if (indexData != null) {
                int offset = -1;
                if (type == 10) { // cate
                    offset = 1536;
                } else if (type == 20) { // catedetail
                    offset = 64000;
                } else if (type == 30) { // catedetail
                    offset = 140024;
                }
                if (offset != -1) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    try {
                        dos.writeUTF("$INDEX$");
                        dos.writeInt(indexData.length);
                        dos.write(indexData);
                        writeBytes(offset, baos.toByteArray(), 1024);
                    } catch (IOException e) {
                        return;
                    } finally {
                        try {
                            dos.close();
                        } catch (IOException e2) {
                        }
                        try {
                            baos.close();
                        } catch (IOException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one entry per slot: 60 for type 10, 50 for type 20 and 10 for type 30. A region that
     * does not start with the $INDEX$ tag, as in a new file, gives a vector of -1 marking every
     * slot free; an unknown type, a failed read or a failed decode gives null.
     */
    private IntVector loadIndex(byte type) {
        int offset = -1;
        int size = -1;
        if (type == 10) { // cate
            offset = 1536;
            size = 60;
        } else if (type == 20) { // catedetail
            offset = 64000;
            size = 50;
        } else if (type == 30) { // catedetail
            offset = 140024;
            size = 10;
        }
        if (offset == -1) {
            return null;
        }
        byte[] data = readBytes(offset, 1024);
        if (data == null || data.length <= 0) {
            return null;
        }
        IntVector indexVector;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        try {
            String header = dis.readUTF();
            if (header.equals("$INDEX$")) {
                byte[] indexData = new byte[dis.readInt()];
                dis.readFully(indexData);
                // decodeIndex pads a shorter stored list with -1 up to size, so every slot of the
                // area is still exposed.
                indexVector = decodeIndex(indexData, size);
                return indexVector;
            }
            indexVector = new IntVector();
            for (int j = 0; j < size; j++) {
                indexVector.add(-1);
            }
            try {
                dis.close();
            } catch (IOException e2) {
            }
            try {
                bais.close();
            } catch (IOException e3) {
            }
            return indexVector;
        } catch (IOException e4) {
            indexVector = null;
        } catch (OutOfMemoryError e5) {
            try {
                dis.close();
            } catch (IOException e6) {
            }
            try {
                bais.close();
            } catch (IOException e7) {
            }
            return null;
        } finally {
            try {
                dis.close();
            } catch (IOException e8) {
            }
            try {
                bais.close();
            } catch (IOException e9) {
            }
        }
        return null;
    }

    /**
     * Each entry becomes a 4-byte big-endian int, with -1 marking a free slot; a null or empty
     * list gives null.
     */
    private static byte[] encodeIndex(IntVector indexList) {
        if (indexList == null || indexList.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            for (int i = 0; i < indexList.size(); i++) {
                dos.writeInt(indexList.get(i));
            }
            byte[] toByteArray = baos.toByteArray();
            return toByteArray;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                dos.close();
            } catch (IOException e2) {
            }
            try {
                baos.close();
            } catch (IOException e3) {
            }
        }
    }

    /**
     * Reads ints until the data ends, turning any negative value into -1, then pads with -1 up to
     * expectedSize; a longer stored list is kept whole. For example, 8 bytes holding 4 and -7 with
     * expectedSize 3 give [4, -1, -1].
     */
    private static IntVector decodeIndex(byte[] data, int expectedSize) {
        IntVector indexVector = new IntVector();
        if (data != null && data.length > 0) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                while (true) {
                    int value = dis.readInt();
                    if (value < 0) {
                        indexVector.add(-1);
                    } else {
                        indexVector.add(value);
                    }
                }
            } catch (EOFException e) {
            } catch (Exception e2) {
            } finally {
                try {
                    dis.close();
                } catch (IOException e3) {
                }
                try {
                    bais.close();
                } catch (IOException e4) {
                }
            }
            if (indexVector.size() < expectedSize) {
                int missing = expectedSize - indexVector.size();
                for (int i = 0; i < missing; i++) {
                    indexVector.add(-1);
                }
            }
            return indexVector;
        }
        return null;
    }

    /**
     * Concatenates each StickerData's toBytes output behind a 4-byte length, skipping null
     * stickers and null arrays; a null or empty vector gives null rather than an empty array.
     */
    private static byte[] encodeStickers(Vector stickers) {
        if (stickers == null || stickers.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        for (int i = 0; i < stickers.size(); i++) {
            StickerData sticker = (StickerData) stickers.elementAt(i);
            if (sticker != null) {
                byte[] itemData = sticker.toBytes();
                if (itemData != null) {
                    try {
                        dos.writeInt(itemData.length);
                        dos.write(itemData);
                    } catch (IOException e) {
                    }
                }
            }
        }
        try {
            dos.close();
        } catch (IOException e2) {
        }
        try {
            baos.close();
        } catch (IOException e3) {
        }
        return baos.toByteArray();
    }

    /**
     * Reverses encodeStickers, reading a length and that many bytes per item until the data ends
     * and keeping each non-null StickerData.fromBytes result. An error partway returns what was
     * decoded so far, and null or empty input returns an empty vector.
     */
    private static Vector decodeStickers(byte[] data) {
        Vector stickers = new Vector();
        if (data != null && data.length > 0) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                while (true) {
                    byte[] itemData = new byte[dis.readInt()];
                    dis.readFully(itemData);
                    StickerData data2 = StickerData.fromBytes(itemData);
                    if (data2 != null) {
                        stickers.addElement(data2);
                    }
                }
            } catch (EOFException e) {
            } catch (Exception e2) {
            } catch (OutOfMemoryError e3) {
            } finally {
                try {
                    dis.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                try {
                    bais.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
        return stickers;
    }

    /**
     * Wraps data as a tag, a 4-byte length and the payload, and writes it into the fixed slot for
     * type and index, with the rest of the slot zero-filled. Payload room is 1024 - 16 = 1008
     * bytes for type 10, 1500 - 14 = 1486 for type 20 and 9600 - 14 = 9586 for type 30, since
     * writeBytes writes no more than the slot size.
     */
    private void writeBlock(int index, byte[] data, byte type) {
        if (data != null && data.length > 0) {
            int offset = -1, blockSize = -1;
            String typeTag = null;

            if (type == 10) { // cate
                // index << 10 equals index * 1024, so slot 3 starts at 2560 + 3072 = 5632.
                offset = 2560 + (index << 10);
                blockSize = 1024; // (size block cate in database)
                typeTag = "$CATEGORY$";
            } else if (type == 20) { // detail
                // Slot 2 of this area starts at 65024 + 3000 = 68024.
                offset = 65024 + (index * 1500);
                blockSize = 1500; // (size of block detail in database)
                typeTag = "$DETAIL$";
            }else if (type == 30) { // detailcategory
                offset = 141048 + (index * 9600);
                blockSize = 9600; // (size of block detail in database)
                typeTag = "$DETAIL$";
            }
            
            if (offset != -1) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                try {
                    dos.writeUTF(typeTag);
                    dos.writeInt(data.length);
                    dos.write(data);
                    writeBytes(offset, baos.toByteArray(), blockSize);
                } catch (IOException e) {
                } finally {
                    try {
                        dos.close();
                    } catch (IOException e2) {
                    }
                    try {
                        baos.close();
                    } catch (IOException e3) {
                    }
                }
            }
        }
    }

    /**
     * Reads the whole slot and returns the payload writeBlock stored there, or null for an unknown
     * type, a failed read, or a slot not starting with the expected tag, as in one never written;
     * types 20 and 30 share the $DETAIL$ tag.
     */
    private byte[] readBlock(int index, int type) {
        int offset = -1;
        int blockSize = -1;
        String typeTag = null;
        if (type == 10) { // cate
            offset = 2560 + (index << 10);
            blockSize = 1024;
            typeTag = "$CATEGORY$";
        } else if (type == 20) { // detail
            offset = 65024 + (index * 1500);
            blockSize = 1500;
            typeTag = "$DETAIL$";
        }else if (type == 30) { // detailcategory
            offset = 141048 + (index * 9600);
            blockSize = 9600; // (size of block detail in database)
            typeTag = "$DETAIL$";
        }
        if (offset == -1) {
            return null;
        }
        byte[] dataBlock = readBytes(offset, blockSize);
        if (dataBlock == null || dataBlock.length <= 0) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(dataBlock);
        DataInputStream dis = new DataInputStream(bais);
        try {
            String header = dis.readUTF();
            if (header.equals(typeTag)) {
                // When the stored length runs past the end of the slot, readFully throws and the
                // method returns null.
                byte[] blockData = new byte[dis.readInt()];
                dis.readFully(blockData);
                return blockData;
            }
            try {
                dis.close();
            } catch (IOException e2) {
            }
            try {
                bais.close();
            } catch (IOException e3) {
            }
            return null;
        } catch (IOException e4) {
        } catch (OutOfMemoryError e5) {
        } finally {
            try {
                dis.close();
            } catch (IOException e6) {
            }
            try {
                bais.close();
            } catch (IOException e7) {
            }
        }
        return null;
    }

    /**
     * Opens a fresh input stream on each call, skips to offset with DirUtils.skipFully and fills
     * exactly length bytes with DirUtils.readFully. Any exception or OutOfMemoryError, including
     * the NullPointerException from a null connection, gives null.
     */
    private synchronized byte[] readBytes(int offset, int length) {
        InputStream input = null;
        try {
            input = this.file.openInputStream();
            DirUtils.skipFully(input, offset);
            byte[] data = new byte[length];
            DirUtils.readFully(input, data);
            return data;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError oom) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Opens an output stream positioned at offset and writes at most capacity bytes of data. It
     * then zero-fills the rest of capacity so that bytes left by a longer earlier write are
     * cleared. For example, 253 bytes into a 1024-byte region are followed by 771 zeros, while
     * 1100 bytes are cut to the first 1024; failures are ignored.
     */
    private synchronized void writeBytes(long offset, byte[] data, int capacity) {
        OutputStream output = null;
        try {
            output = this.file.openOutputStream(offset);
            output.write(data, 0, Math.min(data.length, capacity));
            output.flush();
            int remaining = capacity - data.length;
            if (remaining > 0) {
                output.write(new byte[remaining]);
            }
            output.flush();
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Takes the head task under the taskQueue lock and runs it outside the lock so callers can
     * keep queuing, then exits after clearing worker once the queue is empty. Tasks run in queue
     * order, so the three tasks from one queueSticker call are applied before any query queued
     * after them.
     */
    public final void run() {
        while (true) {
            StickerTask currentTask;
            synchronized (this.taskQueue) {
                if (this.taskQueue.size() > 0) {
                    currentTask = (StickerTask) this.taskQueue.elementAt(0);

                    this.taskQueue.removeElementAt(0);
                    // A null element is dropped and the next one taken.
                    if (currentTask == null) {
                        continue;
                    }
                } else {
                    // Cleared before returning so that the next queue call sees no worker and
                    // starts a new one.
                    this.worker = null;
                    return;
                }
            }
            byte type = currentTask.getType();

            if (type == 1) {
                int groupId = currentTask.getKey();

                // The current user's list is updated first; the loop below skips AppStore.userId
                // and only checks other users' stored lists for the same id.
                this.categoryIndex.remove(groupId);
                boolean stillUsed = false;
                for (int i = 0; i < this.entryStore.size(); i++) {
                    long userId = this.entryStore.keyAt(i);
                    if (userId != AppStore.userId) {
                        byte[] userData = (byte[]) this.entryStore.get(userId);
                        if (userData != null) {
                            IntVector userCategories = parseCategories(userData);
                            if (!(userCategories == null || userCategories.isEmpty())) {
                                int j = 0;
                                // Stops at the first match, since one other user listing the id is
                                // enough to keep the files.
                                while (j < userCategories.size()) {
                                    int category = userCategories.get(j);
                                    if (category != groupId) {
                                        j++;
                                    } else {
                                        stillUsed = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Delete the category's files only when no other user still has it
                if (!stillUsed) {
                    // The category's files live under the path ErrorText.getCategoryPath builds
                    // from the id narrowed to short.
                    String rootPath = ErrorText.getCategoryPath((short) groupId);

                    FileConnection conn = null;
                    try {
                        conn = (FileConnection) Connector.open(rootPath, Connector.READ_WRITE);
                        if (conn.exists()) {
                            conn.setWritable(true);
                            // Each listed entry is deleted in turn before the directory itself,
                            // which FileConnection can only delete once it is empty; any failure
                            // ends the deletion and is ignored.
                            Enumeration files = conn.list();

                            while (files.hasMoreElements()) {
                                String fileName = (String) files.nextElement();
                                FileConnection fileConn = (FileConnection) Connector.open(rootPath + "/" + fileName, Connector.READ_WRITE);
                                fileConn.setWritable(true);
                                fileConn.delete();
                                fileConn.close();
                            }
                            
                            conn.delete();
                            conn.close();
                        }
                    } catch (Exception ex) {
                    } finally {
                        try {
                            if (conn != null) {
                                conn.close();
                            }
                        } catch (IOException e2) {
                        }
                    }
                }
                // Saves the updated list whether or not any files were deleted.
                saveUserData();
            } else if (type == 2) {
                Vector stickers = getStickersByCategory(currentTask.getKey());
                ResultListener3 callback = currentTask.getListener();
                if (callback != null) {
                    // Called on the worker thread, with an empty vector when no category matched.
                    callback.onResult(stickers, currentTask.getToken());
                }
            } else if (type == 3) {
                int categoryId = currentTask.getKey();

                byte tab = currentTask.getFlag();

                int index = -1;
                Vector stickers2 = new Vector();

                open();
                // The task's flag doubles as the index type, so only 10, 20 or 30 can find
                // anything; for any other value loadIndex returns null and the listener gets an
                // empty vector.
                IntVector indexes = loadIndex(tab);
                if (!(indexes == null || indexes.isEmpty())) {
                    index = indexes.indexOf(categoryId, 0);
                    if (index != -1) {
                        // decodeStickers turns a null block into an empty vector, so a slot
                        // without the expected tag also reports no stickers.
                        stickers2 = decodeStickers(readBlock(index, tab));
                    }
                }
                close();
                ResultListener3 callback2 = currentTask.getListener();
                if (callback2 != null) {
                    callback2.onResult(stickers2, currentTask.getToken());
                }
            } else if (type == 4) {
                // Rewrites the user-data region with the current category list queued by
                // queueSticker.
                saveUserData();
            } else if (type == 5) {
                // Stores the category block keyed by the category id.
                saveSticker(currentTask.getKey(), currentTask.getData());
            } else if (type == 6) {
                // Stores the encoded sticker list in the index area named by the task's flag.
                saveEntry(currentTask.getKey(), currentTask.getData(), currentTask.getFlag());
            }
        }
    }
}
