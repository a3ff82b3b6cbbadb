/*
 * Decodes a binary image-save response and writes its image payload to a file, and parseBody does
 * nothing here. saveImage reads a 4-byte status, then 4-byte image id, media id, media type and
 * payload length, and records the outcome in errorCode: 0, the server status, -320 for a bad
 * length or -310 on an exception. The getters return -1 or an empty path until a save succeeds.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class ImageSaveResponse extends ApiResponse
{

	public ImageSaveResponse(byte byte0)
	{
		imageId = -1;
		mediaId = -1;
		mediaType = -1;
		filePath = "";
		storeKind = byte0;
	}

	public final short getImageId()
	{
		return imageId;
	}

	public final int getMediaId()
	{
		return mediaId;
	}

	public final byte getMediaType()
	{
		return mediaType;
	}

	public final String getFilePath()
	{
		return filePath;
	}

	public final void saveImage(byte abyte0[], boolean flag)
	{
		errorCode = 0;
		if (abyte0 == null || abyte0.length <= 0)
			return;
		FileConnection fileconnection = null;
		OutputStream outputstream = null;
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
		DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
		try
		{
			byte abyte1[] = new byte[4];
			datainputstream.read(abyte1);
			int i = ByteUtils.bytesToInt(abyte1);
			// A status other than 20000 is kept as errorCode and nothing is written.
			if (i != 20000)
			{
				errorCode = i;
				return;
			}
			byte abyte2[] = new byte[4];
			datainputstream.read(abyte2);
			imageId = (short)ByteUtils.bytesToInt(abyte2);
			byte abyte3[] = new byte[4];
			datainputstream.read(abyte3);
			mediaId = ByteUtils.bytesToInt(abyte3);
			byte abyte4[] = new byte[4];
			datainputstream.read(abyte4);
			mediaType = (byte)ByteUtils.bytesToInt(abyte4);
			byte abyte5[] = new byte[4];
			datainputstream.read(abyte5);
			int j = ByteUtils.bytesToInt(abyte5);
			// The payload is taken only when its declared length equals the bytes after the
			// 20-byte header and lies between 1 and 153599.
			if (j == abyte0.length - 20 && j < 153600 && j > 0)
			{
				byte abyte8[] = new byte[j];
				datainputstream.read(abyte8);
				String s = (new StringBuffer()).append(AppStore.stickerDir).append(imageId).append("/").toString();
				DirUtils.ensureDir(s, true);
				// storeKind 10 picks the photo path and 11 the sticker path; the folder under
				// stickerDir named by imageId is created first either way.
				if (storeKind == 10)
					filePath = ErrorText.photoPath(mediaId, imageId, mediaType, "");
				else
				if (storeKind == 11)
					filePath = ErrorText.stickerPath(mediaId, imageId, mediaType, "");
				fileconnection = (FileConnection)Connector.open(filePath, 3);
				// An existing file is emptied, a new one is created, and either way it is marked
				// hidden, readable and writable before writing.
				if (fileconnection.exists())
				{
					fileconnection.truncate(0L);
					fileconnection.setHidden(true);
					fileconnection.setReadable(true);
					fileconnection.setWritable(true);
				} else
				{
					fileconnection.create();
					fileconnection.setHidden(true);
					fileconnection.setReadable(true);
					fileconnection.setWritable(true);
				}
				outputstream = fileconnection.openOutputStream();
				outputstream.write(abyte8);
			} else
			{
				errorCode = -320;
			}
		}
		catch (Exception exception)
		{
			errorCode = -310;
		}
		finally
		{
			if (outputstream != null)
				try
				{
					outputstream.close();
				}
				catch (IOException ioexception)
				{
					ioexception.printStackTrace();
				}
			if (fileconnection != null)
				try
				{
					fileconnection.close();
				}
				catch (IOException ioexception1)
				{
					ioexception1.printStackTrace();
				}
			try
			{
				datainputstream.close();
			}
			catch (IOException iOException)
			{
			}
			try
			{
				bytearrayinputstream.close();
			}
			catch (IOException e) { }
		}
	}

	protected final void parseBody(JsonObject jsonobject)
	{
	}

	private short		imageId;
	private int		  mediaId;
	private byte		 mediaType;
	private String	   filePath;
	private byte		 storeKind;
}
