package unnamed;

/**
 * One frame of an animated GIF: its image and how long it shows (ms).
 */
final class GifFrame {
    Bitmap image;
    int delay;
}
