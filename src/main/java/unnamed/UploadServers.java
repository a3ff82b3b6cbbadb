package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Upload socket: the servers named by the login reply and the channel that carries file chunks
 * (packets 161-163). Replies go to the RequestDispatcher like those of the chat socket.
 */
public final class UploadServers extends StreamSocket implements Runnable
{
    public static String host = "";
    public static String port = "";
    private static Vector servers = new Vector();

    private Vector waiting = new Vector();
    private boolean connected = false;
    private boolean busy = false;
    private int attempt = 0;
    private Thread reader = null;
    private static UploadServers instance = null;

    public static void clearServers()
    {
        servers.removeAllElements();
    }

    public static void addServer(String serverHost, String serverPort)
    {
        servers.addElement(new String[] { serverHost, serverPort });
    }

    public static synchronized UploadServers getInstance()
    {
        if (instance == null)
            instance = new UploadServers();
        return instance;
    }

    // a new upload starts again from the preferred server
    public final void reset()
    {
        if (!this.connected)
            this.attempt = 0;
    }

    // the server asked for another one (isNew = 1)
    public final void next()
    {
        this.attempt++;
        disconnect();
    }

    public final void dispatch(RequestPacket packet) throws ConnectionNotOpenException, ServerBusyException
    {
        synchronized (this)
        {
            if (!this.connected)
                throw new ConnectionNotOpenException();
            if (this.busy)
                throw new ServerBusyException();
            this.busy = true;
        }
        try
        {
            writeChunked(this.outputStream, packet.toBytes());
        }
        catch (IOException e)
        {
            disconnect();
            throw new ConnectionNotOpenException();
        }
        finally
        {
            this.busy = false;
            Connection.notifyWorkers();
        }
    }

    // starts the upload once the channel is open, or stops it if no server answers
    public final synchronized void dispatch(Lifecycle upload)
    {
        if (this.connected)
        {
            upload.onStart();
            return;
        }
        if (!this.waiting.contains(upload))
            this.waiting.addElement(upload);
        if (this.reader == null)
        {
            this.reader = new Thread(this);
            this.reader.start();
        }
    }

    private synchronized void disconnect()
    {
        this.connected = false;
        close();
        this.socket = null;
        this.inputStream = null;
        this.outputStream = null;
    }

    private void notifyWaiting(boolean opened)
    {
        Vector list;
        synchronized (this)
        {
            list = this.waiting;
            this.waiting = new Vector();
        }
        for (int i = 0; i < list.size(); i++)
        {
            Lifecycle upload = (Lifecycle) list.elementAt(i);
            if (opened)
                upload.onStart();
            else
                upload.onStop();
        }
    }

    private boolean open()
    {
        int count = servers.size() + (host.length() > 0 ? 1 : 0);
        for (int tries = 0; tries < count; tries++)
        {
            String address = SocketServers.addressOf(host, port, servers, this.attempt);
            try
            {
                SocketConnection conn = (SocketConnection) Connector.open(address, Connector.READ_WRITE, true);
                synchronized (this)
                {
                    this.socket = conn;
                    this.inputStream = conn.openInputStream();
                    this.outputStream = conn.openOutputStream();
                    this.connected = true;
                }
                return true;
            }
            catch (IOException e)
            {
                this.attempt++;
            }
            catch (SecurityException e)
            {
                return false;
            }
        }
        return false;
    }

    public final void run()
    {
        boolean opened = open();
        notifyWaiting(opened);
        while (opened)
        {
            ResponsePacket packet = new ResponsePacket();
            try
            {
                packet.readFrom(this.inputStream);
            }
            catch (BadStatusException e)
            {
            }
            catch (Exception e)
            {
                break;
            }
            RequestDispatcher.getInstance().enqueue(packet);
        }
        disconnect();
        this.reader = null;
        if (this.waiting.size() > 0)
            dispatch((Lifecycle) this.waiting.elementAt(0));
    }
}
