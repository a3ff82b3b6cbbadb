/*
 * Uploads one file as numbered 10 KB chunks on a worker thread per instance. prepare reads the
 * file size, builds one Chunk per slice, queues the chunk indices in pendingIds and starts the
 * worker. run takes indices from that queue, reads each slice from the file and wraps it in a
 * packet whose form depends on the constructor used. It registers the packet with
 * RequestDispatcher and activeMap, then hands it to UploadServers. abort and finish end the
 * upload, drop registered requests and report to the listener; the static lock is shared by every
 * instance so notifyWorkers wakes any waiting worker.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class Connection implements Runnable, Lifecycle {
	
	private UploadListener listener;
	/**
	 * Keys are sequence numbers of packets registered with RequestDispatcher; values are always
	 * null, and clearPending uses the keys to unregister them.
	 */
	private LongHashMap2 activeMap;
	
	private Vector chunks;
	/**
	 * One-based indices of chunks still to send; run consumes them and puts failed ones back with
	 * insertAt.
	 */
	private IntVector pendingIds;
	private short chunkCount;
	private long fileSize;
	private String fileName;
	private int retryCount;
	/**
	 * Random per prepare call and sent in every packet of that upload.
	 */
	private int requestId;
	private boolean cancelled;
	private boolean stopped;
	private boolean closed;
	private String filePath;
	/**
	 * Set only by the constructors (10, 20 or 30) and used in run to choose the packet builder.
	 */
	private byte mode;
	private byte kindCode;
	private long extraId;
	private short codeA;
	private short codeB;
	private short codeC;
	private short codeD;
	private short codeE;
	private Thread thread;
	private static Object lock = new Object();
	
	/**
	 * Mode 10: packets carry kind and id, the id cast to int when sent.
	 */
	public Connection(byte kind, String filePath, long id, UploadListener listener) {
		mode = (byte) 0x0a;
		this.chunks = new Vector();
		this.pendingIds = new IntVector();
		this.cancelled = false;
		this.stopped = false;
		this.thread = null;
		this.activeMap = new LongHashMap2();
		this.fileName = "";
		this.kindCode = kind;
		this.filePath = filePath;
		this.extraId = id;
		this.listener = listener;
		
		this.chunkCount = 0;
		this.fileSize = 0L;
		this.retryCount = 0;
		this.closed = false;
		UploadServers.getInstance().reset();
	}
	
	/**
	 * Mode 20: the five codes go into an extended packet with the code 75.
	 */
	public Connection(short a, short b, short c, short d, short e, String filePath, UploadListener listener) {
		mode = (byte) 0x14;
		this.chunks = new Vector();
		this.pendingIds = new IntVector();
		this.stopped = false;
		this.cancelled = false;
		this.thread = null;
		this.activeMap = new LongHashMap2();
		this.codeA = a;
		this.codeB = b;
		this.codeC = c;
		this.codeD = d;
		this.codeE = e;
		this.filePath = filePath;
		this.fileName = "";
		this.listener = listener;
		
		this.chunkCount = 0;
		this.fileSize = 0L;
		this.retryCount = 0;
		this.closed = false;
		UploadServers.getInstance().reset();
	}
	
	/**
	 * Mode 30: packets carry fileName.
	 */
	public Connection(String filePath, String fileName, UploadListener listener) {
		mode = (byte) 0x1e;
		this.chunks = new Vector();
		this.pendingIds = new IntVector();
		this.cancelled = false;
		this.stopped = false;
		this.thread = null;
		this.activeMap = new LongHashMap2();
		this.filePath = filePath;
		this.fileName = fileName;
		this.listener = listener;
		this.chunkCount = 0;
		this.fileSize = 0L;
		this.retryCount = 0;
		this.closed = false;
		UploadServers.getInstance().reset();
	}
	
	/**
	 * Resets per-upload state and ends early through abort on a missing file (-106) or an open
	 * error (-101).
	 */
	public final void prepare() {
		retryCount = 0;
		closed = false;
		this.chunks.removeAllElements();
		this.pendingIds.clear();
		this.requestId = new Random().nextInt(Integer.MAX_VALUE);
		FileConnection fc = null;
		System.gc();
		try {
			fc = (FileConnection) Connector.open(filePath, Connector.READ);
			if (fc.exists()) {
				fileSize = fc.fileSize();
			} else {
				abort(-106);
				return;
			}
		} catch (Exception e) {
			abort(-101);
			return;
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {
				}
			}
		}
		
		// files up to 300 KB are split into 10 KB chunks
		if (fileSize <= 0x4b000 && fileSize > 0) {
			// Rounds the chunk count up, e.g. 25000 bytes gives 25000 / 10240 = 2 remainder 4520,
			// so 3 chunks.
			if (fileSize % 10240 != 0) {
				chunkCount = (short) (fileSize / 10240 + 1L);
			} else {
				chunkCount = (short) (fileSize / 10240);
			}
			
			long remaining = fileSize;
			for (int i = 0; i < chunkCount; i++) {
				int index = i + 1;
				// For 25000 bytes the sizes are 10240, 10240 and 4520; remaining goes negative
				// only after the last chunk.
				long chunkSize = Math.min(remaining, 10240L);
				Chunk chunk = new Chunk(this, index, chunkSize);
				this.chunks.addElement(chunk);
				this.pendingIds.add(chunk.getIndex());
				remaining -= 10240L;
			}
		} else if (listener != null) {
			abort(-102);
			return;
		}
		
		// stopped is not cleared by prepare, so once abort or finish has run, no worker is started
		// here.
		if (!stopped) {
			startWorker();
		}
	}
	
	/**
	 * Wakes waiting workers first; a new thread is made only when none is running, and run clears
	 * thread on exit.
	 */
	private void startWorker() {
		notifyWorkers();
		
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	
	/**
	 * The worker leaves its loop on the flag, waits one second and reports -107 through abort; if
	 * no thread is running, startWorker starts one that does just that.
	 */
	public final void cancel() {
		cancelled = true;
		clearPending();
		startWorker();
	}
	
	private void clearPending() {
		synchronized (activeMap) {
			TableEnumerator enumerator = activeMap.entrySet();
			while (enumerator.hasMore()) {
				long key = enumerator.nextKey();
				RequestDispatcher.getInstance().removeSecondaryRequest((int) key);
			}
			activeMap.clear();
		}
	}
	
	public static void notifyWorkers() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	public final void run() {
		while (!cancelled && !stopped) {
			Chunk chunk = null;
			FileConnection fc = null;
			InputStream stream = null;
			RequestPacket packet = null;
			synchronized (pendingIds) {
				if (pendingIds.size() <= 0) {
					break;
				}
				// Takes the first queued index and looks up its Chunk; an index with no Chunk is
				// skipped.
				int index = pendingIds.get(0);
				pendingIds.removeAt(0);
				for (int i = 0; i < chunks.size(); i++) {
					Chunk c = (Chunk) chunks.elementAt(i);
					if (c != null && c.getIndex() == index) {
						chunk = c;
						break;
					}
				}
				if (chunk == null) continue;
			}
			System.currentTimeMillis();
			String safePath = DirUtils.normalizePath(filePath, "");
			long size = chunk.getSize();
			byte[] data = null;
			// Byte position of the slice, e.g. chunk 3 starts at 20480; the file is reopened and
			// skipped to it for every chunk.
			int offset = (chunk.getIndex() - 1) * 10240;
			try {
				fc = (FileConnection) Connector.open(filePath, Connector.READ);
				stream = fc.openInputStream();
				DirUtils.skipFully(stream, offset);
				data = new byte[(int) size];
				DirUtils.readFully(stream, data);
				if (mode == 20) {
					packet = RequestPacket.createExtendedPacket((short) 75, codeA, codeB, codeC, codeD, codeE, requestId, chunkCount, (short) chunk.getIndex(), (int) fileSize, safePath, data, chunk);
				} else if (mode == 10) {
					packet = RequestPacket.createMixedPacket(kindCode, (int) extraId, requestId, chunkCount, (short) chunk.getIndex(), (int) fileSize, safePath, data, chunk);
				} else {
					packet = RequestPacket.createNamedPacket(requestId, chunkCount, (short) chunk.getIndex(), (int) fileSize, safePath, fileName, data, chunk);
				}
				try {
					// Registration comes before dispatch so the request is known before any
					// answer, and activeMap lets cancel or abort remove it.
					RequestDispatcher.getInstance().addSecondaryRequest(packet.getSequence(), packet.getHeader(), chunk);
					activeMap.put(packet.getSequence(), null);
					UploadServers.getInstance().dispatch(packet);
					System.currentTimeMillis();
					try {
						Thread.currentThread();
						Thread.sleep(100L);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} catch (ConnectionNotOpenException e) {
					RequestDispatcher.getInstance().removeSecondaryRequest(packet.getSequence());
					activeMap.remove(packet.getSequence());
					pendingIds.insertAt(chunk.getIndex(), 0);
					UploadServers.getInstance().dispatch(this);
					break;
				} catch (ServerBusyException e) {
					RequestDispatcher.getInstance().removeSecondaryRequest(packet.getSequence());
					activeMap.remove(packet.getSequence());
					pendingIds.insertAt(chunk.getIndex(), 0);
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e1) {
						}
					}
					if (fc != null) {
						try {
							fc.close();
						} catch (IOException e1) {
						}
					}
					// wait until the upload channel is free again; its notice may come before this wait, so look again after a second
					synchronized (lock) {
						try {
							lock.wait(1000L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				if (packet != null) {
					RequestDispatcher.getInstance().removeSecondaryRequest(packet.getSequence());
					activeMap.remove(packet.getSequence());
				}
				if (chunk.getRetries() < 2) {
					chunk.incrementRetry();
					pendingIds.insertAt(chunk.getIndex(), 0);
				} else {
					abort(-110);
				}
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
				if (fc != null) {
					try {
						fc.close();
					} catch (IOException e) {
					}
				}
			}
			System.gc();
		}
		if (cancelled) {
			try {
				Thread.currentThread();
				Thread.sleep(1000L);
			}
			catch (InterruptedException e) {
			}
			abort(-107);
		}
		// Lets a later startWorker create a fresh thread.
		thread = null;
	}
	
	public final void onStart() {
		startWorker();
	}
	
	public final void onStop() {
		abort(-108);
	}
	
	/**
	 * The listener hears only the first failure, since stopped is checked before it is set;
	 * emptying the queue and chunks makes a running worker stop at its next turn.
	 */
	public final void abort(int code) {
		clearPending();
		if (listener != null && !stopped) {
			listener.onFailed(code);
		}
		stopped = true;
		pendingIds.clear();
		chunks.removeAllElements();
		notifyWorkers();
	}
	
	/**
	 * Unlike abort, onFinished is called even if the upload was already stopped.
	 */
	public final void finish(String fileName, String extra) {
		clearPending();
		stopped = true;
		if (listener != null) {
			listener.onFinished(fileName, extra);
		}
		notifyWorkers();
	}
	
	/*
	 * Access methods for inner classes
	 */
	static LongHashMap2 getActiveMap(Connection c) { return c.activeMap; }
	static boolean isCancelled(Connection c) { return c.cancelled; }
	static boolean isStopped(Connection c) { return c.stopped; }
	static boolean isClosed(Connection c) { return c.closed; }
	/**
	 * Returns the current count, then increments it.
	 */
	static int nextRetry(Connection c) { return c.retryCount++; }
	static int getRetryCount(Connection c) { return c.retryCount; }
	static Vector getChunks(Connection c) { return c.chunks; }
	/**
	 * Sets closed to true whatever b is, and returns true.
	 */
	static boolean markClosed(Connection c, boolean b) { return c.closed = true; }
	static IntVector getPendingIds(Connection c) { return c.pendingIds; }
	static void startWorker(Connection c) { c.startWorker(); }
}
