/*
 * Builds outgoing request packets for a binary protocol and turns each one into bytes. Each static
 * factory writes its arguments into a ByteArrayOutputStream through ByteUtils.toBytes. It then
 * wraps the result in a PacketHeader that takes the next value of a static sequence counter and
 * AppStore.userId, and returns a RequestPacket. Every header's final argument is the payload's
 * byte length, or 0 when there is no payload. toBytes later writes the header bytes followed by
 * the payload. Private helpers hold the length-prefixed string layout and the id-list layout
 * shared by several factories, and the one-line aliases at the end give caller-facing names to
 * these factories.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Fields are set only in the private constructor, so instances come only from the static factories
 * below. Each instance pairs a header with an optional payload and an optional session listener.
 */
public final class RequestPacket extends Message2
{
   // PRIVATE MEMBERS
   private byte[]     payload;    // payload data

   /**
    * The listener returned by getSession. Several factories store null here even when a session is
    * passed in, among them createHandshake, createHeartbeat, createDurationPacket and
    * createTriggerPacket.
    */
   private EventListener session; // request session

   // PRIVATE STATIC MEMBERS
   private static int PACKET_SEQUENCE_ID = 0;

   /**
    * Assigns the header field inherited from Message2, which toBytes serializes first. The payload
    * may be null for header-only packets such as the heartbeat.
    */
   private RequestPacket(PacketHeader packet_header, byte[] packet_payload, int pid, EventListener session)
   {
      header = packet_header;
      payload = packet_payload;
      this.session = session;
   }

   /**
    * Post-increment hands out 0, 1, 2 and so on. The counter is static, so the ids run across all
    * packet kinds. Each factory calls this once while building its header, so two packets built in
    * a row get consecutive ids. Past Integer.MAX_VALUE the int wraps to a negative value.
    */
   private static int next_packet_seqid()
   {
      return PACKET_SEQUENCE_ID++;
   }

   /**
    * Returns the listener stored at construction, or null for packets whose factory passes null.
    */
   public final EventListener getSession()
   {
      return session;
   }

