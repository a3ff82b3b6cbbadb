/*
 * Lets the user type a status text and send it. The Send command (id -100) posts a RunnableTask
 * through runInBackground only when the trimmed text is nonblank, while Close (id -200) posts with
 * no task. submit shows an info dialog and queues an UpdateStatusRequest with this form as its
 * listener. The success and failure callbacks dismiss the dialog, close the form through showInfo
 * and showConfirm, and pass either the text or an error message to the TextCallback.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public class ReviewForm extends BaseForm implements PointListener, ResultListener4, Closeable {
    private CommandItem sendCommand;
    private CommandItem closeCommand;
    private InputField inputField;
    private SymbolListener uploadCallback;
    /**
     * Receives onSubmit with the sent text or onChange with an error message; may be null.
     */
    private TextCallback listener;
    /**
     * Label for the send command, restored by onPosition while the input holds text.
     */
    private String contentId;

    public final void setListener(TextCallback listener) {
        this.listener = listener;
    }

    protected final void onStateChanged(MenuItem item) {
    }
    
    public final TextCallback getListener() {
        return this.listener;
    }
    /**
     * Blank text with the Send id does nothing, because the second check only matches -200.
     */
    public final void onResult(ActionEvent event) {
        if(event.getCommand().getId() == -100) {
            if (!this.inputField.getText().trim().equals("")) {
                this.runInBackground(new RunnableTask(this));
                return;
            }
        }if(event.getCommand().getId() == -200)
            this.runInBackground(null);
    }
    
    /**
     * The runnable, or null for Close, is wrapped in a CallbackRunnable and posted to the
     * navigation queue rather than run here.
     */
    private void runInBackground(Runnable runnable) {
        Navigation.getInstance().post(new CallbackRunnable(this, runnable));
    }
    
	/**
	 * Does nothing before the input field exists.
	 */
	protected void submit() {
        if (inputField != null) {
            App2.showInfoDialog(Strings.getString(203), Strings.getString(201));
            UpdateStatusRequest request = new UpdateStatusRequest(inputField.getText().trim(), this);
            TaskQueue.getInstance().enqueue(request);
		}
	}

	public final String getText() {
		if(inputField == null) {
			return "";
		} else {
			return inputField.getText();
		}
	}

	/**
	 * value serves as both the send command's label and contentId, placeholder is shown in the
	 * empty input, and reviewTitle labels the header button placed North above the input.
	 */
	public ReviewForm(String reviewTitle, String value, String placeholder) {
        this.closeCommand = new CommandItem("\u0110\u00f3ng", -200);
        this.uploadCallback = new UploadCallback(this);
        this.setLayout(new BorderLayoutManager());
        this.contentId = value;
        this.sendCommand = new CommandItem(value, -100);
        this.setFocusable(false);
        Vector value2 = new Vector();
        value2.addElement(this.closeCommand);
        value2.addElement(this.closeCommand);
        value2.addElement(this.sendCommand);
        DisplayUtil.setFullScreen(true);
        this.getMenu().setCommands(value2);
        this.setCommandListener(this);
        this.getStyle().setBackgroundColor(15000804);
        this.getStyle().setBorder(Border.createRoundBorder(15, 15, 11711154, false));
        this.inputField = new PromptForm(this);
        this.inputField.setAlignment(0);
        this.inputField.setEditable(true);
        this.inputField.setSingleLine(false);
        this.inputField.setFocusable(false);
        // The input is three rows tall, 120 pixels high at the layout width, and can grow to 480.
        this.inputField.setRows(3);
        this.inputField.setBordered(true);
        this.inputField.setPadding(5, 5, 5, 5);
        this.inputField.setMargin(3, 3, 6, 3);
        this.inputField.setMaxHeight(480);
        this.inputField.setPointListener(this);
        this.inputField.setSize(new Size2(LayoutHelper.width, 120));
        this.inputField.setPlaceholder(placeholder);
        final ButtonWidget button = new ButtonWidget(this, reviewTitle);
        button.getStyle().setFont(Fonts.boldFont);
        button.getStyle().setForeground(3355443);
        button.getStyle().setBorderWidth(4);
        this.add("North", button);
        this.add("Center", this.inputField);
        this.getStyle().setPadding(0, 5, 5, 5);
    }
    
    protected final void onShown() {
        super.onShown();
        if (this.inputField != null) {
            this.inputField.onFocusGained();
        }
    }
    
    public final void refreshContent() {
        Navigation.getInstance().post(new LayoutTask2(this));
    }
    
    /**
     * The text is read after showInfo has closed the form, from the field this form still holds.
     */
    public final void onRequestSuccess(final MediaControl mediaControl) {
        App2.dismissDialog();
        App2.getDialogHost().show(Strings.getString(176), "Cập nhật cảm nghĩ thành công.", AlertType.INFO, null);
        this.showInfo();
        if (this.listener != null) {
            this.listener.onSubmit(this.inputField.getText().trim());
        }
    }
    
    public final void onRequestCancelled(final MediaControl mediaControl) {
    }
    
    /**
     * Failures from other request types only dismiss the dialog.
     */
    public final void onRequestFailed(final MediaControl mediaControl) {
        App2.dismissDialog();
        if (mediaControl instanceof UpdateStatusRequest) {
            String string = null;
            // getDuration gives the request's status code. Codes 2014, 2016 and 2015 get their own
            // messages, while -606 and every other code share message 36.
            switch (mediaControl.getDuration()) {
                case 2014: {
                    string = Strings.getString(91);
                    break;
                }
                case 2016: {
                    string = Strings.getString(92);
                    break;
                }
                case 2015: {
                    string = Strings.getString(90);
                    break;
                }
                default: {
                    string = Strings.getString(36);
                    break;
                }
                case -606: {
                    string = Strings.getString(36);
                    break;
                }
            }
            this.showInfo();
            if (this.listener != null) {
                this.listener.onChange(string);
            }
        }
    }
    
    /**
     * Called by the input field as its point listener; the send command shows contentId while the
     * trimmed text is nonempty and an empty label otherwise.
     */
    public final void onPosition(final int n, final int n2) {
        if (this.inputField != null) {
            if (this.inputField.getText().trim().length() > 0) {
                this.getMenu().submitResult(this.contentId, this.sendCommand);
            }
            else {
                this.getMenu().submitResult("", this.sendCommand);
            }
        }
    }
    
    /** Closes the form (SendForm defers it and tells its listener). */
    public void showConfirm() {
        this.dispose();
    }

    /**
     * showInfo and beginSubmit both route through showConfirm, so overriding it changes both.
     */
    final void showInfo() {
        this.showConfirm();
    }

    final void beginSubmit() {
        this.showConfirm();
    }

    static InputField getInputField(final ReviewForm reviewForm) {
        return reviewForm.inputField;
    }
    
    /**
     * Opens the emoticon picker wired to uploadCallback, unless one is already active.
     */
    static void startCapture(final ReviewForm reviewForm) {
        if (!EmoticonScreen.isActive()) {
            EmoticonScreen picker = EmoticonScreen.getInstance(true, 0, null);
            picker.setListener(reviewForm.uploadCallback);
            picker.openPicker();
        }
    }

	final void clearInput() {
		if (inputField != null) {
			inputField.setText("");
		}
	}
}
