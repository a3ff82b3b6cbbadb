/*
 * Shows a profile as four labels for ID, phone, birthday and gender with fixed captions; setInfo
 * fills them in and revalidates, and submit sends command -132 to the home screen when it has a
 * home panel. Labels are compact in landscape.
 */
package unnamed;

final class ProfileInfoScreen extends Container
{

    public ProfileInfoScreen(HomeScreen homeScreen)
    {
        owner = homeScreen;
        if (AppStore.landscape)
        {
              compact = true;
        } 
        else
        {
              compact = false;
        }
        setLayout(new BoxLayoutManager(2));
        idLabel = new ButtonItem(Assets.boldFont, "ID : ", compact);
        phoneLabel = new ButtonItem(Assets.boldFont, "\u0110i\u1EC7n tho\u1EA1i : ", compact);
        birthLabel = new ButtonItem(Assets.boldFont, "Ng\u00E0y sinh : ", compact);
        genderLabel = new ButtonItem(Assets.boldFont, "Gi\u1EDBi tinh : ", compact);
        addItem(idLabel);
        addItem(phoneLabel);
        addItem(birthLabel);
        addItem(genderLabel);
        getStyle().setPadding(2, 5, 2, 2);
    }

   
    public final void setInfo(String resId, String phone, String birthday, String genderString)
    {
        // A gender code of 0 becomes Nam and any other non-blank code the other caption; a blank
        // code is shown as is.
        if (!genderString.trim().equals(""))
        {
            genderString = genderString.equals("0") ? "Nam" : "N\u1EEF";
        }
        idLabel.setText((new StringBuffer()).append("ID : ")
                .append(resId).toString());
        phoneLabel.setText((new StringBuffer()).append("\u0110i\u1EC7n tho\u1EA1i : ").append(phone)
                .toString());
        birthLabel.setText((new StringBuffer()).append("Ng\u00E0y sinh : ")
                .append(birthday).toString());
        genderLabel.setText((new StringBuffer()).append("Gi\u1EDBi t\u00EDnh : ")
                .append(genderString).toString());
        revalidate();
    }

    public final void submit()
    {
    	// The command is sent only when HomeScreen.getHomePanel returns a non-null panel for
    	// owner.
    	if(HomeScreen.getHomePanel(owner) != null)
    		owner.onResult(new ActionEvent(new CommandItem("", -132)));
    }

    private ButtonItem idLabel;
    private ButtonItem phoneLabel;
    private ButtonItem birthLabel;
    private ButtonItem genderLabel;
    private final HomeScreen owner;
    private boolean compact;
}
