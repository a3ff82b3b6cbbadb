/*
 * Holds a file's path, title, size and index, with the size formatted once by FileUtils at
 * construction for display.
 */
package unnamed;

public final class FileInfo {
	public FileInfo(String path, String title, long size, int index) {
		this.path = "";
		this.size = 0L;
		this.index = -1;
		this.title = "";
		this.sizeText = "";
		this.path = path;
		this.size = size;
		this.index = index;
		this.title = title;
		this.sizeText = FileUtils.formatSize(size);
	}

	public final String getPath() {
		return this.path;
	}

	public final long getSize() {
		return this.size;
	}

	public final int getIndex() {
		return this.index;
	}

	/**
	 * Returns the same index value that getIndex does.
	 */
	public final int getType() {
		return this.index;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getSizeText() {
		return this.sizeText;
	}

	private String path;
	private long size;
	private int index;
	private String title;
	private String sizeText;
}
