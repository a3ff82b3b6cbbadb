package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * The toolkit's image: wraps an lcdui image and adds the scaling, cropping and
 * pixel operations the widgets use.
 */
public class Bitmap {
    private final Image image;

    private Bitmap(Image image) {
	this.image = image;
    }

    public static Bitmap wrap(Image image) {
	return image != null ? new Bitmap(image) : null;
    }

    public static Bitmap create(Image image) {
	return wrap(image);
    }

    public static Bitmap load(String path) throws IOException {
	return new Bitmap(Image.createImage(path));
    }

    public static Bitmap decode(String path) throws IOException {
	return load(path);
    }

    public static Bitmap decode(InputStream in) throws IOException {
	return new Bitmap(Image.createImage(in));
    }

    public static Bitmap decode(byte[] data, int offset, int length) {
	return new Bitmap(Image.createImage(data, offset, length));
    }

    /** An image of the given size filled with one ARGB colour. */
    public static Bitmap create(int width, int height, int argb) {
	int[] pixels = new int[width * height];
	for (int i = 0; i < pixels.length; i++) {
	    pixels[i] = argb;
	}
	return fromPixels(pixels, width, height);
    }

    public static Bitmap fromPixels(int[] argb, int width, int height) {
	return new Bitmap(Image.createRGBImage(argb, width, height, true));
    }

    public static Bitmap crop(Bitmap source, int x, int y, int width, int height) {
	return source.crop(x, y, width, height);
    }

    /** True for a url that names a file on the phone rather than a web address. */
    public static boolean isLocalFile(String url) {
	return url != null && url.startsWith("file:///");
    }

    public final Image toImage() {
	return this.image;
    }

    public final int getWidth() {
	return this.image.getWidth();
    }

    public final int getHeight() {
	return this.image.getHeight();
    }

    public final int[] getPixels() {
	int width = this.getWidth();
	int[] pixels = new int[width * this.getHeight()];
	this.image.getRGB(pixels, 0, width, 0, 0, width, this.getHeight());
	return pixels;
    }

    /** The part of the area x, y, width, height that lies on the image (a smaller image keeps its size). */
    public final Bitmap crop(int x, int y, int width, int height) {
	width = Math.min(width, this.getWidth() - x);
	height = Math.min(height, this.getHeight() - y);
	int[] pixels = new int[width * height];
	this.image.getRGB(pixels, 0, width, x, y, width, height);
	return fromPixels(pixels, width, height);
    }

    /** Nearest-neighbour scaling to the given size. */
    public final Bitmap scale(int width, int height) {
	int srcWidth = this.getWidth();
	int srcHeight = this.getHeight();
	if (width == srcWidth && height == srcHeight) {
	    return this;
	}
	int[] src = this.getPixels();
	int[] dst = new int[width * height];
	for (int y = 0; y < height; y++) {
	    int row = (y * srcHeight / height) * srcWidth;
	    for (int x = 0; x < width; x++) {
		dst[y * width + x] = src[row + x * srcWidth / width];
	    }
	}
	return fromPixels(dst, width, height);
    }

    public final Bitmap scaled(int width, int height) {
	return this.scale(width, height);
    }

    public final Bitmap resize(int width, int height) {
	return this.scale(width, height);
    }

    /** A copy drawn at the given opacity (0-255 as a byte), for disabled icons. */
    public final Bitmap getFrame(byte alpha) {
	int[] pixels = this.getPixels();
	int a = alpha & 255;
	for (int i = 0; i < pixels.length; i++) {
	    if ((pixels[i] >>> 24) != 0) {
		pixels[i] = (pixels[i] & 16777215) | (a << 24);
	    }
	}
	return fromPixels(pixels, this.getWidth(), this.getHeight());
    }

    final void draw(CanvasPainter painter, Object target, int x, int y) {
	painter.drawSprite(this.image, x, y, 0);
    }
}
