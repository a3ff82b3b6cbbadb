package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Decodes a GIF (87a/89a) into full-size frames: LZW image data, global and local
 * colour tables, transparency, interlacing, frame delays and the disposal modes.
 */
final class GifDecoder {
    static final int STATUS_OK = 0;
    static final int STATUS_FORMAT_ERROR = 1;

    private static final int MAX_STACK = 4096;

    private final boolean firstFrameOnly;
    private ByteArrayInputStream in;
    private int status;
    private int width;
    private int height;
    private int[] globalTable;
    private int background;
    private int[] canvas;
    private final Vector frames = new Vector();
    private final Vector delays = new Vector();
    private final byte[] block = new byte[256];
    private int blockSize;

    private int dispose;
    private int lastDispose;
    private boolean transparent;
    private int transIndex;
    private int delay;
    private int lastX, lastY, lastW, lastH;

    GifDecoder(boolean firstFrameOnly) {
	this.firstFrameOnly = firstFrameOnly;
    }

    final int getFrameCount() {
	return this.frames.size();
    }

    final Image getFrame(int index) {
	int[] pixels = (int[]) this.frames.elementAt(index);
	return Image.createRGBImage(pixels, this.width, this.height, true);
    }

    /** Delay of a frame in milliseconds. */
    final int getDelay(int index) {
	return ((Integer) this.delays.elementAt(index)).intValue();
    }

    final int decode(ByteArrayInputStream stream) {
	this.in = stream;
	this.status = STATUS_OK;
	String id = "";
	for (int i = 0; i < 6; i++) {
	    id += (char) this.read();
	}
	if (!id.startsWith("GIF")) {
	    return this.status = STATUS_FORMAT_ERROR;
	}
	this.width = this.readShort();
	this.height = this.readShort();
	int packed = this.read();
	int bgIndex = this.read();
	this.read();
	if ((packed & 128) != 0) {
	    this.globalTable = this.readColorTable(2 << (packed & 7));
	    this.background = this.globalTable[bgIndex];
	}
	this.canvas = new int[this.width * this.height];
	boolean done = false;
	while (!done && this.status == STATUS_OK) {
	    switch (this.read()) {
	    case 44:
		this.readImage();
		done = this.firstFrameOnly;
		break;
	    case 33:
		if (this.read() == 249) {
		    this.readGraphicControl();
		} else {
		    this.skip();
		}
		break;
	    case 59:
		done = true;
		break;
	    default:
		this.status = STATUS_FORMAT_ERROR;
	    }
	}
	return this.status;
    }

    private int read() {
	int value = this.in.read();
	if (value < 0) {
	    this.status = STATUS_FORMAT_ERROR;
	    return 0;
	}
	return value;
    }

    private int readShort() {
	return this.read() | (this.read() << 8);
    }

    private int readBlock() {
	this.blockSize = this.read();
	int n = 0;
	while (n < this.blockSize && this.status == STATUS_OK) {
	    int count = this.in.read(this.block, n, this.blockSize - n);
	    if (count <= 0) {
		this.status = STATUS_FORMAT_ERROR;
		break;
	    }
	    n += count;
	}
	return n;
    }

    private void skip() {
	do {
	    this.readBlock();
	} while (this.blockSize > 0 && this.status == STATUS_OK);
    }

    private int[] readColorTable(int count) {
	int[] table = new int[256];
	for (int i = 0; i < count; i++) {
	    int r = this.read();
	    int g = this.read();
	    int b = this.read();
	    table[i] = -16777216 | (r << 16) | (g << 8) | b;
	}
	return table;
    }

    private void readGraphicControl() {
	this.read();
	int packed = this.read();
	this.dispose = (packed & 28) >> 2;
	this.transparent = (packed & 1) != 0;
	this.delay = this.readShort() * 10;
	this.transIndex = this.read();
	this.read();
    }

