/*
 * Downloads queued HTTP resources to files on one background thread and reports progress,
 * completion or coded errors to each entry's listener. enqueue starts the thread when none is
 * running; otherwise it adds to a bounded queue that skips duplicates. run pops the newest entry
 * first. Each download makes up to four connections along redirects, then streams the body into
 * the file named by the entry's tag. The queue and worker are guarded by the instance lock, and
 * cancel sets a flag that is checked between chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

public final class DownloadManager implements Runnable {

	private boolean stopped = false;
	
	private Vector queue = new Vector();
	
	/**
	 * Non-null while a download thread runs. enqueue starts a new thread only when it is null, and
	 * run clears it once the queue is empty.
	 */
	private Thread worker = null;
	
	private static DownloadManager instance = null;

	public static synchronized DownloadManager getInstance() {
		if(instance == null) instance = new DownloadManager();
		return instance;
	}

	/**
	 * A null or empty url is reported to op with code -103 and is not queued. With no worker, the
	 * entry is added and a thread is started whose priority follows width: 100 gives minimum, 101
	 * normal, anything else maximum. With a worker running, a url already queued is ignored. When
	 * the queue holds 15, its oldest entry is dropped and -105 is reported to that entry's
	 * listener.
	 */
	public final synchronized void enqueue(String url, String suffix,
			int width, int style, String tag, boolean subscribe, EventListener2 op) {
		if(url != null && !url.equals("")) {
			if(worker == null) {
				final MenuEntry e = new MenuEntry(this, url, suffix, op, width, style, tag);
				e.setSelected(subscribe);
				queue.addElement(e);
				worker = new Thread(this);
				worker.setPriority((width == 100) ? Thread.MIN_PRIORITY : ((width == 101) ? Thread.NORM_PRIORITY : Thread.MAX_PRIORITY));
				worker.start();
			} else {

				synchronized(queue) {
					int size = queue.size();

					for(int i = 0; i < size; i++) {
						final MenuEntry e = (MenuEntry) queue.elementAt(i);
						final String next = e.getName();

						// Matching uses the url alone, so a repeat with a different suffix is
						// still ignored.
						if(next.equals(url)) return;
					}

					if(queue.size() >= 15) {
						final MenuEntry e = (MenuEntry) queue.elementAt(0);
						queue.removeElementAt(0);
						String uri = e.getName();
						int i = e.getWidth();

						notifyError(e.getFont(), uri, i, -105);
					}

					final MenuEntry e = new MenuEntry(this, url, suffix, op, width, style, tag);
					e.setSelected(subscribe);
					queue.addElement(e);
				}
			}
		} else {
			if(op != null) op.onCodedEvent(url, style, -103);
		}
	}

	public final synchronized void enqueue(String url, String suffix,
			int width, int style, String tag, EventListener2 op) {
		this.enqueue(url, suffix, width, style, tag, false, op);
	}

	public final void run() {
		while(!stopped) {
			{
				MenuEntry e = null;
				synchronized(this) {
					int size = queue.size();
					if(size > 0) {
						e = (MenuEntry) queue.elementAt(size - 1);
						queue.removeElementAt(size - 1);
					}
				}

				if(e != null) {

					final int style = e.getStyle();
					long delay = (style == 100) ? 200 : 0l;
					
					if(delay > 0l) {
						try {
							Thread.sleep(delay);
						} catch(InterruptedException ex) { }
					}
					final String next = e.getName();
					final String suffix = e.getText();
					final int width = e.getWidth();
					final String tag = e.getTag();
					final EventListener2 font = e.getFont();
					final boolean selected = e.isSelected();
					final String target = resolveUrl(next + suffix, width);
					int code = 0;
					
					HttpConnection con = null;
					InputStream in = null;
					FileConnection fc = null;
					OutputStream out = null;

					try {						
						int i = 0;
						String target2 = target;

						// Up to four connections. A non-200 response with a Location header is
						// followed; anything else ends the loop with that response's code.
						while(i <= 3) {
							++i;
							con = (HttpConnection) Connector.open(target2);
							con.setRequestMethod("GET");
							con.setRequestProperty("Connection", "closed");
							con.setRequestProperty("Keep-Alive", "300");
							code = con.getResponseCode();

							// A subscribed entry does not follow a 302. Its listener gets 302, and
							// the thrown IOException then reaches the generic handler, which also
							// reports -101.
							if(selected && code == 302) {
								notifyError(font, next, width, 302);
								throw new IOException("Http Move Temp not handle");
							}

							final String next2 = con.getHeaderField("Location");
							String result = resolveUrl(next2, width);
	
							if(code != 200 && result != null && !result.equals("")) {
								String input = con.getURL();
								int width2 = width;
								target2 = result;
								
								String that = null;
	
								if(target2.startsWith("http://")) {
									that = target2;
								} else {
									if(width2 != 100 && target2.startsWith("/default")) {
										int pos = input.indexOf('/', 7);
										int pos2 = 0;
	
										if(pos != -1) {
											pos2 = input.indexOf('/', pos + 1);
											if(pos2 != -1) input = input.substring(0, pos2);
										}
										that = input + target2;
									} else {
										int pos = input.indexOf('/', 7);
										if(pos != -1) input = input.substring(0, pos);
										that = input + target2;
									}
								}
	
								target2 = that;
								try {
									con.close();
								} catch(Exception e2) { }
							} else {
								break;
							}
						}
	
						if(code != 200) {
							notifyError(font, next, width, code);
						} else {
							String saveUrl = tag;
							// The tag is the destination file url. An existing file is truncated,
							// and files under the cache or draw directories are hidden.
							fc = (FileConnection)Connector.open(saveUrl, Connector.READ_WRITE);
							if(!fc.exists()) fc.create();
							else fc.truncate(0L);
							if(saveUrl.startsWith(AppStore.cacheDir) || saveUrl.startsWith(AppStore.drawDir)) fc.setHidden(true);
							out = fc.openOutputStream();
							in = con.openInputStream();
	
							byte[] b = new byte[5120];
							int n = 0;
							long loaded = 0l;
							// getLength is -1 when the length is unknown, so loaded never falls
							// short of it and a full read counts as complete.
							long total = con.getLength();
							
							while(!stopped && ((n = in.read(b)) != -1)) {
								out.write(b, 0, n);
								out.flush();
								loaded += n;
								notifyProgress(font, next, loaded, total);
							}
							
							// A cancelled or short download deletes the partial file before it is
							// closed.
							if(stopped || loaded < total) {
								if(fc != null) {
									try {
										fc.delete();
									} catch(Exception ex) { }
								}
							}
	
							if(out != null) {
								try {
									out.close();
								} catch(Exception ex) { }
								out = null;
							}
							
							if(fc != null) {
								try {
									fc.close();
								} catch(Exception ex) { }
								fc = null;
							}
							// Cancel reports -106 after a 100 ms pause, a short body reports -101,
							// and success passes the saved path to the listener.
							if(stopped) {
								Thread.currentThread().sleep(100);
								notifyError(font, next, width, -106);
							} else if(loaded < total) {
								notifyError(font, next, width, -101);
							} else {
								notifyComplete(font, next, width, tag);
							}
						}
					} catch(Exception ex) {
						// Any exception, such as a refused redirect or a file error, closes and
						// deletes the partial file and reports -101. OutOfMemoryError below is
						// handled the same way but reports -104.
						if(out != null) {
							try {
								out.close();
							} catch(Exception e2) { }
						}
						if(fc != null) {
							try {
								fc.delete();
							} catch(Exception ex2) {
							} finally {
								try {
									fc.close();
								} catch(IOException e2) {
									e2.printStackTrace();
								}
							}
						}
						notifyError(font, next, width, -101);
					} catch(OutOfMemoryError err) {
						if(out != null) {
							try {
								out.close();
							} catch(Exception e2) { }
						}
						if(fc != null) {
							try {
								fc.delete();
							} catch(Exception ex2) {
							} finally {
								try {
									fc.close();
								} catch(IOException e2) {
									e2.printStackTrace();
								}
							}
						}
						notifyError(font, next, width, -104);
					} finally {
						if(in != null) {
							try {
								in.close();
							} catch(IOException e2) { }
						}
						if(con != null) {
							try {
								con.close();
							} catch(IOException e2){ }
						}
					}
				} else {
					// Nothing was popped. Re-checking under the lock lets an entry added since the
					// pop keep this thread running. Otherwise worker is cleared, so the next
					// enqueue starts a fresh thread.
					synchronized(this) {
						if(queue.size() > 0) continue;
						if(worker != null) {
							worker.interrupt();
						}
						worker = null;
						break;
					}
				}
			}
		}
	}

	private synchronized void notifyProgress(EventListener2 font, String next, long loaded, long total) {
		if(font != null) font.onTimedEvent(loaded, total);
	}

	private synchronized void notifyComplete(EventListener2 font, String next, int width,
			String targetPath) {
		if(font != null) font.onNamedEvent(next, width, targetPath);
	}

	private synchronized void notifyError(EventListener2 font, String next, int width, int i) {
		if(font != null) font.onCodedEvent(next, width, i);
	}

	public final void cancel() {
		stopped = true;
	}
	
	static String resolveUrl(String url, int type) {
		if(url == null || url.equals("")) return "";
		if(type == 100) return url;

		if(url.indexOf("http://") != -1 &&
				(url.indexOf("cdn.example") != -1)) {
			String name = null;
			String temp = url.substring(7);
	
			if(type == 75 && !AppStore.nickname.equals("")) {
				name = AppStore.nickname + "/" + temp;
			} else if(type == 120 && !AppStore.avatarUrl.equals("")) {
				name = AppStore.avatarUrl + "/" + temp;
			} else if(type == 240 && !AppStore.status.equals("")) {
				name = AppStore.status + "/" + temp;
			} else if(type == 300 && !AppStore.signature.equals("")) {
				name = AppStore.signature + "/" + temp;
			} else if(type == 480 && !AppStore.birthday.equals("")) {
				name = AppStore.birthday + "/" + temp;
			}
			
			if(name != null) return name;
		}
		return url;
	}
}
