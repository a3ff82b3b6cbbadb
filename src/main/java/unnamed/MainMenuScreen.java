/*
 * Builds and runs the account activation screen: a numeric code field with a login button and,
 * outside manual-activation mode, a hint plus a share button. Commands arrive in onResult. The
 * login command enqueues a RegisterActiveCodeRequest, the share command opens a confirmation
 * dialog for the current number, and the static unregister helper enqueues an UnregisterRequest.
 * Each request gets a new sequence number stored in pendingRequestId, and the success and failure
 * callbacks act only on responses whose status equals it. A successful registration writes the
 * returned account data into AppStore and then opens either the home panel or a picker screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class MainMenuScreen extends BaseScreen implements ResultListener4, Closeable {

    private CommandItem loginCommand = new CommandItem(Strings.getString(2), -540);
    private CommandItem manualCommand = new CommandItem(Strings.getString(26), -541);
    private CommandItem shareCommand = new CommandItem(Strings.getString(278), -543);
    private CommandItem cancelCommand = new CommandItem("");
    private InputField phoneInput;
    private int pendingRequestId;
    private Button actionButton;
    /**
     * Static, so the mode is shared across instances and readable through isManualActivation; each
     * constructor resets it from its own bundle.
     */
    private static boolean manualActivation = false;
    /**
     * Selects how hideProgress closes the progress dialog; showProgress sets it.
     */
    private boolean waiting;
    /**
     * Lets onShow move focus to the phone field on the first showing only.
     */
    private boolean firstVisit;
    private FocusListener buttonListener;

    public static boolean isManualActivation() {
        return manualActivation;
    }

    /**
     * Shows the alert through the shared dialog host with no action listener attached.
     */
    private static void showAlert(String title, String text, AlertType type, KeyListener2 listener) {
        App2.getDialogHost().showAlert(title, text, type, (ActionListener2)null);
    }

    /**
     * Closes through the dialog host when a progress dialog was opened there; otherwise it closes
     * through App2.
     */
    private void hideProgress() {
        if(waiting) {
            App2.getDialogHost().dismiss();
        } else {
            App2.dismissDialog();
        }

    }

    /**
     * Opens a progress dialog titled with string 2, whose ProgressDialogListener is bound to this
     * screen.
     */
    private void showProgress(String text, boolean cancellable) {
        waiting = true;
        if (waiting) {
            App2.getDialogHost().showProgress(Strings.getString(2), text, 0, new ProgressDialogListener(this));
        } else {
            App2.showInfoDialog(Strings.getString(203), Strings.getString(201));
        }
    }

    public MainMenuScreen(Bundle bundle) {
        super(Strings.getString(2));
        new CommandItem(Strings.getString(231), -544);
        this.pendingRequestId = 0;
        this.firstVisit = true;
        this.buttonListener = new MessageListener(this);
        this.setLayout(new BoxLayoutManager(2));
        this.setResultListener(this);
        this.setCyclicFocus(false);
        this.setScrollable(true);
        this.setFocusable(true);
        this.setScrollableX(false);
        // Reset before the bundle is read, so a value left from an earlier screen does not carry
        // over; only the exact string "true" turns manual mode on.
        manualActivation = false;
        if (bundle.getValue("MANUAL_ACTIVATION") != null) {
            manualActivation = bundle.getValue("MANUAL_ACTIVATION").toString().equals("true");
        }

        TextLabel headerLabel;
        if (manualActivation) {
            headerLabel = new TextLabel(Strings.getString(281));
        } else {
            headerLabel = new TextLabel(Strings.getString(81));
        }

        headerLabel.setBackgroundColor(3355443);
        // Landscape uses a top inset of 5 instead of 10 for the header's padding, margin and
        // border.
        if (AppStore.landscape) {
            headerLabel.getPadding().setInsets(5, 5, 10, 10);
            headerLabel.getMargin().setInsets(5, 5, 10, 10);
            headerLabel.getBorderInsets().setInsets(5, 5, 10, 10);
        } else {
            headerLabel.getPadding().setInsets(10, 5, 10, 10);
            headerLabel.getMargin().setInsets(10, 5, 10, 10);
            headerLabel.getBorderInsets().setInsets(10, 5, 10, 10);
        }

        headerLabel.getPadding().setAlignment(4);
        this.add(headerLabel);
        Container inputPanel = new Container(new BoxLayoutManager(2));
        LayoutHelper.styleLabel(inputPanel);
        if (AppStore.landscape) {
            inputPanel.getPadding().setInsets(0, 5, 10, 10);
        } else {
            inputPanel.getPadding().setInsets(5, 5, 10, 10);
        }

        this.phoneInput = new InputField();
        // Accepts at most 8 characters in numeric input mode.
        this.phoneInput.setMaxLength(8);
        this.phoneInput.setHint(Strings.getString(254));
        this.phoneInput.setInputMode("123");
        this.phoneInput.setColumns(2);
        this.phoneInput.setInsets(5, 2, 10, 10);
        inputPanel.add(this.phoneInput);
        BaseItem divider = new DividerWidget(this, "");
        divider.setSpacing(6);
        divider.getPadding().setInsets(0, 0, 0, 0);
        inputPanel.add(divider);
        Button loginButton = new Button(this.loginCommand);
        LayoutHelper.styleScreen(loginButton);
        inputPanel.add(loginButton);
        loginButton.getPadding().setInsets(2, 5, 10, 10);
        loginButton.getMargin().setInsets(2, 5, 10, 10);
        loginButton.getBorderInsets().setInsets(2, 5, 10, 10);
        loginButton.getDisabledStyle().setInsets(2, 5, 10, 10);
        // Focus listeners are attached only on devices without touch support.
        if (!AppStore.touchSupported) {
            loginButton.setFocusListener(this.buttonListener);
        }

        this.add(inputPanel);
        TextLabel hintLabel;
        // Normal mode adds a hint and a bordered share button, while manual mode adds only a
        // different hint.
        if (!manualActivation) {
            hintLabel = new TextLabel(Strings.getString(279));
            hintLabel.setBackgroundColor(3355443);
            hintLabel.getPadding().setAlignment(4);
            if (AppStore.landscape) {
                hintLabel.getPadding().setInsets(0, 5, 10, 10);
                hintLabel.getMargin().setInsets(0, 5, 10, 10);
                hintLabel.getBorderInsets().setInsets(0, 5, 10, 10);
            } else {
                hintLabel.getPadding().setInsets(5, 5, 10, 10);
                hintLabel.getMargin().setInsets(5, 5, 10, 10);
                hintLabel.getBorderInsets().setInsets(5, 5, 10, 10);
            }

            this.add(hintLabel);
            BaseItem buttonItem = new BaseItem();
            this.actionButton = new BorderedWidget(this, this.shareCommand, buttonItem);
            LayoutHelper.applyStyle(this.actionButton, Assets.tinyFont);
            LayoutHelper.styleScreenOrDefault(this.actionButton);
            if (AppStore.landscape) {
                this.actionButton.getPadding().setInsets(0, 5, 20, 20);
                this.actionButton.getMargin().setInsets(0, 5, 20, 20);
                this.actionButton.getBorderInsets().setInsets(0, 5, 20, 20);
                this.actionButton.getDisabledStyle().setInsets(0, 5, 20, 20);
            } else {
                this.actionButton.getPadding().setInsets(5, 5, 20, 20);
                this.actionButton.getMargin().setInsets(5, 5, 20, 20);
                this.actionButton.getBorderInsets().setInsets(5, 5, 20, 20);
                this.actionButton.getDisabledStyle().setInsets(5, 5, 20, 20);
            }

            if (!AppStore.touchSupported) {
                this.actionButton.setFocusListener(this.buttonListener);
            }

            this.add(this.actionButton);
        } else {
            hintLabel = new TextLabel(Strings.getString(282));
            hintLabel.setBackgroundColor(3355443);
            hintLabel.getPadding().setAlignment(4);
            if (AppStore.landscape) {
                hintLabel.getPadding().setInsets(0, 5, 10, 10);
                hintLabel.getMargin().setInsets(0, 5, 10, 10);
                hintLabel.getBorderInsets().setInsets(0, 5, 10, 10);
            } else {
                hintLabel.getPadding().setInsets(5, 5, 10, 10);
                hintLabel.getMargin().setInsets(5, 5, 10, 10);
                hintLabel.getBorderInsets().setInsets(5, 5, 10, 10);
            }

            this.add(hintLabel);
        }

        // All four commands go on the menu bar in both modes, including the share command when its
        // button is not shown.
        Vector commands = new Vector();
        commands.addElement(this.loginCommand);
        commands.addElement(this.manualCommand);
        commands.addElement(this.shareCommand);
        commands.addElement(this.cancelCommand);
        Layout.setAnimated(true);
        this.getMenuBar().setCommands(commands);
        this.getStyle().setColor(15000804);
    }

    public final void onShow() {
        super.onShow();
        // Only on the first showing does the phone field get focus.
        if (this.firstVisit) {
            this.firstVisit = false;
            this.phoneInput.onFocusGained();
        }

    }

    /**
     * Events without a command are ignored. Command id -541 leaves manual mode, -540 submits the
     * entered code and -543 asks the user to confirm the current number.
     */
    public final void onResult(ActionEvent event) {
        if (event.getCommand() != null) {
            int commandId = event.getCommand().getId();
            if (commandId == -541) {
                // Clears the manual flag in memory, in saved settings and in its record store. The
                // pending id is then set to -1 so a late reply carrying an old id no longer
                // matches.
                manualActivation = false;
                AppStore.saveManualActive("0");
                AppStore.deleteRecordStore("$manualactive$");
                this.pendingRequestId = -1;
                App2.getInstance().dispatchRequest();
            } else if (commandId == -540) {
                String phone = this.phoneInput.getValue().trim();
                // A blank or whitespace-only entry shows alert 197 instead of sending a request.
                if (phone.trim().length() > 0) {
                    RegisterActiveCodeRequest request = new RegisterActiveCodeRequest(AppStore.statusText, phone, this);
                    // The id comes from the shared sequence and is set on the request; the
                    // callbacks compare it against the response status.
                    this.pendingRequestId = AppStore.nextSequence();
                    request.setRequestId(this.pendingRequestId);
                    TaskQueue.getInstance().enqueue(request);
                    this.showProgress(Strings.getString(57),  true);
                } else {
                    showAlert(Strings.getString(176), Strings.getString(197), AlertType.INFO, (KeyListener2)null);
                }
            } else if (commandId == -543) {
                // first non-empty of last query, status text and device key
                String number = AppStore.lastQuery;
                if (number == null || number != null && number.equals("")) {
                    number = AppStore.statusText;
                }

                if (number == null || number != null && number.equals("")) {
                    number = AppStore.deviceKey;
                }

                // If none of the three sources gives a non-blank value, the number is blank and
                // alert 198 is shown instead of a dialog.
                if (number == null) {
                    number = "";
                }

                if (number.trim().equals("")) {
                    showAlert(Strings.getString(176), Strings.getString(198), AlertType.INFO, (KeyListener2)null);

                } else {
                    // The dialog text is string 53, the trimmed number and string 54 joined
                    // together, and the user's choice goes to a CancelListener bound to this
                    // screen.
                    App2.getDialogHost().showDialog(Strings.getString(52), Strings.getString(53) + number.trim() + Strings.getString(54), Strings.getString(275), Strings.getString(32), -1, new CancelListener(this));
                }
            }

        }
    }

    /**
     * An unregister response with a non-matching status is ignored, while a non-matching
     * registration response still closes the progress dialog.
     */
    public final void onRequestSuccess(MediaControl control) {
        if (control instanceof UnregisterRequest) {
            if (control.getStatus() == this.pendingRequestId) {
                this.hideProgress();
                showAlert(Strings.getString(176), Strings.getString(280), AlertType.INFO, (KeyListener2)null);
            }
        } else if (control instanceof RegisterActiveCodeRequest) {
            if (control.getStatus() == this.pendingRequestId) {
                RegisterActiveCodeRequest request;
                AppStore.userId = (request = (RegisterActiveCodeRequest)control).getUserId();
                AppStore.totalSent = request.getTimestamp();
                // messageSequence only moves forward: with 50 stored, a timestamp of 80 raises it
                // to 80, while 30 leaves it at 50.
                if (request.getTimestamp() > AppStore.messageSequence) {
                    AppStore.messageSequence = request.getTimestamp();
                }

                // Stored in seconds, not milliseconds.
                AppStore.totalReceived = System.currentTimeMillis() / 1000L;
                AppStore.fullName = request.getUserName();
                AppStore.setDeviceKey(request.getPhoneNum());
                // The status text is emptied once registration succeeds. locked takes the
                // request's new-user flag, which decides the next screen below.
                AppStore.statusText = "";
                AppStore.locked = request.isNewUser();
                AppStore.saveInfo();
                AppStore.accessToken = request.getToken();
                AppStore.saveToken();
                AppStore.typingIndicator = true;
                AppStore.startupCount = 0;
                AppStore.saveStartup();
                // Clears the screen stack and all manual-activation state before navigating.
                ScreenStack.clear();
                AppStore.saveManualActive("0");
                AppStore.deleteRecordStore("$manualactive$");
                AppStore.themeId = -1;
                manualActivation = false;
                this.hideProgress();
                Bundle bundle;
                // An account that is not locked triggers a data refresh and opens the home panel.
                // A new user goes to a picker screen with screen id 1 and flags 129. Both paths
                // resend the cached device bytes when there are any.
                if (!AppStore.locked) {
                    DataSyncManager.getInstance().queueRefresh();
                    DataSyncManager.getInstance().refreshIfStale(true);
                    // Reset before navigating so any later response carrying the old id no longer
                    // matches.
                    this.pendingRequestId = -1;
                    App2.getInstance().sendRequest();
                    App2.getInstance().openHomePanel(null);
                    PendingOp.flush();
                    if (DataSyncManager.getInstance().hasCachedBytes()) {
                        App2.sendDeviceInfo(DataSyncManager.getInstance().getCachedBytes());
                    }

                } else {
                    (bundle = new Bundle()).setScreenId(1);
                    bundle.setFlags(129);
                    this.pendingRequestId = -1;
                    App2.getInstance().openPicker(bundle);
                    if (DataSyncManager.getInstance().hasCachedBytes()) {
                        App2.sendDeviceInfo(DataSyncManager.getInstance().getCachedBytes());
                    }
                }
            } else {
                this.hideProgress();
            }
        }

    }

    public final void onRequestCancelled(MediaControl control) {
    }

    /**
     * Handles only responses that match pendingRequestId. It maps the getDuration code to a
     * message string and appends ErrorText's text for the same code.
     */
    public final void onRequestFailed(MediaControl control) {
        if (control instanceof RegisterActiveCodeRequest) {
            if (control.getStatus() == this.pendingRequestId) {
                this.hideProgress();
                String message;
                switch (control.getDuration()) {
                    case -606:
                        message = Strings.getString(36);
                        break;
                    case 2001:
                        message = Strings.getString(131);
                        break;
                    case 2002:
                        message = Strings.getString(130);
                        break;
                    case 2004:
                        message = Strings.getString(95);
                        break;
                    case 2008:
                        message = Strings.getString(87);
                        break;
                    case 2009:
                        message = Strings.getString(86);
                        break;
                    case 2020:
                        // Code 2020 shows no alert; instead it drops the pending id and resumes
                        // the app.
                        this.pendingRequestId = -1;
                        App2.getInstance().onResume();
                        return;
                    default:
                        message = Strings.getString(36);
                }

                showAlert(Strings.getString(84), message + ErrorText.getMessage(control.getDuration()), AlertType.ERROR, (KeyListener2)null);
            }
        } else if (control instanceof UnregisterRequest && control.getStatus() == this.pendingRequestId) {
            String message;
            switch (control.getDuration()) {
                case -606:
                    message = Strings.getString(36);
                    break;
                case 2001:
                    message = Strings.getString(131);
                    break;
                case 2005:
                    message = Strings.getString(239);
                    break;
                case 2011:
                    message = Strings.getString(93);
                    break;
                case 2012:
                    message = Strings.getString(88);
                    break;
                // Code 2019 uses title 176 instead of the error title 84.
                case 2019:
                    message = Strings.getString(284);
                    this.hideProgress();
                    showAlert(Strings.getString(176), message + ErrorText.getMessage(control.getDuration()), AlertType.ERROR, (KeyListener2)null);
                    return;
                default:
                    message = Strings.getString(36);
            }

            this.hideProgress();
            showAlert(Strings.getString(84), message + ErrorText.getMessage(control.getDuration()), AlertType.ERROR, (KeyListener2)null);
        }

    }

    /**
     * Sets the given screen's pending id to 0 and returns 0.
     */
    static int resetPendingRequest(MainMenuScreen screen, int value) {
        screen.pendingRequestId = 0;
        return 0;
    }

    /**
     * Static bridge to the private hideProgress of the given screen.
     */
    static void hideProgress(MainMenuScreen screen) {
        screen.hideProgress();
    }

    // sends an unregister request for the current status text and shows progress
    static void unregister(MainMenuScreen screen) {
        String statusText = AppStore.statusText;
        UnregisterRequest request = new UnregisterRequest(statusText, screen);
        // onRequestSuccess and onRequestFailed compare this id against the UnregisterRequest
        // status.
        screen.pendingRequestId = AppStore.nextSequence();
        request.setRequestId(screen.pendingRequestId);
        TaskQueue.getInstance().enqueue(request);
        screen.showProgress(Strings.getString(204), true);
    }

    static CommandItem getCancelCommand(MainMenuScreen screen) {
        return screen.cancelCommand;
    }

}
