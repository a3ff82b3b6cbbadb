/*
 * Indexes a JSON array lazily: the constructor scans it once with the tokener, recording where
 * each element starts, and the getters seek back to a stored position and parse only that element.
 * toString returns the text between the recorded start and end.
 */
package unnamed;

public final class JsonArrayReader {
	
	private IntVector values;
	private JsonTokener tokener;
    private int startIndex;
    private int endIndex;
	
	public JsonArrayReader(String source) throws AppException2 
	{
		this(new JsonTokener(source));
	}
	
	public JsonArrayReader(JsonTokener tokener) throws AppException2
    {
		this.tokener = tokener;
        startIndex = tokener.index();
        values = new IntVector();
        if(this.tokener.nextClean() != '[')
            throw this.tokener.syntaxError("A JSONArray text must start with '['");
        
        // An empty array ends here with no positions recorded.
        if(this.tokener.nextClean() == ']')
        {
            endIndex = this.tokener.index();
            return;
        }
        this.tokener.back();
        do
        {
            // An element that begins with a comma is an empty slot: its position is kept but
            // nothing is parsed, and the getters return null for it.
            if(this.tokener.nextClean() == ',')
            {
            	this.tokener.back();
            	values.add(this.tokener.index());
            } else
            {
            	this.tokener.back();
                values.add(this.tokener.index());
            	this.tokener.nextValue();
            }
            switch(this.tokener.nextClean())
            {
            // A semicolon separates elements like a comma, and a separator followed by ']' ends
            // the array, so a trailing comma adds no element.
            case 44: // ','
            case 59: // ';'
                if(this.tokener.nextClean() == ']')
                {
                    endIndex = this.tokener.index();
                    return;
                } else
                {
                	this.tokener.back();
                    break;
                }

            case 93: // ']'
                endIndex = this.tokener.index();
                return;

            default:
            	endIndex = this.tokener.index();
                throw this.tokener.syntaxError("Expected a ',' or ']'");
            }
        } while(true);
    }

	
	public final int length()
	{
		return this.tokener == null ? 0 : this.values.size(); 
	}
	
	public final JsonObject getObject(int index) 
	{
		int pos = values.get(index);
		
		// Each getter moves the one shared tokener and reparses from the stored position; the cast
		// below throws if the element is not an object.
		tokener.seekTo(pos);
 
		if(tokener.nextClean() == ',')
        {
        	tokener.back();
        	return null ;
        } else
        {
        	tokener.back();
        	return (JsonObject) tokener.nextValue();
        }
	}
	
	public final String getString(int index)
	{
		int pos = values.get(index);
		
		tokener.seekTo(pos);
		 
		if(tokener.nextClean() == ',')
        {
        	tokener.back();
        	return null ;
        } else
        {
        	tokener.back();
        	return (tokener.nextValue()).toString();
        }
	}
	
	  public final String toString() {
		    return tokener.substring(startIndex, endIndex);
		  }

}
