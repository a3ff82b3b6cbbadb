/*
 * Runs an account activation screen: the user enters a phone number, must select the terms item,
 * and then either continues straight on or confirms through a question dialog. The static helpers
 * such as sendActivation act on a screen passed to them, so other package classes like the dialog
 * listener can drive it. Menu and button commands reach onResult, which dispatches on command id.
 * The queued ActivationRequest is matched to onRequestSuccess and onRequestFailed through
 * requestId. On success, or on error 2019, proceed stores the number, pushes a return entry for
 * the calling screen and opens the main menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class ActivationScreen extends BaseScreen implements ResultListener4, Closeable {
	private CommandItem exitCommand;
	private CommandItem confirmCommand;
	private CommandItem continueCommand;
	private CommandItem helpCommand;
	private CommandItem blankCommand;
	private InputField phoneField;
	private Button confirmButton;
	private Button continueButton;
	/**
	 * Starts at 0. sendActivation replaces it with a fresh id, proceed sets it to -1, and
	 * resetRequestId sets it to 0. The request callbacks act only when the request's id equals
	 * this field.
	 */
	private int requestId;
	/**
	 * The screen id that arrived in the constructor's Bundle. proceed pushes it back onto
	 * ScreenStack as the return target.
	 */
	private int callerScreenId;
	private ContentItem termsCheck;
	private String message;
	/**
	 * A missing "oldId" argument becomes 0. The value is read only through getOldId.
	 */
	private long oldId;
	/**
	 * Makes onShow do its focus and message work once, on the first display only.
	 */
	private boolean firstShow;
	private FocusListener actionHandler;
	KeyListener2 dialogListener;

	/**
	 * No key listener is passed, so the alert gets no callback from this screen.
	 */
	private static void showAlert(final String title, final String text, final AlertType type) {
		ChatManager.getDialogHost().showTypedAlert(title, text, type, (KeyListener2) null);

	}

	/**
	 * On the first show it focuses the phone field. If a non-empty "msg" argument was supplied, it
	 * also posts a ResultRunnable for this screen through Navigation. Later shows only run the
	 * superclass handling.
	 */
	public final void onShow() {
		super.onShow();
		if (this.firstShow) {
			this.firstShow = false;
			this.phoneField.requestFocus();
			if (this.message != null && !this.message.equals("")) {
				Navigation.getInstance().post(new ResultRunnable(this));
			}
		}

	}

	public ActivationScreen(Bundle args) {
		
		// The ids set here drive onResult: exit -108, confirm -106, continue -104 and help -1. The
		// blank command carries no id.
		this.exitCommand = new CommandItem(Strings.data(97), -108);
		this.confirmCommand = new CommandItem(Strings.data(107), -106);
		this.continueCommand = new CommandItem(Strings.data(254), -104);
		this.helpCommand = new CommandItem(Strings.data(226), -1);
		this.blankCommand = new CommandItem("");
		this.requestId = 0;
		this.firstShow = true;
		this.actionHandler = new DialogActionListener(this);
		this.dialogListener = new ActivationDialogListener(this);
		this.callerScreenId = args.getScreenId();
		this.message = (String) args.get("msg");
		Long oldIdValue = (Long) args.get("oldId");
		// The Bundle value is cast to Long, so a missing key gives null, which maps to 0.
		this.oldId = oldIdValue == null ? 0L : oldIdValue.longValue();
		this.setTransition(Navigation.getInstance().getTransition());
		this.setScrollable(true);
		this.setCyclicFocus(false);
		this.setFocusable(true);

		this.setTitleVisible(false);
		this.setResultListener((ResultListener4) this);
		Bitmap logo = Assets.getImage("93");
		BaseItem logoItem = new BaseItem(logo);
		logoItem.getStyle().setAlignment(4);
		logoItem.getStyle().setMargin(0, 0, 2, 2);
		// Both the continue path and the confirm path in onResult check whether this item is
		// selected before doing anything else.
		this.termsCheck = new IconTextItem(this);
		this.termsCheck.setText(Strings.data(16));
		(this.termsCheck.getStyle()).setMargin(0, 1, 0, 0);
		
		this.termsCheck.getSelectedStyle().setMargin(0, 1, 0, 0);
		(this.termsCheck.getPressedStyle()).setMargin(0, 1, 0, 0);
		(this.termsCheck.getStyle()).setFont(Assets.textFont);
		(this.termsCheck.getSelectedStyle()).setFont(Assets.textFont);
		(this.termsCheck.getPressedStyle()).setFont(Assets.textFont);
		(this.termsCheck.getStyle()).setBgTransparency(0);
		(this.termsCheck.getSelectedStyle()).setBgTransparency(255);
		(this.termsCheck.getPressedStyle()).setBgTransparency(255);
		(this.termsCheck.getStyle()).setBorderWidth(0);
		(this.termsCheck.getSelectedStyle()).setBorderWidth(0);
		(this.termsCheck.getPressedStyle()).setBorderWidth(0);
		(this.termsCheck.getSelectedStyle()).setBgColor(13358824);
		(this.termsCheck.getPressedStyle()).setBgColor(13358824);
		this.termsCheck.setFocusable(true);
		// Focus listeners are attached to this item and both buttons only when the device is not
		// keypad-only.
		if (!AppStore.keypadOnly) {
			this.termsCheck.setFocusListener(this.actionHandler);
		}

		Container content = new Container(new BoxLayoutManager(2));
		TextLabel phoneLabel;
		(phoneLabel = new TextLabel(Strings.data(199))).setTextColor(3355443);
		(phoneLabel.getStyle()).setMargin(0, 2, 10, 10);
		(phoneLabel.getSelectedStyle()).setMargin(0, 2, 10, 10);
		(phoneLabel.getPressedStyle()).setMargin(0, 2, 10, 10);
		(phoneLabel.getStyle()).setAlignment(4);
		Container phoneRow;
		Layout.stylePanel(phoneRow = new Container(new BoxLayoutManager(2)));
		if (AppStore.compactLayout) {
			(phoneRow.getStyle()).setMargin(0, 2, 10, 10);
		} else {
			(phoneRow.getStyle()).setMargin(2, 2, 10, 10);
		}

		this.phoneField = new InputField();
		// Input is capped at 16 characters.
		this.phoneField.setMaxSize(16);
		this.phoneField.setHint(Strings.data(83));
		this.phoneField.setConstraints("123");
		this.phoneField.setConstraint(3);
		phoneRow.add(this.phoneField);
		this.phoneField.setMargin(5, 2, 10, 10);
		String msisdn;
		// A previously saved number from AppStore.statusText takes priority. Otherwise the
		// platform MSISDN property is used, but only when it is longer than 9 characters, so a
		// 10-digit value fills the field and a 9-digit one is ignored.
		if (!AppStore.statusText.equals("")) {
			this.phoneField.setText(AppStore.statusText);
		} else if ((msisdn = System.getProperty("com.nokia.mid.msisdn")) != null && msisdn.length() > 9) {
			this.phoneField.setText(msisdn);
		}

		BaseItem divider;
		(divider = new DividerLabel(this, "")).setGap(6);
		(divider.getStyle()).setMargin(0, 0, 5, 5);
		phoneRow.add(divider);
		this.confirmButton = new Button(this.confirmCommand);
		Layout.applyStyle(this.confirmButton, Assets.buttonFont);
		Layout.styleButton(this.confirmButton);
		phoneRow.add(this.confirmButton);
		(this.confirmButton.getStyle()).setMargin(2, 5, 10, 10);
		(this.confirmButton.getSelectedStyle()).setMargin(2, 5, 10, 10);
		(this.confirmButton.getPressedStyle()).setMargin(2, 5, 10, 10);
		(this.confirmButton.getDisabledStyle()).setMargin(2, 5, 10, 10);
		if (!AppStore.keypadOnly) {
			this.confirmButton.setFocusListener(this.actionHandler);
		}

		TextLabel continueLabel;
		(continueLabel = new TextLabel(Strings.data(112))).setTextColor(3355443);
		(continueLabel.getStyle()).setAlignment(4);
		(continueLabel.getStyle()).setMargin(0, 0, 10, 10);
		this.continueButton = new Button(this.continueCommand);
		Layout.applyStyle(this.continueButton, Assets.buttonFont);
		Layout.stylePrimaryButton(this.continueButton);
		(this.continueButton.getStyle()).setMargin(2, 2, 20, 20);
		(this.continueButton.getSelectedStyle()).setMargin(2, 2, 20, 20);
		(this.continueButton.getPressedStyle()).setMargin(2, 2, 20, 20);
		(this.continueButton.getDisabledStyle()).setMargin(2, 2, 20, 20);
		if (!AppStore.keypadOnly) {
			this.continueButton.setFocusListener(this.actionHandler);
		}

		// The full layout uses a Header with the logo at North, the terms item at South, and the
		// label, number row and continue button stacked at Center. The compact layout sets a title
		// instead and stacks everything directly on the screen, without the logo. There the
		// content container is added while still empty.
		if (!AppStore.compactLayout) {
			this.setLayout(new Header());
			this.addComponent("North", (Component) logoItem);
			this.addComponent("South", (Component) this.termsCheck);
			content.add(phoneLabel);
			content.add(phoneRow);
			content.add(continueLabel);
			content.add(this.continueButton);
			this.addComponent("Center", (Component) content);
		} else {
			this.setTitle(Strings.data(147));
			this.setLayout(new BoxLayoutManager(2));
			(phoneLabel.getStyle()).setMargin(5, 2, 10, 10);
			(phoneLabel.getSelectedStyle()).setMargin(5, 2, 10, 10);
			(phoneLabel.getPressedStyle()).setMargin(5, 2, 10, 10);
			this.add(phoneLabel);
			this.add(phoneRow);
			this.add(continueLabel);
			this.add(this.continueButton);
			this.add(content);
			this.add(this.termsCheck);
		}

		// The menu bar gets help, then exit twice, then the blank command, in that order.
		Vector commands;
		(commands = new Vector()).addElement(this.helpCommand);
		commands.addElement(this.exitCommand);
		commands.addElement(this.exitCommand);
		commands.addElement(this.blankCommand);
		Layout.setAnimated(true);
		this.getMenuBar().setCommands(commands);
		this.setResultListener((ResultListener4) this);
		this.getStyle().setBgColor(15000804);
	}

	/**
	 * Only events from a MenuItem are handled; any other source is ignored.
	 */
	public final void onResult(ActionEvent event) {
		if (event.getSource() instanceof MenuItem) {
			int id = event.getCommand().getId();
			// The label test runs before any id test. Any command labelled Strings.data(97), the
			// text the exit command was built with, resets PendingOp.
			if (event.getCommand().getLabel().equals(Strings.data(97))) {
				PendingOp.reset();
			} else if (event.getCommand().getId() == -108) {
				// The confirm dialog is tagged 14 and is answered through dialogListener.
				ChatManager.getDialogHost().showConfirm(Strings.data(97), Strings.data(22), 14, this.dialogListener);
			} else if (event.getCommand().getId() == -1) {
				Assets.openUrl(Strings.data(141));
			} else {
				// Continue checks that the terms item is selected, then that the trimmed number is
				// non-empty. It shows an alert and returns on the first failure. If both pass, it
				// calls proceed(false) without sending any request.
				if (id == -104) {
					if (!this.termsCheck.isSelected()) {
						showAlert(Strings.data(84), Strings.data(17), AlertType.ERROR);
						return;
					}

					if (this.phoneField.getText().trim().equals("")) {
						showAlert(Strings.data(176), Strings.data(198), AlertType.INFO);
						return;
					}

					this.proceed(false);
				}

				// Confirm applies the same two checks. It then asks a question tagged 11 that
				// shows the trimmed number between Strings.data(53) and Strings.data(54). The
				// answer goes to dialogListener.
				if (id == -106) {
					if (!this.termsCheck.isSelected()) {
						showAlert(Strings.data(84), Strings.data(17), AlertType.ERROR);
						return;
					}

					if (this.phoneField.getText().trim().equals("")) {
						showAlert(Strings.data(176), Strings.data(198), AlertType.INFO);
						return;
					}

					ChatManager.getDialogHost().showQuestion(Strings.data(52), Strings.data(53) + this.phoneField.getText().trim() + Strings.data(54), Strings.data(275), Strings.data(32), 11, this.dialogListener);
				}
			}

		}
	}

	/**
	 * Only an ActivationRequest whose id matches the current requestId counts. The screen closes
	 * the progress dialog, records activation state 119, commits it, and continues with manual set
	 * to false.
	 */
	public final void onRequestSuccess(MediaControl request) {
		if (request instanceof ActivationRequest && request.getId() == this.requestId) {
			ChatManager.getDialogHost().dismiss();
			AppStore.activationState = 119;
			AppStore.commitState();
			this.proceed(false);
		}

	}

	public final void onRequestCancelled(MediaControl request) {
	}

	/**
	 * Failures are filtered by the same request-id match. The error code chooses the message
	 * prefix, and -606 and unknown codes share Strings.data(36). Code 2019 is handled like success
	 * but calls proceed(true). For example, code 2005 produces an alert reading Strings.data(239)
	 * followed by ErrorText.describe(2005).
	 */
	public final void onRequestFailed(MediaControl request) {
		if (request instanceof ActivationRequest && request.getId() == this.requestId) {
			int code;
			String text;
			switch (code = request.getErrorCode()) {
			case 2001:
				text = Strings.data(131);
				break;
			case 2005:
				text = Strings.data(239);
				break;
			case 2011:
				text = Strings.data(93);
				break;
			case 2012:
				text = Strings.data(88);
				break;
			case 2019:
				ChatManager.getDialogHost().dismiss();
				AppStore.activationState = 119;
				AppStore.commitState();
				this.proceed(true);
				return;
			default:
				text = Strings.data(36);
				break;
			case -606:
				text = Strings.data(36);
			}

			ChatManager.getDialogHost().dismiss();
			showAlert(Strings.data(84), text + ErrorText.describe(request.getErrorCode()), AlertType.ERROR);
		}

	}

	/**
	 * Saves the trimmed number as AppStore.statusText. It then pushes a Bundle with action 1 for
	 * callerScreenId and sets requestId to -1. Finally it opens the main menu with action 15 and
	 * screen 122, adding "MANUAL_ACTIVATION"="true" only when manual is true.
	 */
	private void proceed(boolean manual) {
		AppStore.statusText = this.phoneField.getText().trim();
		AppStore.save();
		Bundle back;
		(back = new Bundle()).setAction(1);
		back.setScreenId(this.callerScreenId);
		ScreenStack.push(back);
		this.requestId = -1;
		Bundle next = new Bundle();
		if (manual) {
			next.put("MANUAL_ACTIVATION", "true");
		}

		next.setAction(15);
		next.setScreenId(122);
		ChatManager.getInstance().openMainMenu(next);
	}

	/**
	 * Package-level accessors and helpers that take the screen as an argument, for use by classes
	 * such as the dialog listener.
	 */
	static long getOldId(ActivationScreen screen) {
		return screen.oldId;
	}

	static String getMessage(ActivationScreen screen) {
		return screen.message;
	}

	static void alert(ActivationScreen screen, String title, String text, AlertType type) {
		showAlert(title, text, type);
	}

	static CommandItem getBlankCommand(ActivationScreen screen) {
		return screen.blankCommand;
	}

	/**
	 * Does nothing when the trimmed number is empty. Otherwise it saves the number, takes a new
	 * request id, and queues an ActivationRequest built with this screen. It then shows a progress
	 * dialog tagged 13, and the matching callback later dismisses it.
	 */
	static void sendActivation(ActivationScreen screen) {
		ActivationScreen activation = screen;
		String number;
		if ((number = screen.phoneField.getText().trim()).length() <= 0) {
			return;
		}

		AppStore.statusText = number;
		AppStore.save();
		activation.requestId = AppStore.nextRequestId();
		ActivationRequest request;
		(request = new ActivationRequest(number, activation)).setId(activation.requestId);
		TaskQueue.getInstance().enqueue(request);
		String progressText = Strings.data(204);
		ChatManager.getDialogHost().showProgress(Strings.data(203), progressText, 13, activation.dialogListener);
	}

	/**
	 * The value argument is not read. The call stores 0 in requestId and always returns 0.
	 */
	static int resetRequestId(ActivationScreen screen, int value) {
		screen.requestId = 0;
		return 0;
	}

	/**
	 * Dismisses whichever dialog the shared dialog host is currently showing.
	 */
	static void hideDialog(ActivationScreen screen) {
		ChatManager.getDialogHost().dismiss();
	}
}
