/*
 * Loads an animated GIF from a file on demand and keeps at most four frames with their delays.
 * load reads the whole file into memory, decodes it with GifDecoder, wraps the frames as Bitmaps
 * and records failures in failCount. The getters return null or 0 until a load has succeeded.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GifImage {
    private GifFrame[] frames = null;
    private String fileName;
    /**
     * Reset to 0 on success, raised by one on each read or decode failure, and set straight to 3
     * for a name not ending in .gif.
     */
    private int failCount;

    public GifImage(String fileName) {
        this.fileName = fileName;
        this.failCount = 0;
    }

    /**
     * An index outside the loaded frames, or an empty slot, yields the first frame when force is
     * set and null otherwise.
     */
    public final Bitmap getFrameImage(int index, boolean force) {
        if (this.frames != null) {
            if (index >= 0 && index < this.frames.length && this.frames[index] != null) {
                return this.frames[index].image;
            }

            if (force && 0 < this.frames.length) {
                return this.frames[0].image;
            }
        }

        return null;
    }

    public final int getFrameDelay(int index) {
        return this.frames != null && index >= 0 && index < this.frames.length && this.frames[index] != null
                ? this.frames[index].delay
                : 0;
    }

    public final int getFrameCount() {
        return this.frames != null ? this.frames.length : 0;
    }

    /**
     * Failures reach the caller as the original exception or OutOfMemoryError; checkOnly is passed
     * through to the decoder unchanged.
     */
    public final void load(boolean checkOnly) {
        try {
            if (!this.fileName.endsWith(".gif")) {
                this.failCount = 3;
                throw new Exception("Wrong extension");
            }

            InputStream stream = DirUtils.readFile(this.fileName);
            GifDecoder decoder = new GifDecoder(checkOnly);
            if (stream != null) {
                try {
                    // The whole file is copied into memory and the stream closed before decoding,
                    // so the decoder reads from a byte array. The stream is nulled so the finally
                    // block does not close it twice.
                    byte[] read = new byte[stream.available()];
                    DirUtils.readFully(stream, read);

                    try {
                        stream.close();
                    } catch (Exception e) {
                    } finally {
                        stream = null;
                    }

                    decoder.decode(new ByteArrayInputStream(read));
                    System.gc();
                    int count = decoder.getFrameCount();
                    if (count <= 0) {
                        throw new Exception("Decode Fail");
                    }

                    // More than four frames are thinned to the four chosen by computeFrameIndices;
                    // in both branches delays below 80 are raised to 80.
                    if (count > 4) {
                        int[] indexArray = computeFrameIndices(count, 4);
                        this.frames = new GifFrame[4];

                        for (int i = 0; i < 4; i++) {
                            this.frames[i] = new GifFrame();
                            this.frames[i].image = Bitmap.create(decoder.getFrame(indexArray[i]));
                            int delay = decoder.getDelay(indexArray[i]);
                            if (delay < 80) {
                                delay = 80;
                            }

                            this.frames[i].delay = delay;
                        }
                    } else {
                        this.frames = new GifFrame[count];

                        for (int i = 0; i < this.frames.length; i++) {
                            this.frames[i] = new GifFrame();
                            this.frames[i].image = Bitmap.create(decoder.getFrame(i));
                            int delay = decoder.getDelay(i);
                            if (delay < 80) {
                                delay = 80;
                            }

                            this.frames[i].delay = delay;
                        }
                    }

                    this.failCount = 0;
                } catch (Exception e) {
                    ++this.failCount;
                    throw e;
                } catch (OutOfMemoryError oom) {
                    ++this.failCount;
                    throw oom;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }

                    System.gc();
                }
                return;
            }

            ++this.failCount;
            throw new Exception("Read File fail");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Keeps the first frame, the last frame and two frames about a third and two thirds in: 10
     * frames give 0, 3, 6, 9, and 5 frames give 0, 1, 2, 4. The result always has four slots.
     */
    private static int[] computeFrameIndices(int totalFrames, int keepCount) {
        int[] indices = new int[4];
        indices[0] = 0;
        indices[3] = totalFrames - 1;
        int i = 1;

        for (int frame = totalFrames / 3; i < 3 && frame < totalFrames; i++) {
            indices[i] = frame;
            frame += totalFrames / 3;
        }

        return indices;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
