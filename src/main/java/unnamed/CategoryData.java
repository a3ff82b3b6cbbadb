/*
 * Reads a response's data object into two lists: sticker groups from its group array and sticker
 * categories from its cates array. A field missing from an element gets a default: -1 for ids and
 * price, 0 for counts, status and version, and an empty string for text. The lists are only ever
 * appended to, and the getters return the same live vectors.
 */
package unnamed;

import java.util.Vector;

public final class CategoryData extends ApiResponse
{
    private Vector categories = new Vector();
    private Vector groups = new Vector();

    public final Vector getCategories()
    {
        return categories;
    }

    public final Vector getGroups()
    {
        return groups;
    }

    protected final void parseBody(JsonObject response)
    {
        JsonObject data = response.getJsonObject("data");
        int id;
        String category;
        String groupName;
        StickerGroup group;

        // An AppException2 in this loop ends it quietly. Groups added before the failure stay in
        // the list, and category parsing still runs.
        try
        {
            JsonArrayReader groupArray = data.getJsonArray("group");
            for(int i = 0; i < groupArray.length(); i++)
            {
                JsonObject groupElement = groupArray.getObject(i);
                id = groupElement.has("id") ? groupElement.getInt("id") : -1;
                category = groupElement.has("name") ? groupElement.getString("name") : "";
                // The avatar field is what fills the third StickerGroup argument.
                groupName = groupElement.has("avatar") ? groupElement.getString("avatar") : "";
                group = new StickerGroup(id, category, groupName);
                groups.addElement(group);
            }
        }
        catch(AppException2 _ex) { }

        JsonArrayReader stickerCategories = data.getJsonArray("cates");
        StickerCategory c;
        // A failure partway through keeps the categories already added and drops the rest.
        try
        {
            for(int i = 0; i < stickerCategories.length(); i++)
            {
                JsonObject sticker = stickerCategories.getObject(i);
                int stickerId = sticker.has("id") ? sticker.getInt("id") : -1;
                String name = sticker.has("name") ? sticker.getString("name") : "";
                String description = sticker.has("desc") ? sticker.getString("desc") : "";
                int imageCount = sticker.has("totalImage") ? sticker.getInt("totalImage") : 0;
                String stickerImg = sticker.has("thumbImg") ? sticker.getString("thumbImg") : "";
                String iconUrl = sticker.has("iconUrl") ? sticker.getString("iconUrl") : "";
                String iconPreview = sticker.has("iconPreview") ? sticker.getString("iconPreview") : "";
                int price = sticker.has("price") ? sticker.getInt("price") : -1;
                int groupId = sticker.has("group") ? sticker.getInt("group") : -1;
                int statusId = sticker.has("status") ? sticker.getInt("status") : 0;
                int stickerVersion = sticker.has("version") ? sticker.getInt("version") : 0;
                // The constructor takes status before group, which is the reverse of the order the
                // fields are read in above.
                c = new StickerCategory(stickerId, name, description, imageCount, stickerImg, iconUrl, iconPreview, price, statusId, groupId, stickerVersion);
                categories.addElement(c);
            }
        }
        catch(AppException2 _ex) { }
    }
}
