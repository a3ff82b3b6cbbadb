package unnamed;

/** Something that hands out its bytes. */
public interface ByteSource {
	byte[] getData();
}
