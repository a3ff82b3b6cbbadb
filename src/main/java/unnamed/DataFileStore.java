package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * DataFileStore Class - Handles data file storage using block-based reading/writing
 * File structure:
 * - Header: 512 bytes at position 0
 * - Phonebook: 153600 bytes (150KB) at position 512
 * - Talk: 71680 bytes (70KB) at position 154112
 * - FullFriendTalk: 133120 bytes (130KB) at position 225792
 * - Ignore index: 1024 bytes (1KB) at position 358912
 * - Message index: 1024 bytes at position 359936
 * - Draft index: 1024 bytes at position 360960
 * - Ignore data: 153600 bytes (150KB at position 361984, 10 blocks of 15KB each)
 * - Message data: 307200 bytes (300KB at position 515584, 10 blocks of 30KB each)
 * - Draft data: 51200 bytes (50KB at position 822784, 10 blocks of 5KB each)
 * - Unused by this class: 25600 bytes at position 873984
 * - Message reply index: 1024 bytes at position 899584
 * - Message reply data: 30720 bytes (30KB at position 900608, 10 blocks of 3KB each)
 */
public final class DataFileStore {
    public static final String rootUrl = AppStore.photoDir;
    public static final String dataPath = AppStore.photoDir + "Zalo_Data.DAT";
    
    /**
     * Number of outstanding open calls; file holds a connection only while this is above zero.
     */
    private int openCount = 0;
    private PageTable ignoreIndex = new PageTable();
    private PageTable messageIndex = new PageTable();
    private PageTable draftIndex = new PageTable();
    private PageTable messageReplyIndex = new PageTable();
    
    private static DataFileStore instance = null;
    private FileConnection file = null;
    /**
     * Set by checkHeader when the stored version is not 2; this class never clears it.
     */
    private boolean resetNeeded = false;
    /** Whether Java `{@link SecurityException}` has been triggered */
    private boolean securityDenied = false;

    private DataFileStore() {
    }

    /**
     * Loads all four indexes once, when the first instance is made, inside its own open and close
     * pair so the file is released again afterwards. Each save and load method reloads its index
     * anyway, so this only seeds the in-memory tables.
     */
    public static DataFileStore getInstance() {
        if (instance == null) {
            instance = new DataFileStore();
            instance.open();
            instance.loadIgnoreIndex();
            instance.loadMessageIndex();
            instance.loadDraftIndex();
            instance.loadMessageReplyIndex();
            instance.close();
        }
        return instance;
    }

    /**
     * Check whether Java `{@link SecurityException}` has been triggered
     * @return `{@link Boolean}` - Security denied;
     */
    public final boolean isSecurityDenied() {
        return securityDenied;
    }