    private void readImage() {
	int x = this.readShort();
	int y = this.readShort();
	int w = this.readShort();
	int h = this.readShort();
	int packed = this.read();
	boolean interlaced = (packed & 64) != 0;
	int[] table = (packed & 128) != 0 ? this.readColorTable(2 << (packed & 7)) : this.globalTable;
	if (table == null) {
	    this.status = STATUS_FORMAT_ERROR;
	    return;
	}
	int saved = 0;
	if (this.transparent) {
	    saved = table[this.transIndex];
	    table[this.transIndex] = 0;
	}
	byte[] indices = this.decodeImageData(w * h);
	this.skip();
	if (this.status != STATUS_OK) {
	    return;
	}
	// the previous frame's disposal: 2 clears its area to the background
	if (this.lastDispose == 2) {
	    int fill = this.transparent ? 0 : this.background;
	    for (int row = this.lastY; row < this.lastY + this.lastH && row < this.height; row++) {
		for (int col = this.lastX; col < this.lastX + this.lastW && col < this.width; col++) {
		    this.canvas[row * this.width + col] = fill;
		}
	    }
	}
	int[] before = this.dispose == 3 ? copy(this.canvas) : null;
	int pass = 1;
	int step = 8;
	int line = 0;
	for (int i = 0; i < h; i++) {
	    int row = i;
	    if (interlaced) {
		if (line >= h) {
		    pass++;
		    line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
		    step = pass == 2 ? 8 : pass == 3 ? 4 : 2;
		}
		row = line;
		line += step;
	    }
	    row += y;
	    if (row >= this.height) {
		continue;
	    }
	    for (int col = 0; col < w && x + col < this.width; col++) {
		int color = table[indices[i * w + col] & 255];
		if (color != 0) {
		    this.canvas[row * this.width + x + col] = color;
		}
	    }
	}
	this.frames.addElement(copy(this.canvas));
	this.delays.addElement(new Integer(this.delay));
	if (before != null) {
	    this.canvas = before;
	}
	if (this.transparent) {
	    table[this.transIndex] = saved;
	}
	this.lastDispose = this.dispose;
	this.lastX = x;
	this.lastY = y;
	this.lastW = w;
	this.lastH = h;
	this.dispose = 0;
	this.transparent = false;
	this.delay = 0;
    }

    private static int[] copy(int[] pixels) {
	int[] result = new int[pixels.length];
	System.arraycopy(pixels, 0, result, 0, pixels.length);
	return result;
    }

    /** LZW decompression of one image's colour indices. */
    private byte[] decodeImageData(int count) {
	byte[] pixels = new byte[count];
	short[] prefix = new short[MAX_STACK];
	byte[] suffix = new byte[MAX_STACK];
	byte[] stack = new byte[MAX_STACK + 1];
	int dataSize = this.read();
	int clear = 1 << dataSize;
	int end = clear + 1;
	int available = clear + 2;
	int oldCode = -1;
	int codeSize = dataSize + 1;
	int codeMask = (1 << codeSize) - 1;
	for (int code = 0; code < clear; code++) {
	    suffix[code] = (byte) code;
	}
	int datum = 0, bits = 0, first = 0, top = 0, pi = 0, bi = 0, left = 0;
	while (pi < count) {
	    if (top == 0) {
		if (bits < codeSize) {
		    if (left == 0) {
			left = this.readBlock();
			if (left <= 0) {
			    break;
			}
			bi = 0;
		    }
		    datum += (this.block[bi++] & 255) << bits;
		    bits += 8;
		    left--;
		    continue;
		}
		int code = datum & codeMask;
		datum >>= codeSize;
		bits -= codeSize;
		if (code > available || code == end) {
		    break;
		}
		if (code == clear) {
		    codeSize = dataSize + 1;
		    codeMask = (1 << codeSize) - 1;
		    available = clear + 2;
		    oldCode = -1;
		    continue;
		}
		if (oldCode == -1) {
		    stack[top++] = suffix[code];
		    oldCode = code;
		    first = code;
		    continue;
		}
		int inCode = code;
		if (code == available) {
		    stack[top++] = (byte) first;
		    code = oldCode;
		}
		while (code > clear) {
		    stack[top++] = suffix[code];
		    code = prefix[code];
		}
		first = suffix[code] & 255;
		if (available >= MAX_STACK) {
		    break;
		}
		stack[top++] = (byte) first;
		prefix[available] = (short) oldCode;
		suffix[available] = (byte) first;
		available++;
		if ((available & codeMask) == 0 && available < MAX_STACK) {
		    codeSize++;
		    codeMask += available;
		}
		oldCode = inCode;
	    }
	    top--;
	    pixels[pi++] = stack[top];
	}
	return pixels;
    }
}
