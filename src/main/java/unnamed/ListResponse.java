/*
 * Parses a list response by the type given at construction: type 30 reads the count in data, type
 * 40 turns each object of the data array into a NoticeItem, and other types leave total at 0 and
 * items empty.
 */
package unnamed;

import java.util.Vector;

public final class ListResponse extends ApiResponse
{

	public ListResponse(byte byte0)
	{
		type = byte0;
		total = 0;
		items = new Vector();
	}

	public final int getTotal()
	{
		return total;
	}

	public final Vector getItems()
	{
		return items;
	}

	protected final void parseBody(JsonObject jsonobject)
	{
		if (type == 30)
			total = jsonobject.getInt("data");
		else
		if (type == 40)
		{
			JsonArrayReader jsonarrayreader = jsonobject.getArray("data");
			for (int i = 0; i < jsonarrayreader.length(); i++)
				try
				{
					JsonObject jsonobject1 = jsonarrayreader.getObject(i);
					String s = "";
					if (jsonobject1.has("body"))
						s = jsonobject1.getString("body");
					int j = 0;
					if (jsonobject1.has("appId"))
						j = jsonobject1.getInt("appId");
					String s1 = "";
					if (jsonobject1.has(""))
						s1 = jsonobject1.getString("");
					String s2 = "";
					if (jsonobject1.has(""))
						s2 = jsonobject1.getString("");
					NoticeItem listitem = new NoticeItem(s, j, s1, s2);
					if (jsonobject1.has("imageId"))
						listitem.setPhoto(jsonobject1.getLong("imageId"), jsonobject1.has("time") ? jsonobject1.getString("time") : "", jsonobject1.has("uid") ? jsonobject1.getLong("uid") : 0);
					items.addElement(listitem);
				}
				catch (Exception exception) { }

		}
	}

	private byte	 type;
	private int	  total;
	private Vector   items;
}
