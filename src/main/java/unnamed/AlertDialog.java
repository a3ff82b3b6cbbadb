/*
 * An alarm-type alert whose title, body and command labels are set at construction, with label
 * text taken from the Strings table; a non-null JSON string adds a second command next to okCmd.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;

public final class AlertDialog extends javax.microedition.lcdui.Alert
{
    private String json;
    private Command okCmd;
    private Command cancelCmd;

    public AlertDialog(Navigation displayManager, String jsonStr, String message)
    {
        super(null);
        json = null;
        okCmd = new Command(Strings.getString(50), 7, 1);
        cancelCmd = new Command(Strings.getString(69), 4, 2);
        setTitle(Strings.getString(176));
        json = jsonStr;
        setType(AlertType.ALARM);
        setString(message);
        // The JSON string only decides which commands appear; when it is null, the alert offers
        // okCmd alone.
        if(json != null)
        {
            addCommand(okCmd);
            addCommand(cancelCmd);
        } else
        {
            addCommand(okCmd);
        }
    }
}
