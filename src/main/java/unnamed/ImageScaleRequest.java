/*
 * Asks the local image-processing service to scale one file: buildRequest encodes a Scale event
 * with the file name, size or resolution limits, aspect mode and quality, and onMessage waits for
 * a Scale reply with a final status. On completion the result is copied to outputPath, or
 * outputPath is set to the result file, then the listener hears of success or error and the client
 * stops.
 */
package unnamed;

import com.nokia.mid.s40.codec.DataDecoder;
import com.nokia.mid.s40.codec.DataEncoder;

import java.io.IOException;

public final class ImageScaleRequest extends ProtocolClient {
    private String inputFile;
    private String limitType;
    private String outputPath;
    private String resultFile;
    private String status;
    private boolean success;
    private int quality;
    private int maxHeight;
    private int maxSize;
    private int maxWidth;
    private int scaleMode;
    
    static {
	new Object();
    }
    
    public ImageScaleRequest(String inputFile, String outputPath, int scaleMode, int limit, int quality, ResultListener5 listener) {
	this.url = "localmsg://nokia.image-processing";
	this.listener = listener;
	this.request = "1.[0-10]";
	this.success = false;
	this.resultFile = "";
	this.status = "";
	this.inputFile = inputFile;
	this.outputPath = outputPath;
	this.scaleMode = scaleMode;
	this.quality = quality;
	// mode 1 limits the file size in kB, the other modes limit the resolution
	if (this.scaleMode == 1) {
	    this.maxSize = limit;
	    this.limitType = "FullImage";
	} else {
	    this.maxWidth = limit;
	    this.maxHeight = limit;
	    switch (this.scaleMode) {
		case 2:
		    this.limitType = "LockToX";
		    break;
		case 3:
		    this.limitType = "LockToY";
		    break;
		case 4:
		    this.limitType = "FullImage";
		    break;
		case 5:
		    this.limitType = "LockToPartialView";
		    break;
		default:
		    this.limitType = "Unlocked";
	    }
	}
	
	this.continuous = true;
    }
    
    public final String getOutputPath() {
	return this.outputPath;
    }
    
    public final void cancel() {
	this.stop();
    }

    public final boolean isCompleted() {
	// Only a successful finish counts as completed; a failed finish also returns false.
	return this.isSuccess();
    }

    public final boolean isSuccess() {
	return this.success;
    }
    
    protected final byte[] buildRequest() {
	// The transaction id lies in 1..255, from the clock modulo 255 plus 1.
	short transactionId = (short)((int)(System.currentTimeMillis() % 255L + 1L));
	byte[] data = null;
	
	try {
	    DataEncoder encoder;
	    (encoder = new DataEncoder("Conv-BEB")).putStart(14, "event");
	    encoder.put(13, "name", "Scale");
	    encoder.put(2, "trans_id", transactionId);
	    encoder.put(11, "filename", this.inputFile);
	    encoder.putStart(15, "limits");
	    if (this.scaleMode == 1) {
		encoder.put(5, "max_kb", this.maxSize);
	    } else {
		encoder.put(5, "max_vres", this.maxHeight);
		encoder.put(5, "max_hres", this.maxWidth);
	    }
	    
	    encoder.putEnd(15, "limits");
	    encoder.put(10, "aspect", this.limitType);
	    encoder.put(2, "quality", this.quality);
	    encoder.putEnd(14, "event");
	    data = encoder.getData();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	return data;
    }
    
    protected final void onMessage(String name, DataDecoder decoder) {
	if (name.equalsIgnoreCase("Scale")) {
	    // The transaction id in the reply is read but its value is not used.
	    decoder.getInteger(2);
	    this.status = decoder.getString(10);
	    String fileName = decoder.getString(11);
	    // intermediate states are ignored until the request finishes
	    if (!"Queued".equalsIgnoreCase(this.status) && !"Processing".equalsIgnoreCase(this.status) && !"Resumed".equalsIgnoreCase(this.status)) {
		if (this.status.equalsIgnoreCase("Complete") && fileName != null) {
		    this.resultFile = fileName;
		    String prefix = "file:///";
		    if (this.outputPath.length() > 0) {
			if (!this.outputPath.startsWith(prefix)) {
			    this.outputPath = prefix + this.outputPath;
			}
			
			this.success = DirUtils.copyFile(prefix + this.resultFile, this.outputPath, true);
		    } else {
			// With no output path the caller gets the service's result file as a file URL.
			this.outputPath = prefix + this.resultFile;
			this.success = true;
		    }
		} else {
		    this.success = false;
		}
		
		if (this.success) {
		    this.notifyStarted();
		} else {
		    this.notifyError();
		}
		
		// Any final status, success or not, ends the request the same way.
		this.cancelled = true;
		this.stop();
	    }
	    
	}
    }
}
