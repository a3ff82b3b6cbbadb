/*
 * Read-only holder of a song's title, artist and album, plus an ItemList built from the artwork
 * string with LayoutHelper.columnOffset and the bold font.
 */
package unnamed;

public final class SongInfo
{
    private String title;
    private String artist;
    private String album;
    private ItemList artwork;

    public SongInfo(String title, String artist, String album, String artwork)
	{
		this.title = title;
		this.artist = artist;
		this.album = album;
        // A null artwork string leaves getArtwork returning null; the no-argument constructor
        // leaves every field null.
        if (artwork != null)
            this.artwork = new ItemList(artwork, LayoutHelper.columnOffset, true, -1, Assets.boldFont, 0);
	}

	public SongInfo()
	{
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getArtist()
	{
		return this.artist;
	}

	public final String getAlbum()
	{
		return this.album;
	}

    public final ItemList getArtwork()
	{
		return this.artwork;
	}
}