    public final synchronized void open() {
        // Reference counted. Only the first open of a nested series makes the connection and
        // creates the file; later calls just raise the count, and close releases the connection
        // when the count returns to zero.
        if (openCount <= 0) {
            int attempts = 0;
            
            try {
                openConnection();
            } catch (SecurityException e) {
                // securityDenied is set on either attempt and never cleared, so isSecurityDenied
                // stays true even if the retry succeeds.
                securityDenied = true;
                attempts++;
            } catch (Exception e) {
                attempts++;
            }
            
            // Retry once if the first attempt failed
            if (attempts > 0)
            try {
                openConnection();
            } catch (SecurityException e) {
                securityDenied = true;
                // Returning here skips the increment at the end, so openCount stays 0 and isOpen
                // reports false. A matching close is harmless because close clamps the count at
                // zero.
                return;
            } catch (Exception e) {
                return;
            }

            OutputStream os = null;
            // The sections are written back to back, so each offset is the sum of the sizes before
            // it: 512 + 153600 = 154112, + 71680 = 225792, + 133120 = 358912, + 3072 = 361984, +
            // 153600 = 515584, + 307200 = 822784, + 51200 = 873984, + 25600 = 899584, + 1024 =
            // 900608, + 30720 = 931328 bytes in total. Reordering or resizing any write moves
            // every later offset used by the save and load methods.
            try {
                if (!file.exists()) {
                    // Create new file
                    file.create();
                    file.setHidden(true);
                    
                    os = file.openOutputStream();
                    
                    // Write header (512 bytes)
                    os.write(createHeader());
                    os.flush();

                    // Write empty blocks for all data sections
                    os.write(new byte[153600]); // Phonebook: 150KB
                    os.flush();
                    os.write(new byte[71680]);  // Talk: 70KB
                    os.flush();
                    os.write(new byte[133120]); // FullFriendTalk: 130KB
                    os.flush();
                    // One zeroed write covers the three consecutive 1KB index blocks at 358912,
                    // 359936 and 360960.
                    os.write(new byte[3072]); // Ignore, message and draft indexes: 1KB each (at position 358912)
                    os.flush();
                    os.write(new byte[153600]); // Ignore data: 150KB at position 361984 (10 blocks of 15KB each)
                    os.flush();
                    os.write(new byte[307200]); // Message data: 300KB at position 515584 (10 blocks of 30KB each)
                    os.flush();
                    os.write(new byte[51200]); // Draft data: 50KB at position 822784 (10 blocks of 5KB each)
                    os.flush();
                    // Written even though this class never reads it, so that the message reply
                    // index still lands at 899584.
                    os.write(new byte[25600]); // 25KB at position 873984, not used by this class
                    os.flush();
                    os.write(new byte[1024]); // Message reply index: 1KB (at position 899584)
                    os.flush();
                    os.write(new byte[30720]); // Message reply data: 30KB at position 900608 (10 blocks of 3KB each)
                    os.flush(); 
                } else {
                    file.setHidden(true);
                }
            } catch (Exception e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached both after a fresh connection and when one is already open. An exception while
        // creating or filling the file is caught above, and the call still counts as open.
        openCount++;
    }

    private void openConnection() throws IOException {
        file = (FileConnection) Connector.open(dataPath, Connector.READ_WRITE);
    }

    public final synchronized void close() {
        // Extra close calls are absorbed by clamping at zero, so the count is never negative for
        // the next open.
        openCount--;
        if (openCount < 0) {
            openCount = 0;
        }
        if (openCount <= 0 && file != null) {
            try {
                file.close();
            } catch (IOException e) {
            }
            file = null;
        }
    }

    private boolean isOpen() {
        if (openCount > 0) {
            return true;
        }
        return false;
    }

    private static byte[] createHeader() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // A big-endian 4-byte version followed by 508 zero bytes gives exactly 512 bytes, the
            // offset where the phonebook section starts.
            dos.writeInt(2); // Version 2
            // Pad to 512 bytes
            dos.write(new byte[508]);
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }

    public final void checkHeader() {
        open();
        // DbNotOpenException is checked, but this method declares no throws clause; rethrow lets
        // it propagate anyway. No close is needed here because a failed open did not raise the
        // count.
        if (!isOpen()) {
            // Thrown without being declared by this method
            throw rethrow(new DbNotOpenException((byte) 0));
        }

        InputStream is = null;
        // Stays 2 if the read throws, so a file that cannot be read is not marked for reset.
        int version = 2;
        byte[] vb = new byte[4];
        try {
            is = file.openDataInputStream();
            is.read(vb);
            // Assembles the first four bytes in big-endian order, matching
            // DataOutputStream.writeInt in createHeader.
            version = (((vb[0] << 24) | (vb[1] << 16))
                    | (vb[2] << 8)) | vb[3];
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A different version sets resetNeeded and rewrites the four version bytes. The callers
        // learn through isResetNeeded that the section data may need clearing.
        if (version != 2) {
            resetNeeded = true;
            OutputStream os = null;
            try {
                os = file.openOutputStream();
                os.write(new byte[] { 0, 0, 0, (byte)2 });
            } catch (Exception e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Balances the open at the start of this method; when no other open is outstanding, this
        // closes the connection.
        close();
    }

    public final boolean isResetNeeded() {
        return resetNeeded;
    }

    // ============================================
    // Phonebook Section (150KB)
    // ============================================

    public final void savePhonebook(byte[] data) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 11 marker bytes + 4 length bytes = 17, so data up to 153600 - 17 =
            // 153583 bytes fits. Longer data is stopped by writeBlock's size check, and that
            // exception is caught here.
            dos.writeUTF("$phonebook$");
            dos.writeInt(data.length);
            dos.write(data);
            writeBlock(512, bos.toByteArray(), 153600);
        } catch (IOException e) {
        }
    }

    public final byte[] loadPhonebook() throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Null here means the block could not be read, for example when the file is shorter than
        // 512 + 153600 bytes.
        byte[] buffer = readBlock(512, 153600);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$phonebook$")) {
                throw new CorruptRecordException((byte) 0);
            }
            // A size larger than the bytes left in the block ends in EOFException and a null
            // return. A size too large to allocate is caught as OutOfMemoryError below.
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // Talk Section (70KB)
    // ============================================

    public final void saveTalk(byte[] data) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 6 + 4 = 12 bytes, leaving 71668 bytes for data.
            dos.writeUTF("$talk$");
            dos.writeInt(data.length);
            dos.write(data);
            
            writeBlock(154112, bos.toByteArray(), 71680);
        } catch (IOException e) {
        }
    }

    public final byte[] loadTalk() throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        byte[] buffer = readBlock(154112, 71680);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$talk$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // FullFriendTalk Section (130KB)
    // ============================================

    public final void saveFullFriendTalk(byte[] data) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 16 + 4 = 22 bytes, leaving 133098 bytes for data.
            dos.writeUTF("$fullfriendtalk$");
            dos.writeInt(data.length);
            dos.write(data);
            
            writeBlock(225792, bos.toByteArray(), 133120);
        } catch (IOException e) {
        }
    }

    public final byte[] loadFullFriendTalk() throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        byte[] buffer = readBlock(225792, 133120);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$fullfriendtalk$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // Message Section (300KB total: 10 blocks × 30KB)
    // Message data section starts at position 515584
    // Message index at position 359936
    // ============================================

    public final void saveMessage(byte[] data, long userId) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        // The index is reloaded from the file first, so the slot choice below reflects what is on
        // disk rather than the in-memory table.
        int blockIndex;
        
        // Load current index from file
        loadMessageIndex();
        
        // Check if userId already exists in index
        if (messageIndex.containsKey(userId)) {
            // Get previous block index
            blockIndex = ((Integer) messageIndex.get(userId)).intValue();
            // Override previous saves for this userId
            messageIndex.remove(userId);
            // Existing user: the slot stays the same and the new record overwrites it. Removing
            // before the put re-inserts the key, so it is no longer first in line for eviction in
            // the branch below.
            messageIndex.put(userId, new Integer(blockIndex));
        } else if (messageIndex.size() >= 10) {
            // Replace oldest element (first in index)
            blockIndex = ((Integer) messageIndex.getAt(0)).intValue();
            // Remove oldest and add new one at the end
            messageIndex.removeAt(0);
            // Table full: the entry at position 0 gives up its slot to the new user. That user's
            // older record is overwritten, and loadMessage returns null for them from then on.
            messageIndex.put(userId, new Integer(blockIndex));
        } else {
            // Find next free block
            blockIndex = messageIndex.size();
            // Slots 0..size-1 are the ones in use, because an entry is only removed when its slot
            // goes straight to another key, or all at once by a clear. That makes size() the first
            // free slot: with 3 entries, the new one gets slot 3.
            messageIndex.put(userId, new Integer(blockIndex));
        }
        
        // Calculate position for this block
        int position = 515584 + (blockIndex * 30720); // 515584 = start of message data
        
        // Prepare block data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Slot 9, the last, starts at 515584 + 9 × 30720 = 792064 and ends at 822784, where draft
        // data begins.
        DataOutputStream dos = new DataOutputStream(bos);
        
        // The block is written before the index. If writeBlock throws, the index on disk is not
        // updated, and the in-memory change is replaced at the next reload.
        try {
            // writeUTF gives a 2-byte length plus the 9 marker bytes, then a 4-byte length
            // follows, so data up to 30720 - 15 = 30705 bytes fits. Longer data makes writeBlock
            // throw, which is caught here, so nothing is stored and the call still returns
            // normally.
            dos.writeUTF("$message$");
            dos.writeInt(data.length);
            dos.write(data);
            
            // Write block data (padded to 30KB)
            writeBlock(position, bos.toByteArray(), 30720);
            
            // Save updated index to file
            saveMessageIndex();
        } catch (IOException e) {
        }
    }

    public final byte[] loadMessage(long userId) throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Load current index from file
        loadMessageIndex();
        
        // Check if userId exists in index
        if (!messageIndex.containsKey(userId)) {
            // A user with no slot gets null without any read of the data section.
            return null;
        }
        
        int blockIndex = ((Integer) messageIndex.get(userId)).intValue();
        // Same position formula as saveMessage; the two must change together.
        int position = 515584 + (blockIndex * 30720);
        
        byte[] buffer = readBlock(position, 30720);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$message$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // Message Reply Section (30KB total: 10 blocks × 3KB)
    // Message reply data section starts at position 900608
    // Message reply index at position 899584 (right before reply data)
    // ============================================

    public final void saveMessageReply(byte[] data, long userId) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        // Same slot rules as saveMessage: reload the index, reuse the user's slot, take position
        // 0's slot when 10 are held, otherwise take slot size().
        int blockIndex;
        
        // Load current index from file
        loadMessageReplyIndex();
        
        // Check if userId already exists in index
        if (messageReplyIndex.containsKey(userId)) {
            // Get previous block index
            blockIndex = ((Integer) messageReplyIndex.get(userId)).intValue();
            // Override previous saves for this userId
            messageReplyIndex.remove(userId);
            messageReplyIndex.put(userId, new Integer(blockIndex));
        } else if (messageReplyIndex.size() >= 10) {
            // Replace oldest element (first in index)
            blockIndex = ((Integer) messageReplyIndex.getAt(0)).intValue();
            // Remove oldest and add new one at the end
            messageReplyIndex.removeAt(0);
            messageReplyIndex.put(userId, new Integer(blockIndex));
        } else {
            // Find next free block
            blockIndex = messageReplyIndex.size();
            messageReplyIndex.put(userId, new Integer(blockIndex));
        }
        
        // Calculate position for this block
        int position = 900608 + (blockIndex * 3072); // 900608 = start of message reply data
        
        // Prepare block data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Slot 9 starts at 900608 + 9 × 3072 = 928256 and ends at 931328, the end of the file as
        // created by open.
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 14 + 4 = 20 bytes, leaving 3052 bytes of the 3KB slot for data.
            dos.writeUTF("$messagereply$");
            dos.writeInt(data.length);
            dos.write(data);
            
            // Write block data (padded to 3KB)
            writeBlock(position, bos.toByteArray(), 3072);
            
            // Save updated index to file
            saveMessageReplyIndex();
        } catch (IOException e) {
        }
    }

    public final byte[] loadMessageReply(long userId) throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Load current index from file
        loadMessageReplyIndex();
        
        // Check if userId exists in index
        if (!messageReplyIndex.containsKey(userId)) {
            return null;
        }
        
        int blockIndex = ((Integer) messageReplyIndex.get(userId)).intValue();
        int position = 900608 + (blockIndex * 3072);
        
        byte[] buffer = readBlock(position, 3072);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$messagereply$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // Ignore Section (150KB total: 10 blocks × 15KB)
    // Position: Ignore data at 361984, Ignore index at 358912
    // ============================================

    public final void saveIgnore(byte[] data, long userId) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        // Same slot rules as saveMessage, over 10 slots of 15KB.
        int blockIndex;
        
        // Load current index from file
        loadIgnoreIndex();
        
        // Check if userId already exists in index
        if (ignoreIndex.containsKey(userId)) {
            // Get previous block index
            blockIndex = ((Integer) ignoreIndex.get(userId)).intValue();
            // Override previous saves for this userId
            ignoreIndex.remove(userId);
            ignoreIndex.put(userId, new Integer(blockIndex));
        } else if (ignoreIndex.size() >= 10) {
            // Replace oldest element (first in index)
            blockIndex = ((Integer) ignoreIndex.getAt(0)).intValue();
            // Remove oldest and add new one at the end
            ignoreIndex.removeAt(0);
            ignoreIndex.put(userId, new Integer(blockIndex));
        } else {
            // Find next free block
            blockIndex = ignoreIndex.size();
            ignoreIndex.put(userId, new Integer(blockIndex));
        }
        
        // Calculate position for this block
        int position = 361984 + (blockIndex * 15360); // 361984 = offset after phonebook, talk, fullfriendtalk and the three index blocks
        
        // Prepare block data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Slot 9 starts at 361984 + 9 × 15360 = 500224 and ends at 515584, where message data
        // begins.
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 8 + 4 = 14 bytes, leaving 15346 bytes for data.
            dos.writeUTF("$ignore$");
            dos.writeInt(data.length);
            dos.write(data);
            
            // Write block data (padded to 15KB)
            writeBlock(position, bos.toByteArray(), 15360);
            
            // Save updated index to file
            saveIgnoreIndex();
        } catch (IOException e) {
        }
    }

    public final byte[] loadIgnore(long userId) throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Load current index from file
        loadIgnoreIndex();
        
        // Check if userId exists in index
        if (!ignoreIndex.containsKey(userId)) {
            return null;
        }
        
        int blockIndex = ((Integer) ignoreIndex.get(userId)).intValue();
        int position = 361984 + (blockIndex * 15360); // Ignore data section is 150KB total (10 blocks × 15KB)
        
        byte[] buffer = readBlock(position, 15360);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$ignore$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public final void clearIgnore() throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Clear index
        ignoreIndex.clear();
        // Only the index is emptied. The old data blocks stay on disk but no key points to them,
        // and the next saveIgnore starts again at slot 0.
        saveIgnoreIndex();
    }

    // ============================================
    // Draft Section (50KB total: 10 blocks × 5KB)
    // Draft data section starts at position 822784
    // Draft index at position 360960
    // ============================================

    public final void saveDraft(byte[] data, long userId) throws DbNotOpenException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        if (data == null) {
            return;
        }
        // Same slot rules as saveMessage, over 10 slots of 5KB.
        int blockIndex;
        
        // Load current index from file
        loadDraftIndex();
        
        // Check if userId already exists in index
        if (draftIndex.containsKey(userId)) {
            // Get previous block index
            blockIndex = ((Integer) draftIndex.get(userId)).intValue();
            // Override previous saves for this userId
            draftIndex.remove(userId);
            draftIndex.put(userId, new Integer(blockIndex));
        } else if (draftIndex.size() >= 10) {
            // Replace oldest element (first in index)
            blockIndex = ((Integer) draftIndex.getAt(0)).intValue();
            // Remove oldest and add new one at the end
            draftIndex.removeAt(0);
            draftIndex.put(userId, new Integer(blockIndex));
        } else {
            // Find next free block
            blockIndex = draftIndex.size();
            draftIndex.put(userId, new Integer(blockIndex));
        }
        
        // Calculate position for this block
        int position = 822784 + (blockIndex * 5120); // 822784 = offset right after message data (10 blocks × 30KB)
        
        // Prepare block data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Slot 9 starts at 822784 + 9 × 5120 = 868864 and ends at 873984, the start of the region
        // this class does not use.
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            // Overhead is 2 + 7 + 4 = 13 bytes, leaving 5107 bytes for data.
            dos.writeUTF("$draft$");
            dos.writeInt(data.length);
            dos.write(data);
            
            // Write block data (padded to 5KB)
            writeBlock(position, bos.toByteArray(), 5120);
            
            // Save updated index to file
            saveDraftIndex();
        } catch (IOException e) {
        }
    }

    public final byte[] loadDraft(long userId) throws DbNotOpenException, CorruptRecordException {
        if (!isOpen()) {
            throw new DbNotOpenException((byte) 0);
        }
        
        // Load current index from file
        loadDraftIndex();
        
        // Check if userId exists in index
        if (!draftIndex.containsKey(userId)) {
            return null;
        }
        
        int blockIndex = ((Integer) draftIndex.get(userId)).intValue();
        int position = 822784 + (blockIndex * 5120);
        
        byte[] buffer = readBlock(position, 5120);
        if (buffer == null) {
            return null;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (!marker.equals("$draft$")) {
                throw new CorruptRecordException((byte) 0);
            }
            int size = dis.readInt();
            byte[] data = new byte[size];
            dis.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ============================================
    // Ignore Index Management
    // ============================================

    private void saveIgnoreIndex() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        byte[] indexData = serializeIndex(ignoreIndex);
        try {
            dos.writeUTF("$INDEX$");
            // The length prefix limits deserializeIndex to the real entries. Without it, the zero
            // padding of the 1KB block would be read back as entries with key 0 and slot 0.
            dos.writeInt(indexData.length);
            dos.write(indexData);
            writeBlock(358912, bos.toByteArray(), 1024); // Position 358912 for ignore index
        } catch (IOException e) {
        }
    }

    private void loadIgnoreIndex() {
        byte[] buffer = readBlock(358912, 1024);
        // Cleared before the null check, so a failed read leaves an empty table instead of earlier
        // entries.
        ignoreIndex.clear();
        
        if (buffer == null) {
            return;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            // A block still holding the zeros from file creation has no matching marker, so the
            // index stays empty.
            if (marker.equals("$INDEX$")) {
                int size = dis.readInt();
                byte[] indexData = new byte[size];
                dis.readFully(indexData);
                // Replaces the table object rather than filling the cleared one; a reference to
                // the old table would not see the loaded entries.
                ignoreIndex = deserializeIndex(indexData);
            }
        } catch (IOException e) {
            // Index corrupted or doesn't exist, keep empty
        } catch (OutOfMemoryError e) {
            // Not enough memory, keep empty
        }
    }

    // ============================================
    // Message Index Management
    // ============================================

    private void saveMessageIndex() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        byte[] indexData = serializeIndex(messageIndex);
        try {
            dos.writeUTF("$INDEX$");
            dos.writeInt(indexData.length);
            dos.write(indexData);
            // Each entry is 12 bytes, so 10 entries give 120 bytes. Adding 2 + 7 marker bytes and
            // 4 length bytes gives 133 bytes, well inside the 1024-byte block.
            writeBlock(359936, bos.toByteArray(), 1024); // Position 359936 for message index (1KB after ignore index)
        } catch (IOException e) {
        }
    }

    private void loadMessageIndex() {
        byte[] buffer = readBlock(359936, 1024);
        messageIndex.clear();
        
        if (buffer == null) {
            return;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (marker.equals("$INDEX$")) {
                int size = dis.readInt();
                byte[] indexData = new byte[size];
                dis.readFully(indexData);
                messageIndex = deserializeIndex(indexData);
            }
        } catch (IOException e) {
            // Index corrupted or doesn't exist, keep empty
        } catch (OutOfMemoryError e) {
            // Not enough memory, keep empty
        }
    }

    // ============================================
    // Draft Index Management
    // ============================================

    private void saveDraftIndex() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        byte[] indexData = serializeIndex(draftIndex);
        try {
            dos.writeUTF("$INDEX$");
            dos.writeInt(indexData.length);
            dos.write(indexData);
            writeBlock(360960, bos.toByteArray(), 1024); // Position 360960 for draft index (1KB after message index)
        } catch (IOException e) {
        }
    }

    private void loadDraftIndex() {
        byte[] buffer = readBlock(360960, 1024);
        draftIndex.clear();
        
        if (buffer == null) {
            return;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (marker.equals("$INDEX$")) {
                int size = dis.readInt();
                byte[] indexData = new byte[size];
                dis.readFully(indexData);
                draftIndex = deserializeIndex(indexData);
            }
        } catch (IOException e) {
            // Index corrupted or doesn't exist, keep empty
        } catch (OutOfMemoryError e) {
            // Not enough memory, keep empty
        }
    }

    // ============================================
    // Message Reply Index Management
    // ============================================

    private void saveMessageReplyIndex() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        byte[] indexData = serializeIndex(messageReplyIndex);
        try {
            dos.writeUTF("$INDEX$");
            dos.writeInt(indexData.length);
            dos.write(indexData);
            writeBlock(899584, bos.toByteArray(), 1024); // Position 899584 for message reply index
        } catch (IOException e) {
        }
    }

    private void loadMessageReplyIndex() {
        byte[] buffer = readBlock(899584, 1024);
        messageReplyIndex.clear();
        
        if (buffer == null) {
            return;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            String marker = dis.readUTF();
            if (marker.equals("$INDEX$")) {
                int size = dis.readInt();
                byte[] indexData = new byte[size];
                dis.readFully(indexData);
                messageReplyIndex = deserializeIndex(indexData);
            }
        } catch (IOException e) {
            // Index corrupted or doesn't exist, keep empty
        } catch (OutOfMemoryError e) {
            // Not enough memory, keep empty
        }
    }

    // Shared Index Helpers
    // ============================================

    /**
     * Serialize PageTable to byte array for storage
     */
    private static byte[] serializeIndex(PageTable index) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        for (int i = 0; i < index.size(); i++) {
            long key = index.keyAt(i);
            // Entries are written in table order and read back with put in the same order, so the
            // position-0 entry chosen for eviction is the same after a reload.
            int value = ((Integer) index.get(key)).intValue();
            
            try {
                // Each entry is an 8-byte key followed by a 4-byte slot: 3 entries give 36 bytes.
                dos.writeLong(key);
                dos.writeInt(value);
            } catch (IOException e) {
            }
        }
        return bos.toByteArray();
    }

    /**
     * Deserialize byte array to PageTable
     */
    private static PageTable deserializeIndex(byte[] data) {
        PageTable index = new PageTable();
        if (data == null) {
            return index;
        }
        
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        
        try {
            // Reads 12-byte entries until the data ends. A trailing fragment shorter than 12 bytes
            // raises EOFException and is dropped.
            while (true) {
                long key = dis.readLong();
                int value = dis.readInt();
                index.put(key, new Integer(value));
            }
        } catch (EOFException e) {
            // End of data
        } catch (Exception e) {
            // Error reading
        }
        return index;
    }

    // ============================================
    // Block I/O Helpers
    // ============================================

    /**
     * Read a fixed-size block from file at specified offset
     */
    private synchronized byte[] readBlock(int offset, int size) {
        InputStream is = null;
        try {
            is = file.openInputStream();
            // Each read opens a new stream at the start of the file and skips forward, so a read
            // at 900608 first skips that many bytes.
            DirUtils.skipFully(is, offset);
            byte[] buffer = new byte[size];
            DirUtils.readFully(is, buffer);
            return buffer;
        } catch (Exception e) {
            // Any failure gives null, including a file shorter than offset + size and a call while
            // file is null.
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Write a fixed-size block to file at specified offset
     * If data is smaller than blockSize, pad with zeros
     */
    private synchronized void writeBlock(long offset, byte[] data, int blockSize) throws IOException {
        // Checked before the stream opens, so oversized data leaves the block's existing bytes
        // untouched.
        if (data.length > blockSize) {
            throw new IOException("Data exceeds block size");
        }
        OutputStream os = null;
        try {
            os = file.openOutputStream(offset);
            os.write(data);
            os.flush();
            
            // Pad with zeros to ensure fixed block size
            int padding = blockSize - data.length;
            // Padding overwrites whatever a longer earlier record left in the block, so the rest
            // of the block reads as zeros.
            if (padding > 0) {
                byte[] padBuffer = new byte[padding];
                os.write(padBuffer);
            }
            os.flush();
        } catch (Exception e) {
            // Every other failure is reported as an IOException carrying the original's text.
            throw new IOException(e.toString());
        } catch (OutOfMemoryError e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Throw a checked exception from a method that does not declare it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged while the call site sees only a RuntimeException return type.
        throw (T) thrown;
    }
}
