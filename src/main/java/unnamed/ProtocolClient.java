/*
 * Talks to a local service over a LocalMessageProtocol connection using the Conv-BEB codec. start
 * runs run on a new thread. run opens url, sends a ProtocolVersion handshake built from request
 * and checks the reply, then sends the subclass's buildRequest payload and passes each reply to
 * processMessage. In continuous mode it keeps receiving until stop closes the connection. Messages
 * named Common go to checkReply and all others to the subclass's onMessage. Failures reach the
 * listener as onCancel, or as onComplete after stop, and cancelled silences every callback. ping
 * runs the handshake alone on a temporary connection.
 */
package unnamed;

import com.nokia.mid.s40.codec.DataDecoder;
import com.nokia.mid.s40.codec.DataEncoder;
import com.nokia.mid.s40.io.LocalMessageProtocolConnection;
import com.nokia.mid.s40.io.LocalMessageProtocolMessage;

import java.io.IOException;

import javax.microedition.io.Connector;

public abstract class ProtocolClient implements Runnable
{
    private Thread thread;
    private LocalMessageProtocolConnection connection;
    protected boolean continuous;
    /**
     * Guards the whole of run. start creates it only when it is null, so clients given the same
     * lock run their exchanges one after another.
     */
    protected Object lock;

    private boolean connected;

    /**
     * Set by stop, so that the receive failure its close causes is reported as completion rather
     * than cancellation.
     */
    private boolean closing;
    protected boolean cancelled;

    /**
     * Passed to encodeVersion, so it holds the protocol version text offered in the handshake.
     */
    protected String request;
    protected String url;
    private String errorMessage;
    protected ResultListener5 listener;

    public ProtocolClient()
    {
        continuous = false;
        connected = false;
        closing = false;
        cancelled = false;
        thread = null;
        connection = null;
        request = "";
        url = "";
        errorMessage = "";
    }

    public final void start()
    {
        if(lock == null)
            lock = new Object();

        connected = false;
        closing = false;
        cancelled = false;
        thread = new Thread(this);
        thread.start();
    }

    public void run()
    {
        synchronized(lock)
        {
            try
            {
                connection = (LocalMessageProtocolConnection) Connector.open(url);
                connected = true;
                byte connData[];

                if((connData = encodeVersion(request)) != null)
                {
                    LocalMessageProtocolMessage receivedMessage = connection.newMessage(null);
                    connection.send(connData, 0, connData.length);
                    connection.receive(receivedMessage);
                    // The handshake reply is named Common, so it goes through checkReply; a
                    // rejected version throws ResourceException to the catch below.
                    processMessage(receivedMessage);

                    byte data[];
                    if((data = buildRequest()) != null)
                    {
                        LocalMessageProtocolMessage localMessageProtocolMessage1 = connection.newMessage(null);
                        connection.send(data, 0, data.length);
                        // keep receiving while the client is in continuous mode
                        while (true)
                        {
                            try
                            {
                                // A receive failure, including the one caused by stop closing the
                                // connection, is reported here and ends the loop without reaching
                                // the outer catch.
                                connection.receive(localMessageProtocolMessage1);
                            }
                            catch(IOException e)
                            {
                                notifyError();
                                break;
                            }
                            processMessage(localMessageProtocolMessage1);

                            // A non-continuous exchange ends after one reply. In continuous mode a
                            // fresh message object is used for each receive.
                            if(!continuous)
                            {
                                break;
                            }
                            else
                            {
                                localMessageProtocolMessage1 = connection.newMessage(null);
                            }
                        }
                    }
                }
            }
            catch(IOException e)
            {
                notifyError();
            }
            catch(ResourceException protocolException)
            {
                errorMessage = protocolException.getMessage();

                // A failed version negotiation clears connected, so isConnected then reports
                // false.
                if(errorMessage != null && (errorMessage.equalsIgnoreCase("ProtocolVersionNotNegotiated") || errorMessage.equalsIgnoreCase("ProtocolVersionNotMatch")))
                    connected = false;

                notifyError();
            }
            catch(Exception e)
            {
                notifyError();
            }
            catch(OutOfMemoryError e)
            {
                notifyError();
            }
            finally
            {
                // The connection is closed on every path out of run, unless stop has already
                // closed it and set it to null.
                if(connection != null)
                {
                    try
                    {
                        connection.close();
                    }
                    catch(IOException exception2) { }
                }
            }
        }
    }

