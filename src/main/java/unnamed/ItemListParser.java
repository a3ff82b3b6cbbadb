/*
 * Parses a JSON array response into ContentItem2 objects, skipping entries whose id AppStore
 * already reports as seen while still recording every id read into seenIds. errorCode is reset to
 * 0 first, so empty input leaves 0; an AppException2 raised outside the per-element loop sets -300
 * and any other such exception sets -310.
 */
package unnamed;

import java.util.Vector;

public final class ItemListParser extends ApiResponse
{
  private LongVector seenIds = new LongVector();
  private Vector items = new Vector();

  public final LongVector getSeenIds()
  {
    return seenIds;
  }

  public final Vector getItems()
  {
    return items;
  }

  public final void parse(byte[] source, boolean compressed)
  {
    errorCode = 0;
    if (source == null || source.length <= 0) return;
    try
    {
      String payload = decodeText(source, compressed);
      JsonArrayReader arr = new JsonArrayReader(payload);
      for (int i = 0; i < arr.length(); i++)
      {
        // A bad element is dropped on its own without failing the whole parse; its id may already
        // have been added to seenIds.
        try
        {
          JsonObject raw = arr.getObject(i);
          // A missing id counts as 0; it is still recorded and checked, but only positive ids are
          // marked seen here.
          long id = raw.has("id") ? raw.getLong("id") : 0;
          seenIds.add(id);
          if (AppStore.isSeen(id)) continue;
          if (id > 0) AppStore.markSeen(id);
          int type = raw.has("type") ? raw.getInt("type") : 0;
          ContentItem2 item = new ContentItem2(type);
          item.parse(raw);
          items.addElement(item);
        }
        catch (Exception prev) {}
      }
    }
    catch (AppException2 e)
    {
      errorCode = -300;
    }
    catch (Exception ex)
    {
      errorCode = -310;
    }
  }

  /**
   * Left empty because parse reads the array itself.
   */
  protected final void parseBody(JsonObject raw) {}
}