   /**
    * Concatenates header.getBytes() with the payload. A null payload, as in createHeartbeat,
    * yields only the header bytes. The header's length argument was computed from this same
    * payload array.
    */
   public final byte[] toBytes() throws IOException
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      bytes.write(header.getBytes()); // packet header
      if (payload != null) bytes.write(payload); // payload data
      return bytes.toByteArray();
   }

   /**
    * The stored device id is XOR-encoded with KeyStore.getKey() through ItemEntry.xorEncode and
    * appended at the very end of the payload. The platform properties before it are read with
    * defaults, so absent properties do not abort the build.
    */
   public static RequestPacket createHandshake(EventListener session)
   {
      String deviceid = SessionManager.getInstance().getDeviceId(), deviceid_encoded;
      // encode DeviceID
      deviceid_encoded = ItemEntry.xorEncode(deviceid, KeyStore.getKey());

      // Get device information, if its null, set blank.
      // platform name
      String nokia_OS = System.getProperty("microedition.platform");
      // Absent properties become empty strings, so the length fields below write 0 rather than
      // hitting a null.
      if (nokia_OS == null)
   	     nokia_OS = "";

      // IMEI
      String nokia_IMEI = System.getProperty("com.nokia.mid.imei");
      if (nokia_IMEI == null)
   	     nokia_IMEI = "";

      // network id
      int nokia_networkid = 0;
      // A missing property makes parseInt receive null, and a non-numeric value throws
      // NumberFormatException. Either case lands in the catch and leaves the id at 0.
      try
      {
      	String nokia_networkid_buffer = System.getProperty("com.nokia.mid.networkid");
      	nokia_networkid = Integer.parseInt(nokia_networkid_buffer);
      }
      catch (Exception e)
      {
         nokia_networkid = 0;
      }

      // Network description.
      int nokia_network = 5;
      // Maps the network-access property to a code: "wlan" gives 0, "pd" 1, "pd.EDGE" 2, "pd.3G" 3
      // and "pd.HSDPA" 4. An absent or unrecognised value keeps the default 5. Matching uses
      // equals, so it is exact and case-sensitive; "PD" also gives 5.
      String nokia_network_str = System.getProperty("com.nokia.network.access");
      if (nokia_network_str != null)
      {
         if (nokia_network_str.equals("pd"))
         {
            // pd
            nokia_network = 1;
         }
         else if (nokia_network_str.equals("wlan"))
         {
            // wlan
            nokia_network = 0;
         }
         else if (nokia_network_str.equals("pd.EDGE"))
         {
            // pd.EDGE
            nokia_network = 2;
         }
         else if (nokia_network_str.equals("pd.3G"))
         {
            // pd.3G
            nokia_network = 3;
         }
         else if (nokia_network_str.equals("pd.HSDPA"))
         {
            // pd.HSDPA
            nokia_network = 4;
         }
         else
         {
            // unknown
            nokia_network = 5;
         }
      }

      int handshake_type = 0;
      // The type byte is 4 when AppStore.touchSupported is true and 5 otherwise.
      if (!AppStore.touchSupported)
   	     handshake_type = 5;
      else
   	     handshake_type = 4;

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         // OutputStream.write(int) emits only the low byte, so handshake_type goes out as a single
         // byte.
         baos.write(handshake_type);
         // Field order after the type byte: the network id, the network code as a short, a
         // constant int 1, then the platform string and the identifier string, each preceded by a
         // short length.
         baos.write(ByteUtils.toBytes(nokia_networkid));
         baos.write(ByteUtils.toBytes((short) nokia_network));
         baos.write(ByteUtils.toBytes((int) 1));
         baos.write(ByteUtils.toBytes((short) nokia_OS.length()));
         baos.write(nokia_OS.getBytes("UTF-8"));
         baos.write(ByteUtils.toBytes((short) nokia_IMEI.length()));
         baos.write(nokia_IMEI.getBytes("UTF-8"));
         // The encoded device id is last and has no prefix, so its extent follows only from the
         // payload length recorded in the header.
         baos.write(deviceid_encoded.getBytes("UTF-8"));
      }
      catch (IOException e)
      {
      }

      byte[] handshake_buffer = baos.toByteArray();
      // This length becomes the header's final argument and must match the bytes toBytes will
      // append.
      final int handshake_buffer_len = handshake_buffer == null ? 0 : handshake_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(), (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 1, (byte) 2, handshake_buffer_len);
      // The session argument is not passed on, so getSession on a handshake packet returns null.
      return new RequestPacket(header, handshake_buffer, 23, null);
   }
   /**
    * The payload is lastnumber through the long overload of ByteUtils.toBytes, followed by
    * lastnumplus1 through the int overload, in that order. The packet carries no session.
    */
   public static RequestPacket createSyncRequest(long lastnumber, int lastnumplus1, EventListener session)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(lastnumber));
         baos.write(ByteUtils.toBytes(lastnumplus1));
      }
      catch (IOException e)
      {
      }

      byte[] sync_buffer = baos.toByteArray();
      final int sync_buffer_len = sync_buffer == null ? 0 : sync_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(), (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 121, (byte) 0, sync_buffer_len);
      return new RequestPacket(header, sync_buffer, 22, null);
   }

   /**
    * A header-only packet with a null payload and length 0. It is the only eight-argument header
    * in this class whose third argument is 1 rather than 0, and no session is attached.
    */
   public static RequestPacket createHeartbeat(EventListener session)
   {
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(), (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 2, (byte) 0, 0);
      return new RequestPacket(header, null, 22, null);
   }

   /**
    * A header-only packet built with the nine-argument PacketHeader form, with the constant -50
    * placed before the zero payload length. No session is attached.
    */
   public static RequestPacket createSignalReport(int value, EventListener session)
   {
      PacketHeader header = new PacketHeader((byte) 3, next_packet_seqid(), (byte) 0, (int) AppStore.userId, (byte) 3,
        (short) 3, (byte) 0, -50, 0);
      return new RequestPacket(header, null, 22, null);
   }

   /**
    * The payload is the raw UTF-8 text with no length prefix. The header carries contact_id
    * truncated to int, the full 64-bit message_id and the text's byte length. A null message_text
    * throws NullPointerException, which the UnsupportedEncodingException catch does not handle.
    */
   public static RequestPacket createTextMessage(String message_text, long contact_id, long message_id, EventListener session)
   {
      byte[] text_bytes = null;
      try
      {
         text_bytes = message_text.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }

      // When text_bytes stays null the length is 0, and the packet goes out header-only with a
      // null payload.
      final int text_bytes_len = text_bytes == null ? 0 : text_bytes.length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 101, (byte) 1, (int) contact_id,
         (byte) 3, message_id, text_bytes_len);
      return new RequestPacket(header, text_bytes, 22, session);
   }

   /**
    * Delegates to buildStringPacket with code 31. The shared layout receives 0 for its short field
    * and empty strings for both group fields.
    */
   public static RequestPacket createSmsSend(String mobile_number, String mobile_name, String message_text, String contact_id_str, short contact_id_short, long message_id, long params, EventListener session)
   {
      return buildStringPacket((byte) 31, mobile_number, mobile_name, message_text, contact_id_str, (short) 0, "", "", message_id, params, session);
   }

   /**
    * Same layout and argument handling as createSmsSend, under code 32.
    */
   public static RequestPacket createSmsReceipt(String mobile_number, String mobile_name, String message_text, String contact_id_str, short contact_id_short, long message_id, long params, EventListener session)
   {
      return buildStringPacket((byte) 32, mobile_number, mobile_name, message_text, contact_id_str, (short) 0, "", "", message_id, params, session);
   }

   /**
    * Same layout and argument handling as createSmsSend, under code 37.
    */
   public static RequestPacket createSmsStatus(String mobile_number, String mobile_name, String message_text, String contact_id_str, short contact_id_short, long message_id, long params, EventListener session)
   {
      return buildStringPacket((byte) 37, mobile_number, mobile_name, message_text, contact_id_str, (short) 0, "", "", message_id, params, session);
   }

   /**
    * Writes six UTF-8 strings, each as a short byte count followed by the bytes, with one bare
    * short between the fourth and fifth strings. pid goes into the header's seventh argument,
    * message_id truncated to int into the eighth, and params into the tenth, long slot. Example:
    * mobile_number "12" writes the short 2 and then two bytes.
    */
   private static RequestPacket buildStringPacket(byte pid, String mobile_number, String mobile_name, String message_text,
      String contact_id_str, short contact_id_short, String group_title, String group_picture, long message_id, long params, EventListener session)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         // mobile_number (short w/ len + str)
         final byte[] mobile_number_bytes = mobile_number.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) mobile_number_bytes.length));
         baos.write(mobile_number_bytes);
         // mobile_name (short w/ len + str)
         final byte[] mobile_name_bytes = mobile_name.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) mobile_name_bytes.length));
         baos.write(mobile_name_bytes);
         // message_text (short w/ len + str)
         final byte[] message_text_bytes = message_text.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) message_text_bytes.length));
         baos.write(message_text_bytes);
         // contact_id_str (short w/ len + str)
         final byte[] contact_id_str_bytes = contact_id_str.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) contact_id_str_bytes.length));
         baos.write(contact_id_str_bytes);
         // contact_id_short (short)
         baos.write(ByteUtils.toBytes(contact_id_short));
         // group_title (short w/ len + str)
         final byte[] group_title_bytes = group_title.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) group_title_bytes.length));
         baos.write(group_title_bytes);
         // group_picture (short w/ len + str)
         final byte[] group_picture_bytes = group_picture.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) group_picture_bytes.length));
         baos.write(group_picture_bytes);
      }
      catch (IOException e)
      {
      }

      // Each toByteArray call returns a fresh copy of the finished stream. The copy measured here
      // and the one stored at construction therefore hold the same bytes.
      final int packet_buffer_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 101, (byte) pid, (int) message_id,
         (byte) 3, params, packet_buffer_len);
      return new RequestPacket(header, baos.toByteArray(), 22, session);
   }

   /**
    * The payload is message_sequence as an int, contact_id widened to an int, and option as a
    * single byte. The header gets code 36, message_id truncated to int in the eighth argument and
    * params in the long slot.
    */
   public static RequestPacket createIndexedPacket(int message_sequence, short contact_id, byte option, long message_id, long params, EventListener session)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(message_sequence));
         // Widening sign-extends, so a short of -1 is sent as the int -1 rather than 65535.
         baos.write(ByteUtils.toBytes((int) contact_id));
         baos.write(ByteUtils.toBytes((byte) option));
      }
      catch (IOException e)
      {
      }
      final int packet_buffer_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 101, (byte) 36, (int) message_id,
         (byte) 3, params, packet_buffer_len);
      return new RequestPacket(header, baos.toByteArray(), 22, session);
   }

   /**
    * Writes each element of number_list in list order, with no count prefix. An empty list gives
    * an empty payload and length 0. The element width follows whichever ByteUtils.toBytes overload
    * matches the type LongVector.get returns. No session is attached.
    */
   public static RequestPacket createIntListPacket(LongVector number_list)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      for (int i = 0; i < number_list.size(); i++)
      {
         try
         {
            baos.write(ByteUtils.toBytes(number_list.get(i)));
         }
         catch (IOException e)
         {
         }
      }

      final int baos_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
        (byte) 0, (int) AppStore.userId, (byte) 3,
     	(short) 102, (byte) 0, baos_len);
      return new RequestPacket(header, baos.toByteArray(), 22, null);
   }

   /**
    * Serializes exactly like createIntListPacket; only the header code differs, 601 instead of
    * 102. No session is attached.
    */
   public static RequestPacket createExtendedListPacket(LongVector number_list)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      for (int i = 0; i < number_list.size(); i++)
      {
         try
         {
            baos.write(ByteUtils.toBytes(number_list.get(i)));
         }
         catch (IOException e)
         {
         }
      }

      final int baos_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
        (byte) 0, (int) AppStore.userId, (byte) 3,
     	(short) 601, (byte) 0, baos_len);
      return new RequestPacket(header, baos.toByteArray(), 22, null);
   }

   /**
    * For each element, the truncated timestamp is written first and the element after it, so a
    * list of n items repeats the same timestamp n times. An empty list writes nothing, not even
    * the timestamp.
    */
   public static RequestPacket createTimedListPacket(long timestamp, LongVector number_list)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      for (int i = 0; i < number_list.size(); i++)
      {
         try
         {
            // The cast keeps only the low 32 bits of timestamp.
            baos.write(ByteUtils.toBytes((int) timestamp));
            baos.write(ByteUtils.toBytes(number_list.get(i)));
         }
         catch (IOException e)
         {
         }
      }

      final int baos_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
        (byte) 0, (int) AppStore.userId, (byte) 3,
        (short) 103, (byte) 0, baos_len);
      return new RequestPacket(header, baos.toByteArray(), 22, null);
   }

   /**
    * A header-only request with a null payload and length 0. Unlike the heartbeat, it keeps the
    * caller's session.
    */
   public static RequestPacket createLocationRequest(EventListener session)
   {
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 142, (byte) 0, 0);
      return new RequestPacket(header, null, 22, session);
   }
     
   /**
    * Writes param1 as an int, two shorts, param4 as an int, then the string padded to four
    * characters, then param6 raw. client_id and client_version go into the header rather than the
    * payload, with 0L in the long slot. A null param5 or param6 throws NullPointerException, which
    * the IOException catch does not handle.
    */
   public static RequestPacket createMixedPacket(byte client_id, int client_version, int param1, short param2, short param3, int param4, String param5, byte[] param6, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(param3));
         baos.write(ByteUtils.toBytes(param4));
         // pad to at least 4 characters
         for (int i=param5.length(); i< 4; i++)
            param5 = param5 + " ";
         // Padding counts characters: "ab" becomes "ab  " and writes four bytes, while "abcdef" is
         // left as it is. A string with non-ASCII characters can still encode to more than four
         // bytes.
         baos.write(param5.getBytes("UTF-8"));
         baos.write(param6);
         // data_buffer is assigned only after every write succeeds. An IOException leaves it null,
         // which gives a header-only packet with length 0.
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 161, client_id, client_version, (byte) 3, 0L, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * Follows createMixedPacket's pattern with a longer fixed list written in parameter order: six
    * shorts, an int, two shorts, an int, the padded string and the raw bytes. The header uses the
    * eight-argument form with code 162.
    */
   public static RequestPacket createExtendedPacket(short param1, short param2, short param3, short param4, short param5, short param6, int param7, short param8, short param9, int param10, String param11, byte[] param12, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(param3));
         baos.write(ByteUtils.toBytes(param4));
         baos.write(ByteUtils.toBytes(param5));
         baos.write(ByteUtils.toBytes(param6));
         baos.write(ByteUtils.toBytes(param7));
         baos.write(ByteUtils.toBytes(param8));
         baos.write(ByteUtils.toBytes(param9));
         baos.write(ByteUtils.toBytes(param10));
         // pad to at least 4 characters
         for (int i=param11.length(); i< 4; i++)
            param11 = param11 + " ";
         baos.write(param11.getBytes("UTF-8"));
         baos.write(param12);
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 162, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * Like createMixedPacket up to the padded string. It then writes a constant short 75, param6 as
    * a short UTF-8 byte count followed by its bytes, and finally param7 raw.
    */
   public static RequestPacket createNamedPacket(int param1, short param2, short param3, int param4, String param5, String param6, byte[] param7, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(param3));
         baos.write(ByteUtils.toBytes(param4));
         // pad to at least 4 characters
         for (int i=param5.length(); i< 4; i++)
            param5 = param5 + " ";
         baos.write(param5.getBytes("UTF-8"));
         baos.write(ByteUtils.toBytes((short)75));
         final byte[] nickname = param6.getBytes("UTF-8");
         baos.write(ByteUtils.toBytes((short) nickname.length));
         baos.write(nickname);
         baos.write(param7);
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 163, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * A fixed payload of two shorts, 1 then 20. No caller data enters it, and only the session
    * varies between calls.
    */
   public static RequestPacket createStatusRequest(EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes((short)1));
         baos.write(ByteUtils.toBytes((short)20));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;

      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 182, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * The payload is param1, param2 and a constant 35. The literal is an int, so all three go
    * through the int overload of ByteUtils.toBytes.
    */
   public static RequestPacket createRegistration(int param1, int param2, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(35));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;

      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 251, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
     
   /**
    * Three ints in argument order, under header code 252.
    */
   public static RequestPacket createConfigRequest(int param1, int param2, int param3, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(param3));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;

      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 252, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
   /**
    * The timestamp first passes through TimeUtil.convertTime and is then truncated to int. After
    * it come param1, param2, a constant int 35 and a single byte 1. The header's seventh argument
    * is 1 here.
    */
   public static RequestPacket createTimestampedPacket(long timestamp, int param1, int param2, EventListener session)
   {
      timestamp = TimeUtil.convertTime(timestamp);

      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes((int) timestamp));
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(35));
         baos.write(ByteUtils.toBytes((byte)1));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;

      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 253, (byte) 1, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * The single int payload is the converted value truncated to 32 bits. The parameter is
    * reassigned before use, so the original value is not used anywhere in the packet.
    */
   public static RequestPacket createTimestampPacket(long param1, EventListener session)
   {
      param1 = TimeUtil.convertTime(param1);

      byte[] data_buffer = ByteUtils.toBytes((int) param1);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 254, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * Same shape as createTimestampPacket, under code 255, but the session is not attached, so
    * getSession returns null.
    */
   public static RequestPacket createDurationPacket(long param1, EventListener session)
   {
      int timespan = (int)TimeUtil.convertTime(param1);

      byte[] data_buffer = ByteUtils.toBytes(timespan);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 255, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, null);
   }

   /**
    * The converted time as an int, then the boolean as one byte: true writes 1 and false writes 0.
    */
   public static RequestPacket createFlagPacket(boolean param1, long param2, EventListener session)
   {
      int timespan = (int)TimeUtil.convertTime(param2);

      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes((int) timespan));
         baos.write(ByteUtils.toBytes((byte) (param1?1:0)));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;

      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 256, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
     
   /**
    * Sends the raw UTF-8 text as the payload, like createTextMessage, but under code 301. value
    * passes through TimeUtil.convertTime before it is truncated into the header's int slot, and id
    * fills the long slot.
    */
   public static RequestPacket createTimedTextMessage(String document, long value, long id, EventListener session)
   {
      value = TimeUtil.convertTime(value);

      byte[] text_bytes = null;
      try
      {
         text_bytes = document.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }

      final int text_bytes_len = text_bytes == null ? 0 : text_bytes.length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 301, (byte) 1, (int) value,
         (byte) 3, id, text_bytes_len);
      return new RequestPacket(header, text_bytes, 22, session);
   }

   /**
    * param1 is truncated to int and param2 narrowed to a short, so 70000 becomes 4464. Four
    * constant shorts follow: 240, 36, 64 and 1.
    */
   public static RequestPacket createProfilePacket(long param1, int param2, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes((int)param1));
         baos.write(ByteUtils.toBytes((short)param2));
         baos.write(ByteUtils.toBytes((short)240));
         baos.write(ByteUtils.toBytes((short)36));
         baos.write(ByteUtils.toBytes((short)64));
         baos.write(ByteUtils.toBytes((short)1));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 171, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * The payload is param1 followed by the constant int 50, under code 172.
    */
   public static RequestPacket createQueryPacket(int param1, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(50));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 172, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
     
   public static RequestPacket createValuePacket(int param1, EventListener session)
   {
      byte[] data_buffer = ByteUtils.toBytes((int)param1);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 174, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
     
   /**
    * Same payload as createQueryPacket, but with header code 173 and a seventh argument of 1.
    */
   public static RequestPacket createCounterPacket(int param1, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(50));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 173, (byte) 1, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }
     
   /**
    * Delegates with enabled set to true, which selects header code 500.
    */
   public static RequestPacket createEnabledPacket(int param1, int param2, EventListener session)
   {
      return buildPairPacket(true, param1, param2, session);
   }
   /**
    * Delegates with enabled set to false, which selects header code 501.
    */
   public static RequestPacket createDisabledPacket(int param1, int param2, EventListener session)
   {
      return buildPairPacket(false, param1, param2, session);
   }
   /**
    * Writes param1, param2 and the constant int 75. The enabled flag only picks the header code,
    * 500 or 501, which is narrowed to a short.
    */
   private static RequestPacket buildPairPacket(boolean enabled, int param1, int param2, EventListener session)
   {
      byte[] data_buffer = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         baos.write(ByteUtils.toBytes(param1));
         baos.write(ByteUtils.toBytes(param2));
         baos.write(ByteUtils.toBytes(75));
         data_buffer = baos.toByteArray();
      }
      catch (IOException e)
      {
      }

      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      int packet_type = enabled ? 500 : 501 ;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) packet_type, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * A single int payload. param1 true selects code 502 and false selects 503.
    */
   public static RequestPacket createToggledPacket(boolean param1, int param2, EventListener session)
   {
      byte[] data_buffer = ByteUtils.toBytes(param2);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      int pid = param1 ? 502 : 503;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) pid, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * A single int payload under code 506.
    */
   public static RequestPacket createSettingPacket(int param1, EventListener session)
   {
      byte[] data_buffer = ByteUtils.toBytes(param1);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 506, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * A single int payload. enabled true selects code 504 and false selects 505.
    */
   public static RequestPacket createSwitchPacket(boolean enabled, int param1, EventListener session)
   {
      byte[] data_buffer = ByteUtils.toBytes(param1);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      int pid = enabled ? 504 : 505 ;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) pid, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, session);
   }

   /**
    * Only the low 8 bits of param1 are sent, so 300 becomes 44. No session is attached.
    */
   public static RequestPacket createTriggerPacket(int param1, EventListener session)
   {
      byte[] data_buffer = ByteUtils.toBytes((byte)param1);
      final int data_buffer_len = data_buffer == null ? 0 : data_buffer.length;
      PacketHeader header = new PacketHeader((byte) 1, next_packet_seqid(),
         (byte) 0, (int) AppStore.userId, (byte) 3,
         (short) 602, (byte) 0, data_buffer_len);
      return new RequestPacket(header, data_buffer, 22, null);
   }

