/*
 * Builds a static menu screen: a soft-key bar with two commands, a logo, a version line, four
 * arrow menu items whose selections go to an AlertHandler, two captions, and a label that is
 * shared with the send item. The screen is its own command listener. onResult acts only on the
 * command with id -104, or one carrying the same label as the first soft key, and then asks the
 * App2 singleton to dispatch a request.
 */
package unnamed;

import java.util.Vector;

public final class MainScreen extends BaseScreen implements ResultListener4
{
    private CommandItem titleLabel = new CommandItem(Strings.getString(26), -104);
    private CommandItem footerLabel;
    boolean ready = false;
    private ResultListener4 commandListener = new AlertHandler(this);

    public MainScreen()
    {
        super(Strings.getString(0));

        // Without touch, the second soft key shows a text label; on touch devices its label is
        // empty.
        if(!AppStore.touchSupported)
            footerLabel = new CommandItem(Strings.getString(231));
        else
            footerLabel = new CommandItem("");

        Vector vector = new Vector();
        vector.addElement(titleLabel);
        vector.addElement(footerLabel);
        getMenuBar().setCommands(vector);

        setLayout(new BoxLayoutManager(2));
        setShowTitle(true);
        SoftKeyBar.setVisible(true);
        setScrollable(false);
        setCyclicFocus(false);

        BaseItem logo = new BaseItem(Assets.createIcon("93"));
        logo.getStyle().setAlignment(4);
        logo.getStyle().setPadding(2, 0, 0, 0);
        addItem(logo);

        // The version text is a fixed string appended after a localized prefix.
        BaseItem version = new BaseItem((new StringBuffer()).append(Strings.getString(265)).append(" ").append("1.2.2").toString());
        version.getStyle().setAlignment(4);
        version.getStyle().setFont(Assets.normalFont);
        version.getStyle().setTextColor(0x333333);
        addItem(version);

        MenuItem2 subscribe = new BackItem(this, (new StringBuffer()).append("Web : ").append(Strings.getString(143)).toString(), null, -186, true);
        subscribe.setArrowVisible(true);
        subscribe.setListener(commandListener);

        MenuItem2 findFriends = new ForwardItem(this, Strings.getString(114), null, -187, true);
        findFriends.setArrowVisible(true);
        findFriends.setListener(commandListener);

        MenuItem2 updateApp = new ReplyItem(this, Strings.getString(109), null, -188, true);
        updateApp.setArrowVisible(true);
        updateApp.setListener(commandListener);

        // countLabel is handed to SendItem before it is styled and added last, so SendItem refers
        // to the label shown at the bottom of the screen.
        final BaseItem countLabel = new BaseItem(Strings.getString(62));
        MenuItem2 sendMessage = new SendItem(this, Strings.getString(253), null, -191, true, countLabel);
        sendMessage.setArrowVisible(true);
        sendMessage.setListener(commandListener);

        BaseItem messagesHeader = new BaseItem(Strings.getString(251));
        messagesHeader.getStyle().setFont(Assets.normalFont);
        messagesHeader.getStyle().setTextColor(0xc81d0);
        messagesHeader.getStyle().setPadding(0, 0, 5, 5);

        BaseItem appName = new BaseItem(Strings.getString(0));
        appName.getStyle().setTextColor(0xc81d0);
        appName.getStyle().setFont(Assets.normalFont);
        appName.getStyle().setPadding(2, 0, 5, 5);

        // The order of addition sets the order on screen: the header, the web item, the app-name
        // caption, then the remaining three menu items.
        addItem(messagesHeader);
        addItem(subscribe);
        addItem(appName);
        addItem(findFriends);
        addItem(updateApp);
        addItem(sendMessage);

        countLabel.getStyle().setAlignment(4);
        countLabel.getStyle().setFont(Assets.normalFont);
        countLabel.getStyle().setTextColor(0xc81d0);
        addItem(countLabel);

        setCommandListener(this);
        getStyle().setBackground(0xe4e4e4);
        // ready turns true only once every item has been added.
        ready = true;
    }

    public final void onResult(ActionEvent event)
    {
        // Matching on the label as well as the id also accepts a command that carries the same
        // text under another id.
        if(event.getCommand().getId() == -104 || event.getCommand().getLabel().equals(titleLabel.getLabel()))
        {
            App2 app = App2.getInstance();
            app.dispatchRequest();
        }
    }
}
