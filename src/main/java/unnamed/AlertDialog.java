package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;

public final class AlertDialog extends AlertScreen
{
    private String json;
    private Command okCmd;
    private Command cancelCmd;

    public AlertDialog(DisplayManager displayManager, String jsonStr, String message)
    {
        json = null;
        okCmd = new Command(Strings.getString(50), 7, 1);
        cancelCmd = new Command(Strings.getString(69), 4, 2);
        setTitle(Strings.getString(176));
        json = jsonStr;
        setType(AlertType.ALARM);
        setText(message);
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
