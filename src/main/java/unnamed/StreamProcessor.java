package unnamed;

/**
 * Contract for a stage that receives events, decodes byte ranges between arrays and flushes.
 */
public interface StreamProcessor {
    void onEvent(boolean z, ProcessorParams params);

    int size();

    int decodeInto(byte[] src, int srcOffset, byte[] dst, int dstOffset);

    void flush();
}
