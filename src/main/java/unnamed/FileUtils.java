/*
 * Helpers for file connections, record stores, device cell properties and url strings. File
 * helpers open a connection, read one fact and close it in every path, mostly turning failure into
 * false, 0, -1 or null; readFile instead rethrows whatever it caught. hasFreeSpace shares the
 * securityBlocked latch across calls. estimateDuration walks a file as a run of units whose sizes
 * come from extraLengths after checking a six-byte header against magic.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;

public final class FileUtils
{

	public static boolean	securityBlocked	= false;

	/**
	 * Returns false when the path cannot be opened read-only or does not exist.
	 */
	public static boolean fileExists(String s)
	{
		FileConnection fileconnection = null;
		boolean flag = true;
		try
		{
			fileconnection = (FileConnection)Connector.open(s, 1);
			if (!fileconnection.exists())
				flag = false;
		}
		catch (Exception exception)
		{
			flag = false;
		}
		catch (Throwable throwable) { }
		try
		{
			if (fileconnection != null)
				fileconnection.close();
		}
		catch (Exception exception1) { }
		return flag;
	}

	public static boolean hasFreeSpace()
	{
		// Once a SecurityException has been seen the flag stays set, so later calls return false
		// without touching the file system.
		if (securityBlocked)
			return false;
		try
		{
			if (AppStore.rootDir == null || AppStore.rootDir.equals(""))
				return false;
			String s = null;
			if (AppStore.rootDir.equals("file:///E:/Zalo/"))
				s = System.getProperty("fileconn.dir.memorycard");
			else if (AppStore.rootDir.equals(AppStore.photoDir))
				s = "file:///C:/";
			if (s == null || s.equals(""))
				s = AppStore.rootDir.substring(0, AppStore.rootDir.indexOf('/', 8) + 1);
			FileConnection fileconnection = null;
			try
			{
				fileconnection = (FileConnection)Connector.open(s);
				if (fileconnection == null)
					return false;
				long l = fileconnection.totalSize() - fileconnection.usedSize();
				long l1 = l / 1024L;
				// Requires more than 1024 KB, that is over 1 MB, of free space.
				return l1 > 1024L;
			}
			catch (Exception exception)
			{
				return false;
			}
			finally
			{
				if (fileconnection != null)
					try
					{
						fileconnection.close();
					}
					catch (IOException ioexception) { }
			}
		}
		catch (SecurityException securityexception)
		{
			securityBlocked = true;
		}
		return false;
	}

	/**
	 * Counts units after a 6-byte header checked against magic; bits 3..6 of each unit's first
	 * byte pick its byte length from extraLengths. An Exception while reading gives -1.
	 */
	public static long estimateDuration(String s)
	{
		FileConnection fileconnection = null;
		InputStream inputstream = null;
		long l = 0L;
		int i = 1;
		try
		{
			fileconnection = (FileConnection)Connector.open(s, 1);
			if (fileconnection.exists() && fileconnection.fileSize() != 0L)
			{
				inputstream = fileconnection.openInputStream();
				long fileSize = fileconnection.fileSize();
				byte abyte0[] = new byte[6];
				inputstream.read(abyte0, 0, 6);
				for (int i1 = 0; i1 < 6; i1++)
				{
					if (abyte0[i1] == magic[i1])
						continue;
					i = 0;
					break;
				}

				long l1 = fileSize - 6L;
				if (i != 0)
				{
					int k1 = (inputstream.read() & 0x7f) >> 3;
					if (k1 > 7)
					{
						l = -1L;
					}
					else
					{
						l = 1L;
						// If the rest divides evenly by the first unit's size, all units are taken
						// as that size. Example: size 13 and a 136-byte file give 130 - 13 = 117,
						// so 1 + 9 = 10 units and 10 * 20000 + 500000 = 700000.
						if ((l1 -= extraLengths[k1]) % extraLengths[k1] == 0L)
						{
							l = 1L + l1 / extraLengths[k1];
							l1 = 0L;
						}
						else
						{
							// Otherwise skip the rest of the first unit, whose first byte is
							// already read, and walk the remaining units one by one.
							inputstream.skip(extraLengths[k1] - 1);
						}
					}
				}
				int k;
				for (; l1 > 0L; l1 -= extraLengths[k])
				{
					k = (inputstream.read() & 0x7f) >> 3;
					if (k > 7)
					{
						l = -1L;
						break;
					}
					l++;
					inputstream.skip(extraLengths[k] - 1);
				}

				// scale the frame count into a duration estimate
				if (l1 == 0L || i != 0)
					l = l * 20000L + 500000L;
			}
		}
		catch (Exception exception)
		{
			l = -1L;
		}
		catch (Throwable throwable) { }
		try
		{
			if (inputstream != null)
				inputstream.close();
		}
		catch (Exception exception1) { }
		try
		{
			if (fileconnection != null)
				fileconnection.close();
		}
		catch (Exception exception2) { }
		return l;
	}

	public static byte[] readFile(String s)
	{
		try
		{
			FileConnection fileconnection = null;
			InputStream inputstream = null;
			ByteArrayOutputStream bytearrayoutputstream = null;
			try
			{
				fileconnection = (FileConnection)Connector.open(s, 1);
				if (!fileconnection.exists())
					throw new AppException3();
				inputstream = fileconnection.openInputStream();
				bytearrayoutputstream = new ByteArrayOutputStream();
				// Reads at most 1024 bytes per step until fileSize bytes are collected; a missing
				// file raises AppException3.
				for (long l = fileconnection.fileSize(); l > 0L;)
				{
					int i = (int)Math.min(l, 1024L);
					byte abyte0[] = new byte[i];
					int j = inputstream.read(abyte0, 0, i);
					bytearrayoutputstream.write(abyte0, 0, j);
					l -= j;
				}

				byte abyte1[] = bytearrayoutputstream.toByteArray();
				return abyte1;
			}
			catch (Exception exception)
			{
				throw exception;
			}
			catch (OutOfMemoryError outofmemoryerror)
			{
				throw outofmemoryerror;
			}
			finally
			{
				try
				{
					if (bytearrayoutputstream != null)
						bytearrayoutputstream.close();
				}
				catch (Exception exception1) { }
				try
				{
					if (inputstream != null)
						inputstream.close();
				}
				catch (Exception exception2) { }
				try
				{
					if (fileconnection != null)
						fileconnection.close();
				}
				catch (Exception exception3) { }
			}
		}
		catch (Throwable throwable)
		{
			// Any Throwable, checked or not, reaches the caller unchanged through sneakyThrow with
			// no throws clause.
			throw sneakyThrow(throwable);
		}
	}

	public static boolean fillCellInfo(Hashtable hashtable)
	{
		String s = System.getProperty("com.nokia.mid.cellid");
		String s1 = System.getProperty("com.nokia.mid.lac");
		String s2 = System.getProperty("com.nokia.mid.countrycode");
		String s3 = getNetworkId();
		// When neither country code nor network id is set, the IMSI property becomes the network
		// id and its first three characters the country code.
		if (s2 == null && s3 == null)
		{
			s3 = System.getProperty("com.nokia.mid.imsi");
			if (s3 != null && s3.length() > 2)
				s2 = s3.substring(0, 3);
		}
		if (s == null || s1 == null || s2 == null || s3 == null)
		{
			// If some values exist, each missing one is read once more and the call fails unless
			// all four are then set; with none it fails at once.
			if (s != null || s1 != null || s2 != null || s3 != null)
			{
				if (s == null)
					s = System.getProperty("com.nokia.mid.cellid");
				if (s1 == null)
					s1 = System.getProperty("com.nokia.mid.lac");
				if (s3 == null)
					s3 = getNetworkId();
				if (s2 == null)
				{
					s2 = System.getProperty("com.nokia.mid.countrycode");
					if (s2 == null && s3 != null && s3.length() > 2)
						s2 = s3.substring(0, 3);
				}
				if (s != null && s1 != null && s2 != null && s3 != null)
					;
				else
					return false;
			} else
			{
				return false;
			}
		}
		// The table is written only on success, under the keys cellId, lac, mcc and mnc.
		hashtable.put("cellId", s);
		hashtable.put("lac", s1);
		hashtable.put("mcc", s2);
		hashtable.put("mnc", s3);
		System.getProperty("com.nokia.network.access");
		return true;
	}

	private static String getNetworkId()
	{
		String s = System.getProperty("com.nokia.mid.networkid");
		if (s == null)
			s = System.getProperty("com.nokia.mid.networkcode");
		return s;
	}

	public static int checkBlockedExtension(String s)
	{
		// The extension is the text after the last '.', or the whole string when there is none;
		// audio-only extensions are checked first, so -205 wins over -204, and -1 means neither.
		String s1 = s.substring(s.lastIndexOf('.') + 1).toLowerCase();
		for (int i = 0; i < MediaConstants.audioOnlyExtensions.length; i++)
			if (s1.toLowerCase().equals(MediaConstants.audioOnlyExtensions[i].toLowerCase()))
				return -205;

		for (int j = 0; j < MediaConstants.imageExtensions.length; j++)
			if (s1.toLowerCase().equals(MediaConstants.imageExtensions[j].toLowerCase()))
				return -204;

		return -1;
	}

	private static String stripHashPrefix(String s)
	{
		String s1 = s.toString();
		try
		{
			if (s1.length() >= 7 && s1.startsWith("#"))
			{
				try
				{
					s = s.substring(7, s1.length());
				}
				catch (NumberFormatException e) { }
			}
		}
		catch (Exception exception) { }
		return s;
	}

	public static String normalizeUrl(String s)
	{
		try
		{
			String s1 = stripHashPrefix(s).toString().trim();
			if (s1.length() > "http://".length() && s1.substring(0, "http://".length()).toLowerCase().equals("http://"))
			{
				String s3 = s1;
				int j = s1.indexOf("?url_thumb=");
				if (j != -1)
					s3 = s1.substring(0, j);
				int k = s3.lastIndexOf('.');
				if (k > 0)
				{
					String s4 = s3.substring(k);
					boolean flag1 = false;
					for (int k1 = 0; k1 < MediaConstants.audioExtensions.length; k1++)
					{
						if (s4.toLowerCase().indexOf(MediaConstants.audioExtensions[k1]) == -1)
							continue;
						flag1 = true;
						break;
					}

					if (!flag1)
						return "http://";
				} else
				{
					return "http://";
				}
				return s3;
			}
			if (ErrorText.isBlockedUrl(s1.toLowerCase()) || ErrorText.isBadUrl(s1.toLowerCase()))
				return "http://";
		}
		catch (Exception exception)
		{
			return "";
		}
		return "";
	}

	public static String extractThumbParam(String s)
	{
		String s1 = "";
		try
		{
			String s2 = stripHashPrefix(s).toString().trim();
			String s3 = s2.substring(0, "http://".length());
			s3 = s3.toLowerCase();
			if (s3.equals("http://"))
			{
				String s4 = "?url_thumb=";
				int i = s2.indexOf(s4);
				if (i != -1)
					s1 = s2.substring(i + s4.length());
			}
		}
		catch (Exception e) { }
		return s1;
	}

	public static void saveRecord(byte abyte0[], String s)
	{
		if (abyte0 == null)
			return;
		RecordStore recordstore = null;
		try
		{
			recordstore = RecordStore.openRecordStore(s, true);
			// The store holds one record: record 1 is overwritten when any record exists,
			// otherwise one is added; failures are ignored.
			if (recordstore.getNumRecords() > 0)
				recordstore.setRecord(1, abyte0, 0, abyte0.length);
			else
				recordstore.addRecord(abyte0, 0, abyte0.length);
		}
		catch (Exception exception)
		{
			return;
		}
		finally
		{
			try
			{
				if (recordstore != null)
					recordstore.closeRecordStore();
			}
			catch (Exception e) { }
		}
	}

	public static byte[] loadRecord(String s)
	{
		RecordStore recordstore = null;
		try
		{
			// Opening without create makes a missing store throw, which returns null just as an
			// empty store does.
			recordstore = RecordStore.openRecordStore(s, false);
			if (recordstore.getNumRecords() > 0)
			{
				byte abyte0[] = recordstore.getRecord(1);
				return abyte0;
			}
		}
		catch (Exception exception)
		{
			return null;
		}
		finally
		{
			try
			{
				if (recordstore != null)
					recordstore.closeRecordStore();
			}
			catch (Exception exception2) { }
		}
		return null;
	}

	public static String hashString(String s)
	{
		// Returns the Base64Encoder output for the string's default-charset bytes, as text.
		Base64Encoder base64encoder = new Base64Encoder(s.getBytes());
		return Base64Encoder.encodeToString(base64encoder.encode());
	}

	public static String hashBytes(byte abyte0[])
	{
		Base64Encoder base64encoder = new Base64Encoder(abyte0);
		return Base64Encoder.encodeToString(base64encoder.encode());
	}

	public static String checksum(byte abyte0[])
	{
		return hashBytes(abyte0);
	}

	public static boolean requiresSession(String s)
	{
		return isZingUrl(s);
	}

	public static long lastModified(String s)
	{
		FileConnection fileconnection = null;
		try
		{
			fileconnection = (FileConnection)Connector.open(s, 1);
			return fileconnection.lastModified();
		}
		catch (Exception exception)
		{
			return 0L;
		}
		finally
		{
			try
			{
				if (fileconnection != null)
					fileconnection.close();
			}
			catch (Exception exception1) { }
		}
	}

	public static boolean hasMemoryCard()
	{
		boolean flag = false;
		FileConnection fileconnection = null;
		try
		{
			fileconnection = (FileConnection)Connector.open("file:///E:/");
			flag = fileconnection.exists();
		}
		catch (Exception exception) { }
		finally
		{
			try
			{
				if (fileconnection != null)
					fileconnection.close();
			}
			catch (Exception exception1) { }
		}
		return flag;
	}

	public static boolean isZingUrl(String s)
	{
		try
		{
			// The host is the text from index 7 to the next '/' after index 8, so the scheme
			// itself is not checked; with no such '/' the substring throws and false results.
			String s1 = s.substring("http://".length(), s.indexOf("/", "http://".length() + 1));
			if (s1.indexOf("zing.vn") == -1)
				return false;
			else
				return true;
		}
		catch (Exception exception)
		{
			return false;
		}
	}

	public static void deleteOlderThan(String s, long l, boolean flag, boolean flag1) { startDownload(s, l, flag, flag1); }

	public static void startDownload(String s, long l, boolean flag, boolean flag1)
	{
		// The work runs on a new CacheCleaner thread, so this returns before it finishes.
		CacheCleaner thread = new CacheCleaner(s, true, flag1, l);
		thread.start();
	}

	// size of a file; total size of a drive or folder
	public static long getFileSize(String s)
	{
		FileConnection fileconnection = null;
		try
		{
			fileconnection = (FileConnection)Connector.open(s, 1);
			return fileconnection.isDirectory() ? fileconnection.totalSize() : fileconnection.fileSize();
		}
		catch (Exception exception)
		{
			return 0L;
		}
		finally
		{
			try
			{
				if (fileconnection != null)
					fileconnection.close();
			}
			catch (Exception exception1) { }
		}
	}

	public static String formatSize(long l)
	{
		// Megabytes get one truncated decimal: 1572864 bytes gives 1 and 524288 * 10 / 1048576 =
		// 5, so 1.5 MB.
		if (l >= 0x100000L)
			return l / 0x100000L + "." + (l % 0x100000L) * 10L / 0x100000L + " MB";
		if (l >= 1024L)
			return l / 1024L + " KB";
		return l + " B";
	}

	// parent folder of a folder url ("file:///E:/a/b/" -> "file:///E:/a/")
	public static String getParent(String s)
	{
		// Needs a trailing '/', which the search from length - 2 skips.
		return s.substring(0, s.lastIndexOf('/', s.length() - 2) + 1);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
	{
		throw (T)throwable;
	}

	/**
	 * Byte length of each unit walked by estimateDuration, including the first byte read to pick
	 * it.
	 */
	private static byte			extraLengths[]		   = {
		13, 14, 16, 18, 20, 21, 27, 32
	};
	/**
	 * Six bytes compared with the start of the file in estimateDuration.
	 */
	private static byte			magic[]			   = {
		35, 33, 65, 77, 82, 10
	};

}
