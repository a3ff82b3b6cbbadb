/*
 * Fetches greeting data through ApiRequest, with the session key as the only query parameter.
 * parseResponse takes the "data" object and reads its "sign" and "words" arrays. Each element of
 * those arrays becomes a MediaTime in one of two vectors, which callers read through getSigns and
 * getWords.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class GreetingsRequest extends ApiRequest
{
    private Vector signs;
    private Vector words;

    public final Vector getSigns()
    {
        return signs;
    }

    public final Vector getWords()
    {
        return words;
    }

    public GreetingsRequest(Closeable downloadListener)
    {
        baseUrl = "http://api.chatservice.example/newyear/greetings?";
        listener = downloadListener;
        signs = new Vector();
        words = new Vector();
    }

    protected final void parseResponse(JsonObject jsonObject)
    {
        JsonArrayReader jsonarray;
        // An absent array leaves its vector untouched, so it stays empty. Entries are appended,
        // not replaced, so parsing a second response adds to the earlier items.
        if((jsonarray = (jsonObject = jsonObject.getObject("data")).getArray("sign")) != null)
            parseItems(jsonarray, signs);
        JsonArrayReader jsonarray1;
        if((jsonarray1 = jsonObject.getArray("words")) != null)
            parseItems(jsonarray1, words);
    }

    /**
     * A missing field falls back to 0 or "". An element that throws, such as an entry that is not
     * an object, is skipped on its own while the loop goes on.
     */
    private static void parseItems(JsonArrayReader jsonarray, Vector vector)
    {
        int j = jsonarray.length();
        for(int i = 0; i < j; i++)
            try
            {
                JsonObject jsonobject = jsonarray.getObject(i);
                int id = 0;
                if(jsonobject.has("id"))
                    id = jsonobject.getInt("id");
                int cate = 0;
                if(jsonobject.has("cate"))
                    cate = jsonobject.getInt("cate");
                String text = "";
                if(jsonobject.has("text"))
                    text = jsonobject.getString("text");
                String unsignedText = "";
                if(jsonobject.has("unsignedText"))
                    unsignedText = jsonobject.getString("unsignedText");
                vector.addElement(new MediaTime(id, cate, text, unsignedText));
            }
            catch(Exception exception)
            {
            }
    }

    protected final String buildPath()
    {
        Hashtable hashtable;
        hashtable = new Hashtable();
        hashtable.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(hashtable);
    }
}