    // opens the connection and negotiates the protocol version once
    public static boolean ping(String url, String protocolVersion)
    {
        // Null or empty arguments return false without opening a connection.
        if(url == null || protocolVersion == null || url.length() == 0 || protocolVersion.length() == 0)
            return false;
        
        LocalMessageProtocolConnection connection = null;
        boolean success = false;
        
        try
        {
            connection = (LocalMessageProtocolConnection) Connector.open(url);
            // success turns true once the open succeeds, so any later failure other than a
            // version-negotiation ResourceException still returns true.
            success = true;
            
            byte data[];
            if((data = encodeVersion(protocolVersion)) != null)
            {
                LocalMessageProtocolMessage localMessageProtocolMessage1 = connection.newMessage(null);
                connection.send(data, 0, data.length);
                connection.receive(localMessageProtocolMessage1);

                // Reads the reply frame: a structure start, the message name, then checkReply for
                // the inner message.
                DataDecoder decoder = new DataDecoder("Conv-BEB", localMessageProtocolMessage1.getData(), 0, localMessageProtocolMessage1.getLength());
                decoder.getStart(14);
                decoder.getString(13);
                checkReply(decoder);
                decoder.getEnd(14);
            }

            return true;
        }
        catch(IOException exception1) { }
        catch(ResourceException protocolException)
        {
            String s = protocolException.getMessage();
            
            if(s != null && (s.equalsIgnoreCase("ProtocolVersionNotNegotiated") || s.equalsIgnoreCase("ProtocolVersionNotMatch")))
                success = false;
        }
        catch(Exception e1) { }
        catch(OutOfMemoryError outofmemoryerror) { }
        catch(Throwable throwable) { }
        finally
        {
            if(connection != null)
            {
                try
                {
                    connection.close();
                }
                catch(IOException e) { }
            }
        }

        return success;
    }

    public final void stop()
    {
        // stop acts only in continuous mode, because a single-reply exchange closes on its own.
        if(continuous)
        {
            closing = true;

            if(connection != null)
            {
                try
                {
                    // continuous is cleared before the close, so the receive loop stops once its
                    // pending receive fails.
                    continuous = false;
                    connection.close();
                }
                catch(IOException exception)
                {
                    // A close failure returns after the finally has set connection to null.
                    return;
                }
                finally
                {
                    connection = null;
                }
            }
        }
    }

    protected abstract byte[] buildRequest();

    /**
     * Encodes event{name=Common, message{name=ProtocolVersion, versions=protocolVersion}}. It
     * returns null if encoding throws, and callers then skip the exchange.
     */
    private static byte[] encodeVersion(String protocolVersion)
    {
        byte data[] = null;

        try
        {
            DataEncoder encoder = new DataEncoder("Conv-BEB");
            encoder.putStart(14, "event");
            encoder.put(13, "name", "Common");
            encoder.putStart(14, "message");
            encoder.put(13, "name", "ProtocolVersion");
            encoder.put(10, "versions", protocolVersion);
            encoder.putEnd(14, "message");
            encoder.putEnd(14, "event");
            data = encoder.getData();
        }
        catch(IOException exception) { }

        return data;
    }

    private static void checkReply(DataDecoder decoder)
    {
        String protocolVersion;
        String name;
        String errorReason;

        try
        {
            // Only a structure named message is checked; any other name passes without error.
            if((name = decoder.getName()).equalsIgnoreCase("message"))
            {
                decoder.getStart(14);
                protocolVersion = decoder.getString(13);
                errorReason = decoder.getString(10);

                // A name other than ProtocolVersion throws with the decoded reason, and a
                // ProtocolVersion reply whose versions field is null or empty throws
                // ProtocolVersionNotMatch.
                if(!protocolVersion.equalsIgnoreCase("ProtocolVersion"))
                {
                    if(protocolVersion.equalsIgnoreCase("Error"))
                    {
                        throw new ResourceException(errorReason);
                    }
                    else
                    {
                        throw new ResourceException(errorReason);
                    }
                }
                else if(errorReason == null || errorReason.equals(""))
                {
                    throw new ResourceException("ProtocolVersionNotMatch");
                }
                else
                {
                    decoder.getEnd(14);
                }   
            }
        }
        catch(Throwable throwable)
        {
            // rethrow lets any Throwable, checked ones included, leave this method unchanged.
            throw rethrow(throwable);
        }
    }

    private void processMessage(LocalMessageProtocolMessage message)
    {
        DataDecoder decoder = new DataDecoder("Conv-BEB", message.getData(), 0, message.getLength());
        decoder.getStart(14);
        String name;

        if((name = decoder.getString(13)).equals("Common"))
            checkReply(decoder);
        else
            onMessage(name, decoder);

        decoder.getEnd(14);
    }

    protected abstract void onMessage(String messageName, DataDecoder decoder);

    /**
     * With closing set, a failure counts as completion; otherwise it is a cancellation.
     */
    protected final void notifyError()
    {
        if(!cancelled && listener != null)
        {
            if(!closing)
                listener.onCancel(this);
            else
                listener.onComplete(this);
        }
    }

    protected final void notifyStarted()
    {
        if(!cancelled && listener != null)
        {
            listener.onStart(this);
        }
    }

    protected final void notifyFinished()
    {
        if(!cancelled && listener != null)
        {
            listener.onComplete(this);
        }
    }

    public final boolean isConnected()
    {
        return connected;
    }

    /**
     * The unchecked generic cast rethrows the throwable unchanged, and the RuntimeException return
     * type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
