package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Keeps the chat socket open: connects to the servers from the login reply, sends the handshake
 * first, reads replies and pushes into the RequestDispatcher, and sends a heartbeat when idle.
 * MonitorTask ticks it every 3 s through onSelected.
 */
public final class ConnectionHub extends StreamSocket implements SelectionCallback, Runnable
{
    private static final int HEARTBEAT_MS = 30000;

    private App2 owner;
    private boolean running;
    private boolean connected;
    private int attempt;
    private int idleMs;
    private Thread reader;
    private static ConnectionHub instance = null;

    private ConnectionHub()
    {
        this.running = false;
        this.connected = false;
        this.attempt = 0;
        this.idleMs = 0;
        this.reader = null;
    }

    public static synchronized ConnectionHub getInstance()
    {
        if (instance == null)
            instance = new ConnectionHub();
        return instance;
    }

    public final void setOwner(App2 owner)
    {
        this.owner = owner;
    }

    public final boolean isConnected()
    {
        return this.connected;
    }

    public final synchronized void start()
    {
        this.running = true;
        if (this.reader == null)
        {
            this.reader = new Thread(this);
            this.reader.start();
        }
    }

    public final void stop()
    {
        this.running = false;
        disconnect();
        RequestDispatcher.getInstance().clearRequests();
    }

    public final synchronized void disconnect()
    {
        this.connected = false;
        close();
        this.socket = null;
        this.inputStream = null;
        this.outputStream = null;
    }

    public final synchronized void send(RequestPacket packet) throws IOException
    {
        if (this.outputStream == null)
            throw new IOException("Connection Not Open");
        writeChunked(this.outputStream, packet.toBytes());
        this.idleMs = 0;
    }

    // timer tick: heartbeat after a quiet spell, expire unanswered requests, reopen a lost socket
    public final void onSelected(int elapsedMs)
    {
        if (!this.running)
            return;
        RequestDispatcher.getInstance().cleanupExpired();
        if (this.reader == null)
        {
            start();
            return;
        }
        if (this.connected)
        {
            this.idleMs += elapsedMs;
            if (this.idleMs >= HEARTBEAT_MS)
            {
                this.idleMs = 0;
                JobRunner.getInstance().enqueue(RequestPacket.createHeartbeat(null));
            }
        }
    }

    private boolean open() throws IOException
    {
        String address = SocketServers.getAddress(this.attempt);
        if (address == null)
            return false;
        SocketConnection conn = (SocketConnection) Connector.open(address, Connector.READ_WRITE, true);
        synchronized (this)
        {
            this.socket = conn;
            this.inputStream = conn.openInputStream();
            this.outputStream = conn.openOutputStream();
            // the handshake goes out before anything queued
            writeChunked(this.outputStream, RequestPacket.createHandshake(null).toBytes());
            this.idleMs = 0;
            this.connected = true;
        }
        JobRunner.getInstance().wake();
        return true;
    }

    public final void run()
    {
        while (this.running)
        {
            try
            {
                if (!open())
                    break;
                while (this.running)
                {
                    ResponsePacket packet = new ResponsePacket();
                    try
                    {
                        packet.readFrom(this.inputStream);
                    }
                    catch (BadStatusException e)
                    {
                        // the dispatcher fails it with -370
                    }
                    RequestDispatcher.getInstance().enqueue(packet);
                }
            }
            catch (IOException e)
            {
                this.attempt++;
            }
            catch (SecurityException e)
            {
                this.running = false;
            }
            disconnect();
            if (this.running)
            {
                try
                {
                    Thread.sleep(3000L);
                }
                catch (InterruptedException e)
                {
                }
            }
        }
        this.reader = null;
    }
}
