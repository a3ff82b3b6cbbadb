/*
 * Builds a scrollable screen of seven toggle rows, keeps them in step with static flags in
 * AppStore, and syncs those flags with a remote settings service. On a show while
 * AppStore.groupOpen is false, it queues a GetSettingsRequest behind a wait dialog. Once that flag
 * is true, a show only copies the cached flags into the rows. Each sendOptionN queues a
 * SetSettingRequest for one row. The success and failure callbacks act only on a response whose id
 * equals pendingRequestId, so only the latest request counts. The back command resets that id to
 * -1, so any late response is ignored.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class SettingsScreen extends BaseScreen implements
		ResultListener4, Closeable {
	/**
	 * Back command; onResult recognises it by the id -104 or by its name.
	 */
	private CommandItem backCommand = new CommandItem(Strings.data(26), -104);
	private CommandItem titleItem;
	/**
	 * Sequence id of the only request whose response is still acted on; it is reset to -1 to drop
	 * interest in anything in flight.
	 */
	int pendingRequestId = -1;
	private ListRowItem option1;
	private ListRowItem option2;
	private ListRowItem option3;
	private ListRowItem option4;
	private ListRowItem option5;
	private ListRowItem option6;
	private ListRowItem option7;

	boolean saving = false;
	/**
	 * Shared listener that styleItem attaches to every row.
	 */
	private ResultListener4 commandListener = new StateDispatcher(this);

	public SettingsScreen() {
		super(Strings.data(326));
		// Without touch support the second command gets a visible label; with touch it is still
		// added, but with a blank label.
		if (!AppStore.touchSupported)
			titleItem = new CommandItem(Strings.data(231));
		else
			titleItem = new CommandItem("");
		Vector vector;
		(vector = new Vector()).addElement(backCommand);
		vector.addElement(titleItem);
		getCommandBar().setCommands(vector);
		setLayout(new BoxLayoutManager(2));
		setScrollable(true);
		setCyclicFocus(false);
		setTransition(Navigation.getInstance().getTransition());
		SettingsScreen _this =this;
		Container rootContainer;
		(rootContainer = new Container(new BoxLayoutManager(2))).setScrollable(true);
		_this.option1 = new ListRowItem(Strings.data(155));
		_this.option2 = new ListRowItem(Strings.data(327));
		_this.option3 = new ListRowItem(Strings.data(328));
		// Only the fourth row's label depends on orientation; the row still mirrors
		// AppStore.speakerOn.
		if (AppStore.landscape)
			_this.option4 = new ListRowItem(Strings.data(420));
		else
			_this.option4 = new ListRowItem(Strings.data(421));
		_this.option5 = new ListRowItem(Strings.data(330));
		_this.option6 = new ListRowItem(Strings.data(331));
		_this.option7 = new ListRowItem(Strings.data(332));
		// Header button, padded with two spaces, above the first group of five rows.
		rootContainer.addComponent(LayoutHelper
				.createButton(new StringBuffer().append("  ")
						.append(Strings.data(333)).toString()));
		_this.styleItem(_this.option1);
		rootContainer.addComponent(_this.option1);
		_this.styleItem(_this.option2);
		rootContainer.addComponent(_this.option2);
		_this.styleItem(_this.option3);
		rootContainer.addComponent(_this.option3);
		_this.styleItem(_this.option4);
		rootContainer.addComponent(_this.option4);
		_this.styleItem(_this.option5);
		rootContainer.addComponent(_this.option5);
		// Second header, above the last two rows, which send 0 rather than 2 for off.
		rootContainer.addComponent(LayoutHelper
				.createButton(new StringBuffer().append("  ")
						.append(Strings.data(334)).toString()));
		_this.styleItem(_this.option6);
		rootContainer.addComponent(_this.option6);
		_this.styleItem(_this.option7);
		rootContainer.addComponent(_this.option7);
		addComponent(rootContainer);
		// The screen itself handles command-bar events such as Back; see onResult.
		addActionListener((ResultListener4) this);
		getStyle().setBgColor(15000804);
	}

	/**
	 * Fetches from the server only while AppStore.groupOpen is false; onRequestSuccess sets it
	 * true after a successful fetch, so later shows skip the network.
	 */
	protected final void onShow() {
		super.onShow();
		if (!AppStore.groupOpen) {
			ChatManager
					.getDialogHost().showWaitDialog(Strings.data(176), Strings.data(204), 0,
							new StateListener(this));
			GetSettingsRequest request = new GetSettingsRequest(
					this);
			// The id is stored before the request is enqueued, so the response always finds
			// pendingRequestId already matching.
			pendingRequestId = AppStore.nextSequence();
			request.setRequestId(pendingRequestId);
			TaskQueue.getInstance().enqueue(request);
		} else {
			option1.setSelected(AppStore.callActive);
			option2.setSelected(AppStore.videoOn);
			option3.setSelected(AppStore.micMuted);
			option4.setSelected(AppStore.speakerOn);
			option5.setSelected(AppStore.recording);
			option6.setSelected(AppStore.uploading);
			option7.setSelected(AppStore.downloading);
		}
	}

	/**
	 * Gives a row white bold text on a transparent background, an opaque highlight only when
	 * selected, zero padding and a preferred height of 40, and hooks it to commandListener; a null
	 * row is skipped.
	 */
	private void styleItem(ListRowItem item) {
		if (item == null)
			return;
		item.getStyle().setFont(Assets.boldFont);
		item.getPressedStyle().setFont(Assets.boldFont);
		item.getSelectedStyle().setFont(Assets.boldFont);
		item.getStyle().setBgTransparency(0);
		item.getPressedStyle().setBgTransparency(0);
		item.getSelectedStyle().setBgTransparency(255);
		item.getStyle().setFgColor(0xffffff);
		item.getPressedStyle().setFgColor(0xffffff);
		item.getSelectedStyle().setFgColor(0xffffff);
		item.getSelectedStyle().setBgColor(13358824);
		item.addActionListener(commandListener);
		item.setPreferredHeight(40);
		item.getPressedStyle().setPadding(0, 0, 0, 0);
		item.getSelectedStyle().setPadding(0, 0, 0, 0);
		item.getStyle().setPadding(0, 0, 0, 0);
	}

	// Options 1-5 send 1 for on and 2 for off
	final void sendOption1() {
		// Shows a progress message, reads the row's arrow state and queues a request for setting
		// 1; an active arrow sends (1, 1), an inactive one sends (1, 2).
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option1.isArrowActive())
			value = 1;
		else
			value = 2;

		SetSettingRequest request = new SetSettingRequest(
				1, value, this);
		// A fresh id replaces the old one, so a response to an earlier save still in flight no
		// longer matches and is dropped.
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Same flow as sendOption1, for setting 2.
	 */
	final void sendOption2() {
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option2.isArrowActive())
			value = 1;
		else
			value = 2;

		SetSettingRequest request = new SetSettingRequest(
				2, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Same flow, for setting 3.
	 */
	final void sendOption3() {
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option3.isArrowActive())
			value = 1;
		else
			value = 2;

		SetSettingRequest request = new SetSettingRequest(
				3, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Same flow, for setting 4.
	 */
	final void sendOption4() {
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option4.isArrowActive())
			value = 1;
		else
			value = 2;

		SetSettingRequest request = new SetSettingRequest(
				4, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Same flow, for setting 5.
	 */
	final void sendOption5() {
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option5.isArrowActive())
			value = 1;
		else
			value = 2;

		SetSettingRequest request = new SetSettingRequest(
				5, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	// Options 6 and 7 send 1 for on and 0 for off
	final void sendOption6() {
		// Off is sent as 0 here: an active arrow sends (6, 1), an inactive one (6, 0).
		// onRequestSuccess turns any value other than 1 into false, so both encodings of off end
		// as false.
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option6.isArrowActive())
			value = 1;
		else
			value = 0;

		SetSettingRequest request = new SetSettingRequest(
				6, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Same flow as sendOption6, for setting 7.
	 */
	final void sendOption7() {
		ChatManager.showInfoDialog(Strings.data(203),

		Strings.data(201));
		int value;
		if (option7.isArrowActive())
			value = 1;
		else
			value = 0;

		SetSettingRequest request = new SetSettingRequest(
				7, value, this);
		pendingRequestId = AppStore.nextSequence();
		request.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Clearing pendingRequestId before dispatching means that any settings response still in
	 * flight is ignored once the user leaves.
	 */
	public final void onResult(ActionEvent event) {
		if (event.getCommand().getId() == -104
				|| event.getCommand().getName().equals(backCommand.getName())) {
			pendingRequestId = -1;
			ChatManager.getInstance().dispatchRequest();
		}
	}

	public final void onRequestSuccess(
			MediaControl result) {
		// A fetch result counts only if its id is still the pending one.
		if (result instanceof GetSettingsRequest) {
			if (result.getRequestId() == pendingRequestId) {
				LongHashMap opts;
				HashEnumerator iter;
				int _key;
				int _val;
				// Copies each returned key into its AppStore flag: value 1 gives true and any
				// other value gives false. Keys outside 1 to 7 match no case and are ignored.
				// Flags whose key is absent from the map keep their old value.
				for (iter = (opts = ((GetSettingsRequest) result)
						.getSettings()).keys(); iter.hasNext();) {
					_key = (int) iter.next();
					_val = (int) opts.get(_key);
					switch (_key) {
					case 1:
						if (_val == 1)
							AppStore.callActive = true;
						else
							AppStore.callActive = false;
						break;

					case 2:
						if (_val == 1)
							AppStore.videoOn = true;
						else
							AppStore.videoOn = false;
						break;

					case 3:
						if (_val == 1)
							AppStore.micMuted = true;
						else
							AppStore.micMuted = false;
						break;

					case 4:
						if (_val == 1)
							AppStore.speakerOn = true;
						else
							AppStore.speakerOn = false;
						break;

					case 5:
						if (_val == 1)
							AppStore.recording = true;
						else
							AppStore.recording = false;
						break;

					case 6:
						if (_val == 1)
							AppStore.uploading = true;
						else
							AppStore.uploading = false;
						break;

					case 7:
						if (_val == 1)
							AppStore.downloading = true;
						else
							AppStore.downloading = false;
						break;
					}
				}

				// Marks the settings as loaded so that later shows skip the fetch, then updates
				// the rows and closes the wait dialog.
				AppStore.groupOpen = true;
				option1.setSelected(AppStore.callActive);
				option2.setSelected(AppStore.videoOn);
				option3.setSelected(AppStore.micMuted);
				option4.setSelected(AppStore.speakerOn);
				option5.setSelected(AppStore.recording);
				option6.setSelected(AppStore.uploading);
				option7.setSelected(AppStore.downloading);
				ChatManager.getDialogHost().closeDialog();
			}
		} else if (result instanceof SetSettingRequest) {
			// The saved value is taken from the request itself, not from the row, so the row is
			// set to exactly what was sent.
			if (result.getRequestId() == pendingRequestId) {
				ChatManager.dismissDialog();
				SetSettingRequest req = (SetSettingRequest) result;
				int _opt = req.getOption();
				int _v = req.getValue();
				switch (_opt) {
				case 1:
					AppStore.callActive = _v == 1;
					option1.setSelected(AppStore.callActive);
					// Reads the first row's arrow state after setSelected has run and stores it in
					// AppStore.notifyPopup.
					AppStore.notifyPopup = option1.isArrowActive();
					break;

				case 2:
					AppStore.videoOn = _v == 1;
					option2.setSelected(AppStore.videoOn);
					break;

				case 3:
					AppStore.micMuted = _v == 1;
					option3.setSelected(AppStore.micMuted);
					break;

				case 4:
					AppStore.speakerOn = _v == 1;
					option4.setSelected(AppStore.speakerOn);
					break;

				case 5:
					AppStore.recording = _v == 1;
					option5.setSelected(AppStore.recording);
					break;

				case 6:
					AppStore.uploading = _v == 1;
					option6.setSelected(AppStore.uploading);
					break;

				case 7:
					AppStore.downloading = _v == 1;
					option7.setSelected(AppStore.downloading);
					break;
				}
				// Clears saving, then confirms the save with an info alert whose text is a fixed
				// literal rather than a Strings entry.
				saving = false;
				ChatManager.getDialogHost().showAlert(Strings.data(176),
						"Thay \u0111\u1ed5i c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng.",
						AlertType.INFO, null);
			}
		}
	}

	public final void onRequestCancelled(
			MediaControl request) {
	}

	/**
	 * Resets one row, numbered 1 to 7 as in the requests, from its cached flag; any other index
	 * does nothing.
	 */
	final void refreshOption(int index) {
		switch (index) {
		case 1:
			option1.setSelected(AppStore.callActive);
			break;

		case 2:
			option2.setSelected(AppStore.videoOn);
			break;

		case 3:
			option3.setSelected(AppStore.micMuted);
			break;

		case 4:
			option4.setSelected(AppStore.speakerOn);
			break;

		case 5:
			option5.setSelected(AppStore.recording);
			break;

		case 6:
			option6.setSelected(AppStore.uploading);
			break;

		case 7:
			option7.setSelected(AppStore.downloading);
			break;
		}
	}

	/**
	 * Both branches build the alert text as a prefix followed by ErrorText's message for the code.
	 * Codes -606 and -607 take the prefix Strings.data(36) and every other code takes
	 * Strings.data(94). For example, -607 gives Strings.data(36) plus ErrorText.getMessage(-607).
	 */
	public final void onRequestFailed(
			MediaControl err) {
		if (err instanceof SetSettingRequest) {
			if (err.getRequestId() == pendingRequestId) {
				// A failed save dismisses the progress dialog and passes this screen and the
				// failed request to OptionErrorListener.
				ChatManager.dismissDialog();
				int code = err.getErrorCode();
				System.out.println(new StringBuffer().append("iErrorCode = ")
						.append(code).toString());
				String displayMsg;
				if (code == -606 || code == -607)
					displayMsg = Strings.data(36);
				else
					displayMsg = Strings.data(94);
				String msg = new StringBuffer().append(displayMsg)
						.append(ErrorText.getMessage(err.getErrorCode())).toString();
				ChatManager.getDialogHost().showAlert(Strings.data(84), msg,
						AlertType.INFO, new OptionErrorListener(this, err));
			}
		} else if (err instanceof GetSettingsRequest) {
			if (err.getRequestId() == pendingRequestId) {
				int code = err.getErrorCode();
				String displayMsg;
				if (code == -606 || code == -607)
					displayMsg = Strings.data(36);
				else
					displayMsg = Strings.data(94);
				String msg = new StringBuffer().append(displayMsg)
						.append(ErrorText.getMessage(err.getErrorCode())).toString();
				// The wait dialog is closed before the alert; SettingsErrorListener clears the
				// pending id when a key is released on the alert.
				ChatManager.getDialogHost().closeDialog();
				ChatManager.getDialogHost().showAlert(Strings.data(84), msg,
						AlertType.INFO, new SettingsErrorListener(this));
			}
		}
	}

	/**
	 * Static accessors that give other classes in the package access to the private rows.
	 */
	static ListRowItem getOption1(SettingsScreen _this) {
		return _this.option1;
	}

	static ListRowItem getOption2(SettingsScreen _this) {
		return _this.option2;
	}

	static ListRowItem getOption3(SettingsScreen _this) {
		return _this.option3;
	}

	static ListRowItem getOption4(SettingsScreen _this) {
		return _this.option4;
	}

	static ListRowItem getOption5(SettingsScreen _this) {
		return _this.option5;
	}

	static ListRowItem getOption6(SettingsScreen _this) {
		return _this.option6;
	}

	static ListRowItem getOption7(SettingsScreen _this) {
		return _this.option7;
	}

	/**
	 * Copies all seven cached flags into their rows, as the cached branch of onShow does.
	 */
	static void restoreOptions(SettingsScreen screen) {
		screen.option1.setSelected(AppStore.callActive);
		screen.option2.setSelected(AppStore.videoOn);
		screen.option3.setSelected(AppStore.micMuted);
		screen.option4.setSelected(AppStore.speakerOn);
		screen.option5.setSelected(AppStore.recording);
		screen.option6.setSelected(AppStore.uploading);
		screen.option7.setSelected(AppStore.downloading);
	}
}
