package unnamed;

import java.util.Vector;

/**
 * Chat socket servers named by the login reply: the preferred one and the full list.
 */
public final class SocketServers
{
    public static String host = "";
    public static String port = "";
    private static Vector servers = new Vector();

    public static void clearServers()
    {
        servers.removeAllElements();
    }

    public static void addServer(String serverHost, String serverPort)
    {
        servers.addElement(new String[] { serverHost, serverPort });
    }

    // address to try on the given attempt: the preferred server first, then the list in turn
    public static String getAddress(int attempt)
    {
        return addressOf(host, port, servers, attempt);
    }

    static String addressOf(String firstHost, String firstPort, Vector list, int attempt)
    {
        int count = list.size() + (firstHost.length() > 0 ? 1 : 0);
        if (count == 0)
            return null;
        int index = attempt % count;
        if (firstHost.length() > 0)
        {
            if (index == 0)
                return "socket://" + firstHost + ":" + firstPort;
            index--;
        }
        String[] server = (String[]) list.elementAt(index);
        return "socket://" + server[0] + ":" + server[1];
    }
}
