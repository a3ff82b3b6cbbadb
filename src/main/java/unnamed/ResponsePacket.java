/*
 * Response message read from a stream. readFrom loads a PacketHeader, then exactly the number of
 * body bytes it declares, rejecting bad lengths and any status other than 1. dispatch needs
 * rawBytes from readFrom or the three-argument constructor; it parses them by the header's command
 * and sub-type into a typed ApiResponse stored as body and copies that response's error code into
 * code. Some commands also queue follow-up requests on JobRunner and update the shared RetryState
 * counters and times.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResponsePacket extends Message2
{
    /**
     * Parsed response set by dispatch; null before that and for commands without a parser.
     */
    private ApiResponse body;
    /**
     * Body bytes as read; their length equals the header length.
     */
    private byte[] rawBytes;

	public ResponsePacket()
	{
		this.header = null;
		this.body = null;
        this.rawBytes = null;
	}

    /**
     * Packet with a header and a code but no body or bytes.
     */
    public ResponsePacket(PacketHeader header, int code)
	{
		this.header = header;
		this.code = code;
		this.body = null;
        this.rawBytes = null;
	}

	public ResponsePacket(PacketHeader header, ApiResponse body, byte[] rawBytes)
	{
		this.header = header;
		this.body = body;
        this.rawBytes = rawBytes;
	}

	public final void readFrom(InputStream in) throws IOException, BadStatusException
	{
		this.header = new PacketHeader();
        this.header.read(in);
        int len;
		// Lengths outside 0 to 0x100000 bytes are rejected before any buffer is allocated.
		if ((len = this.header.getLength()) < 0 || len > 0x100000)
			throw new IOException("Data too big");
		// A zero-length body leaves rawBytes null and skips the status check.
		if (len == 0)
			return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		len = this.header.getLength();
		// InputStream.read may return fewer bytes than requested, so the loop reads until len
		// bytes arrive or the stream ends; each pass allocates a buffer of the remaining size.
		while (len > 0)
		{
			byte[] buf = new byte[len];
			int read = in.read(buf);
			if (read == -1)
				break;
			baos.write(buf, 0, read);
			len -= read;
		}
		this.rawBytes = baos.toByteArray();
        // A stream that ends early leaves fewer bytes than declared and fails here.
        if (this.rawBytes.length != this.header.getLength())
			throw new IOException("Invalid Data Length 2");
		// The status is checked only after the body has been read, so the stream is already past
		// this packet when BadStatusException is thrown.
		if (this.header.getStatus() != 1)
            throw new BadStatusException();
	}

	public final String toString()
	{
		// Describes only the header.
		return this.header.toString();
	}

    public final ApiResponse getBody()
	{
		return this.body;
	}

    public final void setCode(int code)
	{
		this.code = code;
	}

    // builds the response body matching the header's command
    public final void dispatch()
	{
		short command = this.header.getCommand();
		int subType = this.header.getSubType();
		switch (command)
		{
		// Commands 1 and 151 have nothing to parse and leave body null.
		case 1:
			return;

		// Command 101 is parsed only for sub-types 1 and 2; any returned ids are answered with an
		// int-list request queued on JobRunner.
		case 101:
            switch (subType)
            {
            case 1:
            case 2:
                IdListResponse m = new IdListResponse((byte)1);
                m.parse(this.rawBytes, true);
                this.code = m.getErrorCode();
                if (m.getIds().size() > 0)
                    JobRunner.getInstance().enqueue(RequestPacket.createIntListPacket(m.getIds()));
                this.body = m;
                break;
            default:
                break;
            }
            return;

		case 102:
            // Command 102 reads records keyed by the header parameter; a non-empty result queues a
            // timed-list request for that record id.
            RecordList q = new RecordList(this.header.getParam());
            q.readRecords(this.rawBytes, false);
            this.code = q.getErrorCode();
            this.body = q;
            if (q.getRecords().size() > 0)
            {
                JobRunner.getInstance().enqueue(RequestPacket.createTimedListPacket(q.getRecordId(), q.getRecords()));
                return;
            }
            break;

        // A page of 30 or more ids while retryCount is below 34 increments the count and sets
        // nextRetryTime to now; otherwise nextRetryTime becomes Long.MAX_VALUE. The count
        // therefore reaches at most 34, and a 30-id page arriving at 34 ends the sequence.
        case 121:
            IdListResponse m2 = new IdListResponse((byte)1);
            m2.parse(this.rawBytes, true);
            this.code = m2.getErrorCode();
            if (m2.getIds().size() > 0)
                JobRunner.getInstance().enqueue(RequestPacket.createIntListPacket(m2.getIds()));
            this.body = m2;
            if (m2.getIds().size() >= 30 && RetryState.retryCount < 34)
            {
                RetryState.retryCount++;
                RetryState.nextRetryTime = System.currentTimeMillis();
                return;
            }

            RetryState.nextRetryTime = Long.MAX_VALUE;
            return;

		case 142:
            StatusResponse w = new StatusResponse();
            w.parse(this.rawBytes, true);
            this.code = w.getErrorCode();
            this.body = w;
            return;

		case 143:
            AckResponse a = new AckResponse();
            a.parse(this.rawBytes, true);
            this.code = a.getErrorCode();
            this.body = a;
            return;

		case 151:
			return;

		case 161:
            // Commands 161, 162 and 163 all use MediaUploadRequest, told apart by the byte passed
            // to its constructor: 30, 10 and 20.
            MediaUploadRequest f = new MediaUploadRequest((byte)30);
            f.parse(this.rawBytes, true);
            this.code = f.getErrorCode();
            this.body = f;
            return;

		case 162:
            MediaUploadRequest d = new MediaUploadRequest((byte)10);
            d.parse(this.rawBytes, true);
            this.code = d.getErrorCode();
            this.body = d;
            return;

		case 163:
            MediaUploadRequest b = new MediaUploadRequest((byte)20);
            b.parse(this.rawBytes, true);
            this.code = b.getErrorCode();
            this.body = b;
            return;

		case 171:
            CategoryData p = new CategoryData();
            p.parse(this.rawBytes, true);
            this.code = p.getErrorCode();
            this.body = p;
            return;

		case 172:
            StickerListResponse h = new StickerListResponse();
            h.parse(this.rawBytes, true);
            this.code = h.getErrorCode();
            this.body = h;
            return;

		case 173:
            // Commands 173 and 174 call saveImage with false instead of parse with true.
            ImageSaveResponse g = new ImageSaveResponse((byte)10);
            g.saveImage(this.rawBytes, false);
            this.code = g.getErrorCode();
            this.body = g;
            return;

		case 174:
            ImageSaveResponse k = new ImageSaveResponse((byte)11);
            k.saveImage(this.rawBytes, false);
            this.code = k.getErrorCode();
            this.body = k;
            return;

		case 181:
            ListResponse l = new ListResponse((byte)30);
            l.parse(this.rawBytes, true);
            this.code = l.getErrorCode();
            this.body = l;
            return;

		case 182:
            ListResponse j = new ListResponse((byte)40);
            j.parse(this.rawBytes, true);
            this.code = j.getErrorCode();
            this.body = j;
            return;

		case 251:
            // Commands 251 to 253 each map to their own parser type.
            RoomListResponse i = new RoomListResponse();
            i.parse(this.rawBytes, true);
            this.code = i.getErrorCode();
            this.body = i;
            return;

		case 252:
            LikeListResponse v = new LikeListResponse();
            v.parse(this.rawBytes, true);
            this.code = v.getErrorCode();
            this.body = v;
            return;

		case 253:
            MemberListParser t = new MemberListParser();
            t.parse(this.rawBytes, true);
            this.code = t.getErrorCode();
            this.body = t;
            return;

		case 254:
            // Commands 254, 255 and 256 share TypedResponse with the type values 20, 10 and 30.
            TypedResponse o = new TypedResponse(20);
            o.parse(this.rawBytes, true);
            this.code = o.getErrorCode();
            this.body = o;
            return;

		case 255:
            TypedResponse e = new TypedResponse(10);
            e.parse(this.rawBytes, true);
            this.code = e.getErrorCode();
            this.body = e;
            return;

		case 256:
            TypedResponse n = new TypedResponse(30);
            n.parse(this.rawBytes, true);
            this.code = n.getErrorCode();
            this.body = n;
            return;

		// Command 301 parses sub-types 1 and 2 with IdListResponse type 2 and queues no follow-up
		// request.
		case 301:
            switch (subType)
            {
            case 1:
            case 2:
                IdListResponse m3 = new IdListResponse((byte)2);
                m3.parse(this.rawBytes, true);
                this.code = m3.getErrorCode();
                this.body = m3;
                break;
            default:
                break;
            }
            return;

		// Commands 500 and 501 use UserListResponse type 1, 502 to 505 type 3, and 506 type 2.
		case 500:
		case 501:
            UserListResponse x = new UserListResponse(1);
            x.parse(this.rawBytes, true);
            this.code = x.getErrorCode();
            this.body = x;
            return;

		case 502:
		case 503:
		case 504:
		case 505:
            UserListResponse r = new UserListResponse(3);
            r.parse(this.rawBytes, true);
            this.code = r.getErrorCode();
            this.body = r;
            return;

		case 506:
            UserListResponse s = new UserListResponse(2);
            s.parse(this.rawBytes, true);
            this.code = s.getErrorCode();
            this.body = s;
            return;

		// Command 600 uses errorCount and lastErrorTime the same way 121 uses retryCount and
		// nextRetryTime, capped at 34; here the follow-up request is queued before code is set.
		case 600:
            ItemListParser c = new ItemListParser();
            c.parse(this.rawBytes, true);
            if (c.getSeenIds().size() > 0)
                JobRunner.getInstance().enqueue(RequestPacket.createExtendedListPacket(c.getSeenIds()));
            this.code = c.getErrorCode();
            this.body = c;

            if (c.getSeenIds().size() >= 30 && RetryState.errorCount < 34)
            {
                RetryState.errorCount++;
                RetryState.lastErrorTime = System.currentTimeMillis();
                return;
            }
            RetryState.lastErrorTime = Long.MAX_VALUE;
            break;

        // Unknown commands leave body null and code unchanged.
        default:
            break;
        }
	}

}