// STRING LIST
   public static RequestPacket createStringListPacket(LongVector param1, String param2, long param3, EventListener session)
   {
      // Encodes param2 as UTF-8 and hands it, without a prefix, to buildListPacket. The id list
      // comes first in the payload, the seventh header argument is 1 and param3 fills the long
      // slot.
      byte[] param_bytes = null;
      try
      {
         param_bytes = param2.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }
      return buildListPacket((byte) 1, param1, param_bytes, param3, session);
   }

// STRINGS (LONG LIST) Extended...
   public static RequestPacket createStringListPacketEx(LongVector param10, String param1, String param2, String param3, String param4,
      short param5, String param6, String param7, long param8, EventListener session)
   {
      // Delegates with code 38 and passes 0 for the bare short field.
      return buildListStringPacket(param10, (byte) 38, param1, param2, param3, param4, (short) 0, param6, param7, param8, session);
   }

   /**
    * Serializes six strings with short byte-count prefixes and one bare short after the fourth, in
    * the same order as buildStringPacket. It then passes that block to buildListPacket, which puts
    * the id list in front of it.
    */
   private static RequestPacket buildListStringPacket(LongVector param10, byte type, String param1, String param2,
      String param3, String param4, short param5, String param6, String param7, long param8, EventListener session)
   {
       ByteArrayOutputStream baos = new ByteArrayOutputStream();
       try
       {
          // param1 (short w/ len + str)
          byte[] temp_bytes = param1.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
          // param2 (short w/ len + str)
          temp_bytes = param2.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
          // param3 (short w/ len + str)
          temp_bytes = param3.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
          // param4 (short w/ len + str)
          temp_bytes = param4.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
          // param5 (short)
          baos.write(ByteUtils.toBytes((short) param5));
          // param6 (short w/ len + str)
          temp_bytes = param6.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
          // param7 (short w/ len + str)
          temp_bytes = param7.getBytes("UTF-8");
          baos.write(ByteUtils.toBytes((short) temp_bytes.length));
          baos.write(temp_bytes);
       }
       catch (IOException e)
       {
       }

       byte[] packet_buffer = baos.toByteArray();
       // The finished string block becomes the tail of a list packet under code 38, with param8 in
       // the long slot.
       return buildListPacket((byte) 38, param10, packet_buffer, param8, session);
   }

   /**
    * The payload starts with the list size as a short, then each element truncated to int, then
    * param_temp raw. Example: ids [7, 9] with an empty tail write the short 2, the ints 7 and 9,
    * and nothing more. The header uses AppStore.userId in both its fourth and eighth arguments,
    * param_pid in the seventh and the long named type in the tenth.
    */
   private static RequestPacket buildListPacket(byte param_pid, LongVector param10, byte[] param_temp, long type, EventListener session)
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         // The list must hold at most 32767 entries for the short count to stay positive. A null
         // param_temp throws NullPointerException at the final write.
         baos.write(ByteUtils.toBytes((short) param10.size()));
         for (int i = 0; i < param10.size(); i++)
            baos.write(ByteUtils.toBytes((int) param10.get(i)));
         baos.write(param_temp);
      }
      catch (IOException e)
      {
      }

      final int packet_buffer_len = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
      PacketHeader header = new PacketHeader((byte) 2, next_packet_seqid(),
         (byte) 1, (int) AppStore.userId, (byte) 3,
         (short) 111, param_pid, (int) AppStore.userId,
         (byte) 3, type, packet_buffer_len);
      return new RequestPacket(header, baos.toByteArray(), 22, session);
   }	 

   // names used by the callers
   public static RequestPacket forListener(EventListener session) { return createLocationRequest(session); }
   /**
    * Each alias forwards its arguments by position to a factory above. Here room_id becomes the
    * value that createDurationPacket converts and sends, and the packet carries no session.
    */
   public static RequestPacket forUser(long room_id, EventListener session) { return createDurationPacket(room_id, session); }
   /**
    * room_id is converted and sent as the single int of a createTimestampPacket.
    */
   public static RequestPacket joinRoom(long room_id, EventListener session) { return createTimestampPacket(room_id, session); }
   /**
    * start and count become param1 and param2 of createRegistration, followed by its constant 35.
    */
   public static RequestPacket listCategories(int start, int count, EventListener session) { return createRegistration(start, count, session); }
   /**
    * category, start and count are written as three ints under code 252.
    */
   public static RequestPacket listRooms(int category, int start, int count, EventListener session) { return createConfigRequest(category, start, count, session); }
   /**
    * room_id takes the timestamp position, so it goes through TimeUtil.convertTime before page and
    * count are written.
    */
   public static RequestPacket listRoomUsers(long room_id, int page, int count, EventListener session) { return createTimestampedPacket(room_id, page, count, session); }
   public static RequestPacket createText(String text, long contact_id, long message_id, EventListener session) { return createTextMessage(text, contact_id, message_id, session); }
   /**
    * room_id becomes the converted value in the header's int slot, and message_id fills the long
    * slot.
    */
   public static RequestPacket createGroupText(String text, long room_id, long message_id, EventListener session) { return createTimedTextMessage(text, room_id, message_id, session); }
   /**
    * Positions shift against the names: media_id becomes message_sequence, kind becomes the short
    * contact_id, flag becomes option, contact_id reaches the header's truncated int slot and
    * message_id reaches the long slot.
    */
   public static RequestPacket createSticker(int media_id, short kind, byte flag, long contact_id, long message_id, EventListener session) { return createIndexedPacket(media_id, kind, flag, contact_id, message_id, session); }
   /**
    * a, b, url and thumb fill the four leading strings. contact_id reaches the header's int slot
    * truncated and message_id the long slot, under code 31.
    */
   public static RequestPacket createImage(String a, String b, String url, String thumb, short s, long contact_id, long message_id, EventListener session) { return createSmsSend(a, b, url, thumb, s, contact_id, message_id, session); }
   /**
    * Same argument mapping as createImage, under code 32.
    */
   public static RequestPacket createVoice(String a, String b, String url, String thumb, short s, long contact_id, long message_id, EventListener session) { return createSmsReceipt(a, b, url, thumb, s, contact_id, message_id, session); }
   /**
    * Same argument mapping as createImage, under code 37.
    */
   public static RequestPacket createFile(String a, String b, String url, String thumb, short s, long contact_id, long message_id, EventListener session) { return createSmsStatus(a, b, url, thumb, s, contact_id, message_id, session); }
}
