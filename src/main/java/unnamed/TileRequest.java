package unnamed;

/**
 * Request for an image fetched by id (packet 173): its id, level and type, as in {@link ErrorText#keyOf}.
 */
final class TileRequest extends StateHolder {
	private final int id;
	private final short level;
	private final byte flags;

	TileRequest(Downloader owner, final int id, final short level, final byte flags, final Size2 size, final Paintable2 paintable) {
		super(owner);
		this.id = id;
		this.level = level;
		this.flags = flags;
		this.store.setWidth(size.getWidth());
		this.store.setHeight(size.getHeight());
		this.cache = paintable;
	}

	public final int getId() {
		return this.id;
	}

	public final short getLevel() {
		return this.level;
	}

	public final byte getFlags() {
		return this.flags;
	}
}
