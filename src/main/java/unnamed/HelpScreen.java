/*
 * A help page with a bordered title at the top and a read-only text area in the centre holding the
 * given text. A back command and an empty command form the soft menu, and commands go to
 * HelpCommandListener.
 */
package unnamed;

import java.util.Vector;

public final class HelpScreen extends BaseScreen {
    private BaseItem titleItem;
    private TextArea contentArea;
    /**
     * A blank entry that fills the second menu slot next to the back command.
     */
    private CommandItem emptyCommand = new CommandItem("");
    /**
     * Back command with id -150, labelled from the string table.
     */
    private CommandItem backCommand = new CommandItem(Strings.getString(50), -150);
    
    public HelpScreen(String text) {
        setLayout(new BorderLayoutManager());
        getStyle().setBackgroundColor(15000804);
        getStyle().setPadding(15);
        (titleItem = new BaseItem("Hướng dẫn")).getStyle().setFont(TextFont.create(64, 1, 0));
        titleItem.getStyle().setAnchor(1);
        titleItem.getStyle().setColor(0);
        titleItem.getStyle().setBorder(Border.createLineBorder(1, 0));
        (contentArea = new TextArea()).setEditable(false);
        // The same anchor, bold font, no border, zero spacing and text color are applied to the
        // normal, margin and border styles alike.
        contentArea.getStyle().setAnchor(1);
        contentArea.getMarginStyle().setAnchor(1);
        contentArea.getBorderStyle().setAnchor(1);
        contentArea.getStyle().setFont(Assets.boldFont);
        contentArea.getMarginStyle().setFont(Assets.boldFont);
        contentArea.getBorderStyle().setFont(Assets.boldFont);
        contentArea.getStyle().setBorder((Border) null);
        contentArea.getMarginStyle().setBorder((Border) null);
        contentArea.getBorderStyle().setBorder((Border) null);
        contentArea.getStyle().setSpacing(0);
        contentArea.getMarginStyle().setSpacing(0);
        contentArea.getBorderStyle().setSpacing(0);
        contentArea.getStyle().setColor(3355443);
        contentArea.getMarginStyle().setColor(3355443);
        contentArea.getBorderStyle().setColor(3355443);
        // The width is the display width less the style's border widths on sides 1 and 3.
        contentArea.setWidth(AppStore.displayWidth - contentArea.getStyle().getBorderWidth(1) - contentArea.getStyle().getBorderWidth(3));
        contentArea.setHeight(AppStore.displayWidth - contentArea.getStyle().getBorderWidth(1) - contentArea.getStyle().getBorderWidth(3));
        contentArea.setTitle(text);
        this.add("North", titleItem);
        this.add("Center", contentArea);
        Vector commands;
        (commands = new Vector()).addElement(backCommand);
        commands.addElement(emptyCommand);
        getMenu().setItems(commands);
        // Commands from the menu are handed to HelpCommandListener, which gets this screen.
        setCommandListener(new HelpCommandListener(this));
    }
    
    public final void onDestroy() {
        getStyle().setMargin(40, 40, 10, 10);
    }
}
