package unnamed;

/**
 * Panel showing ID, phone, birthday and gender rows, each as a ButtonItem.
 */
final class ProfileInfoPanel extends Container {

    /** Passed to each field; true when AppStore.landscape is set. */
    private boolean enabled;

    /** ID field display item. */
    private ButtonItem idField;

    /** Phone number field display item. */
    private ButtonItem phoneField;

    /** Birthday field display item. */
    private ButtonItem birthdayField;

    /** Gender field display item. */
    ButtonItem genderField;

    /** Parent form used for the phone checks. */
    private final FriendProfileForm owner;

    /**
     * Constructs a new panel with four field rows: ID, phone, birthday and gender.
     *
     * @param o the parent form
     */
    public ProfileInfoPanel(FriendProfileForm o) {
        this.owner = o;

        // Every field is created with this flag. It does not change after construction.
        if (AppStore.landscape) {
            this.enabled = true;
        } else {
            this.enabled = false;
        }

        this.setLayout(new BoxLayoutManager(2));

        // Create and add ID field
        this.idField = new ButtonItem(Assets.boldFont, "ID: ", this.enabled);
        this.add(this.idField);

        // Create and add phone field
        this.phoneField = new ButtonItem(Assets.boldFont, "Điện thoại: ", this.enabled);
        this.add(this.phoneField);

        // Create birthday and gender fields
        this.birthdayField = new ButtonItem(Assets.boldFont, "Ngày sinh: ", this.enabled);
        this.genderField = new ButtonItem(Assets.boldFont, "Giới tinh: ", this.enabled);

        this.add(this.birthdayField);
        this.add(this.genderField);
    }

    /**
     * Updates the information displayed in the panel.
     * - An ID starting with "t_" is hidden when "+" followed by the rest passes ErrorText.isValid
     * - The phone is blanked when either owner check matches
     * - Gender "0" is shown as "Nam", any other non-blank value as "Nữ"
     *
     * @param uuid the account ID
     * @param phone the phone number
     * @param birthday the birthday
     * @param gender the gender code
     */
    public final void setInfo(String uuid, String phone, String birthday, String gender) {
        // Format gender: "0" => "Nam", any other value => "Nữ"
        if (!gender.trim().equals("")) {
            // Blank gender stays as given, so setField() shows the placeholder for it.
            gender = gender.equals("0") ? "Nam" : "Nữ";
        }

        // Format ID and set on field
        this.setField(this.idField, "ID: ", formatId(uuid), 8);

        // Blank the phone when either check matches
        String displayPhone = phone;
        // Either check blanks the phone. Blank values are replaced by the placeholder in
        // setField().
        if (FriendProfileForm.isEmptyNumber(this.owner, phone)) {
            displayPhone = "";
        } else if (FriendProfileForm.isNoNumber(this.owner, FriendProfileForm.getFriend(this.owner).getId())) {
            displayPhone = "";
        }
        this.setField(this.phoneField, "Điện thoại: ", displayPhone, 12);

        // Set birthday and gender fields
        this.setField(this.birthdayField, "Ngày sinh: ", birthday, 12);
        // Gender keeps 4 placeholder characters and the ID keeps 8. Phone and birthday keep 12.
        this.setField(this.genderField, "Giới tính: ", gender, 4);
    }

    /**
     * Returns the ID to display, or "" for null, empty or hidden IDs.
     *
     * @param rawId the raw user ID
     * @return the ID to display
     */
    private static String formatId(String rawId) {
        if (rawId == null || rawId.equals("")) {
            return "";
        }
        // An ID of the form "t_" + digits is hidden when "+" + digits passes the check. For
        // example, "t_84123" is checked as "+84123".
        if (rawId.startsWith("t_")) {
            String phoneFromId = "+" + rawId.substring(2);
            if (ErrorText.isValid(phoneFromId)) {
                return "";
            }
        }
        return rawId;
    }

    /**
     * Updates a field's display text.
     * Removes the field if value is null, uses placeholder text if value is empty.
     *
     * @param field the ButtonItem to update
     * @param label the field label/prefix
     * @param value the display value
     * @param maxLen number of placeholder characters to keep (at most 12)
     */
    private void setField(ButtonItem field, String label, String value, int maxLen) {
        if (field == null) {
            return;
        }
        if (value == null) {
            // Remove field if no value
            this.remove(field);
            return;
        }
        // If value is empty, use placeholder text
        if (value.equals("")) {
            String placeholder = Strings.get(342);
            // A placeholder shorter than 12 characters is not used, and the value stays "".
            if (placeholder.length() >= 12) {
                int len = maxLen > 12 ? 12 : maxLen;
                // Keeps the last len characters of a 12-character placeholder. For example, maxLen
                // 4 gives substring(8).
                value = placeholder.substring(12 - len);
            }
        }
        field.setText(new StringBuffer().append(label).append(value).toString());
    }
}
