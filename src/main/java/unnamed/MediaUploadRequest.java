/*
 * Parses one upload step's reply: isNew and isFinish come from the data object, and once finished
 * the result URLs are read in a shape chosen by mode. Mode 20 takes org and src from the first
 * media entry of the first list item, modes 10 and 30 take org and thumb from a nested data
 * object, and other modes leave the URLs empty.
 */
package unnamed;

public final class MediaUploadRequest extends ApiResponse {
		private boolean finished;
		private boolean isNew;

		private byte mode;
		private String originalUrl;
		private String thumbUrl;
		
		public MediaUploadRequest(byte mode)
		{
			this.mode = mode;
			isNew = false;
			finished = false;
			originalUrl = "";
			thumbUrl = "";
		}
		
		public final boolean isNew()
		{
			return isNew;
		}
		
		public final String getOriginalUrl()
		{
			return originalUrl;
		}
		
		public final String getThumbUrl()
		{
			return thumbUrl;
		}
		
		public final boolean isFinished()
		{
			return finished;
		}


		protected final void parseBody(JsonObject json) throws AppException2 {
			JsonObject data = json.getObject("data");
			// isNew is true only when the reply's value equals 1; absent fields default to 0 or
			// false.
			int _isNew = data.has("isNew") ? data.getInt("isNew") : 0;
			isNew = _isNew == 1;
			int fileId = data.has("fileId") ? data.getInt("fileId") : 0;
			int partId = data.has("partId") ? data.getInt("partId") : 0;
			finished = data.has("isFinish") ? data.getBoolean("isFinish") : false;
			if(finished)
			{
				if(mode == 20)
				{
					JsonArrayReader jsonData = data.getObject("data").getArray("list");
                    // An empty list or empty med array throws AppException2 rather than leaving
                    // blank URLs.
                    if(jsonData.length() > 0)
                    {
                        JsonObject obj = jsonData.getObject(0);
                        JsonArrayReader results = obj.getObject("att").getArray("med");
                        if(results.length() > 0)
                        {
                            JsonObject jsonResult = results.getObject(0);
                            originalUrl = jsonResult.getString("org");
                            // Only src is checked with has; org is read directly.
                            thumbUrl = jsonResult.has("src") ? jsonResult.getString("src") : "";
                        } else
                        {
                            throw new AppException2("Data Error");
                        }
                    } else
                    {
                        throw new AppException2("Data Error");
                    }
				}
				else if(mode == 30 || mode == 10)
				{
					JsonObject videoData = data.getObject("data");
					originalUrl = videoData.has("org") ? videoData.getString("org") : "";
                    thumbUrl = videoData.has("thumb") ? videoData.getString("thumb") : "";

				}
			}
		}
	}
