/*
 * Shows one sticker category: a header with an icon, the category name and an action button
 * (download or delete, plus rename when an update is offered), above a 240 by 240 preview. On
 * first show a FetchRunnable runs. The upload and rename commands submit a query packet and store
 * its sequence in pendingRequestId, so onEventReceived and onEventFailed handle only the matching
 * response with command 172. Results go either straight to StickerDbCache or, for categories not
 * of type 3, to a ListController built from typed id pairs. Completion, error codes and progress
 * arrive through onReady, onIndex and onRange. AppStore.selectedIndex is used as a counter that is
 * checked against 10 before an upload.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class StickerEditScreen extends BaseScreen
  implements EventListener,
  ResultListener4, CacheListener {
  /**
   * Command ids handled in onResult: editButton carries either the upload id or the delete id, and
   * renameButton carries the rename id.
   */
  private int uploadAction = 110;
  private int deleteAction = 1101;
  private int renameAction = 1102;
  private CommandItem firstButton = new CommandItem(Strings.get(26), -104);
  /**
   * Replaced in the constructor by an item whose label depends on touch support.
   */
  private CommandItem secondButton = new CommandItem("Ch\u1ecdn", -109);
  private CommandItem editButton = new CommandItem(Strings.get(74), uploadAction);
  private CommandItem renameButton = new CommandItem(Strings.get(260), renameAction);
  private StickerCategory stickerCategory;
  private Vector stickers = new Vector();
  private BaseItem footerLabel;
  private BaseItem previewPanel;
  /**
   * When true, the bottom panel shows the action and rename buttons side by side; onReady clears
   * it after a successful update.
   */
  boolean hasUpdatesAction;
  private Container contentPanel;
  private BaseItem captionLabel;
  private boolean firstShow;
  /**
   * Sequence of the last submitted query packet, or -1 when no response is awaited; responses with
   * any other request id are ignored.
   */
  int pendingRequestId;
  private Button actionItem;
  private Button renameItem;
  private ListController stickerList;

  public StickerEditScreen(Bundle paramBundle)
  {
    super(Strings.get(74));
    this.actionItem = null;
    this.renameItem = null;
    this.footerLabel = null;
    this.stickerList = null;
    this.hasUpdatesAction = false;
    this.contentPanel = null;
    this.firstShow = true;
    this.pendingRequestId = -1;
    this.previewPanel = new StickerPreviewItem(this);
    Navigation.getInstance().setTitle(Strings.get(74));
    // Defaults to true when the bundle lacks "isDownloadable"; it later picks the upload command
    // over the delete command.
    boolean bool = true;
    Object localObject;
    if (paramBundle != null)
    {
      if ((localObject = paramBundle.get("StickerCategory")) != null) {
        this.stickerCategory = ((StickerCategory)localObject);
      }
      if ((localObject = paramBundle.get("isDownloadable")) != null) {
        bool = ((Boolean)localObject).booleanValue();
      }
      if ((localObject = paramBundle.get("isHasUpdatesAction")) != null) {
        this.hasUpdatesAction = ((Boolean)localObject).booleanValue();
      }
    }
    if (AppStore.touchSupported) {
      this.secondButton = new CommandItem("", -109);
    }
    else {
      this.secondButton = new CommandItem("Ch\u1ecdn", -109);
    }
    localObject = new Vector();
    ((Vector)localObject).addElement(this.firstButton);
    ((Vector)localObject).addElement(this.secondButton);
    getCommandBar().setCommands((Vector)localObject);
    setCommandListener(this);
    setScrollableY(true);
    setCyclicFocus(true);
    setSmoothScrolling(false);
    setLayout(new BoxLayoutManager(2));
    Size2 localObject2 = new Size2(240, 240);
    this.previewPanel.setSize((Size2)localObject2);
    this.previewPanel.setMinHeight(((Size2)localObject2).getHeight());
    this.previewPanel.setMaxHeight(((Size2)localObject2).getHeight());
    this.contentPanel = new Container(new Header());
    this.footerLabel = new BaseItem(Assets.getIcon("8"));
    // Without a category, the caption is the empty string.
    localObject = "";
    if (this.stickerCategory != null) {
      localObject = this.stickerCategory.getName();
    }
    this.captionLabel = new BaseItem((String)localObject);
    this.captionLabel.getStyle().setTextColor(3355443);
    this.renameItem = new Button(this.renameButton);
    LayoutHelper.applyStyle(this.renameItem, Assets.tinyFont);
    LayoutHelper.styleScreen(this.renameItem);
    // A non-downloadable category gets the delete command and the alternate style; otherwise the
    // button gets the upload command.
    if (!bool)
    {
      this.editButton = new CommandItem(Strings.get(67), this.deleteAction);
    }
    else
    {
      this.editButton = new CommandItem(Strings.get(74), this.uploadAction);
    }
    this.actionItem = new Button(this.editButton);
    LayoutHelper.applyStyle(this.actionItem, Assets.tinyFont);
    if (!bool) {
      LayoutHelper.styleScreenOrDefault(this.actionItem);
    }
    else {
      LayoutHelper.styleScreen(this.actionItem);
    }
    this.actionItem.getStyle().setPadding(5, 5, 5, 5);
    this.actionItem.getHighlightStyle().setPadding(5, 5, 5, 5);
    this.actionItem.getPressedStyle().setPadding(5, 5, 5, 5);
    this.renameItem.getStyle().setPadding(5, 5, 5, 5);
    this.renameItem.getHighlightStyle().setPadding(5, 5, 5, 5);
    this.renameItem.getPressedStyle().setPadding(5, 5, 5, 5);
    // Must run after actionItem exists, since it places that button into the South slot of
    // contentPanel.
    refreshBottomPanel();
    this.contentPanel.add("West", this.footerLabel);
    this.contentPanel.add("Center", this.captionLabel);
    addItem(this.contentPanel);

    this.contentPanel.getStyle().setPadding(5, 5, 5, 5);
    LayoutHelper.styleLabel(this.contentPanel);
    addItem(this.previewPanel);

    getStyle().setBackgroundColor(15000804);
  }

  private static void incrementCounter() {
    AppStore.selectedIndex += 1;
  }

  public final void keyPressed(int paramInt)
  {
    // Example for key -2: a focused item at y 500 on a 320-high screen gives scroll 180. Key -1
    // returns to the top.
    if (paramInt == -2)
    {
      if (getFocusedItem() != null)
      {
        int i = getFocusedItem().getY() - getHeight();
        setScrollY(i);
      }
    }
    else if (paramInt == -1) {
      setScrollY(0);
    }
    else {
      super.keyPressed(paramInt);
    }
  }

  final void refreshBottomPanel() {
    // With an update action, both buttons share a one-row, two-column grid. Otherwise the action
    // button is detached from any earlier parent, such as that grid, and placed alone; this is how
    // onReady switches layouts after clearing hasUpdatesAction.
    if (this.hasUpdatesAction) {
      Container localContainer = new Container(new GridLayout(1, 2));
      localContainer.addItem(this.actionItem);
      localContainer.addItem(this.renameItem);
      this.contentPanel.add("South", localContainer);
      this.actionItem.invalidate();
    } else {
      if (this.actionItem.getParent() != null)
        this.actionItem.getParent().removeChild(this.actionItem);
      this.contentPanel.add("South", this.actionItem);
      this.actionItem.invalidate();
    }
  }

  final void sendRequest(Bitmap paramImage) {
    Navigation.getInstance().execute(new ImageSetRunnable(this, paramImage));
  }

  protected final void onShow() {
    super.onShow();
    // The flag makes the fetch run only on the first show, not on every later return to this
    // screen.
    if (this.firstShow) {
      this.firstShow = false;
      startFetch();
    }
  }

  private void startFetch() {
    Navigation.getInstance().execute(new FetchRunnable(this));
  }

  final void pickPreviewImage() {
    Bitmap localImage;
    // If the downloader returns a bitmap at once, it is shown now; otherwise the preview is left
    // unchanged here.
    if ((this.stickerCategory != null) && 
      ((localImage = Downloader.getInstance().fetch(this.stickerCategory.getUrl(), -1, 100, AppStore.cacheDir, new ResultListener(this))) != null))
      this.previewPanel.setImage(localImage);
  }

  protected final void onHide()
  {
    super.onHide();

    Navigation.getInstance().execute(new UpdateRunnable(this));
  }

  public final void onResult(ActionEvent paramActionEvent) {
    if (paramActionEvent.getCommand() != null)
    {
      int i;
      // Id -104 abandons any awaited response by clearing pendingRequestId before the request
      // dispatch.
      if ((i = paramActionEvent.getCommand().getId()) == -104) {
        this.pendingRequestId = -1;
        ChatManager.getInstance().dispatchRequest();
      } else {
        String str;
        StickerEditScreen localStickerEditScreen;
        if (i == this.uploadAction) {
          localStickerEditScreen = this;
          // Uploads are refused once the counter reaches 10. Below that, a confirm dialog opens
          // and a query packet is submitted, and its sequence becomes the awaited request id.
          if (AppStore.selectedIndex >= 10) {
            ChatManager.getDialogHost()
              .showAlert(Strings.get(84), new StringBuffer().append(Strings.get(366)).append(" ").append(10).append(" ").append(Strings.get(367)).toString(), AlertType.ERROR, null);
          } else {
            str = new StringBuffer().append(Strings.get(361)).append(" ").append(localStickerEditScreen.stickerCategory.getName()).append("...").toString();
            ChatManager.getDialogHost().showConfirm(Strings.get(201), str, new DownloadDialogListener(localStickerEditScreen));
            if (localStickerEditScreen.stickerCategory != null) {
              RequestPacket localRequestPacket = RequestPacket.createQueryPacket(localStickerEditScreen.stickerCategory.getId(), localStickerEditScreen);
              localStickerEditScreen.pendingRequestId = localRequestPacket.getSequence();
              JobRunner.getInstance().submit(localRequestPacket);
            }
          }
        } else if (i == this.deleteAction) {
          localStickerEditScreen = this;
          if (localStickerEditScreen.stickerCategory != null) {
            // The wording of the choice message depends on whether the category is of type 3;
            // StickerDeleteListener handles the answer.
            ChatManager.getDialogHost().showChoice(Strings.get(67), new StringBuffer().append("B\u1ea1n mu\u1ed1n x\u00f3a b\u1ed9 ").append(localStickerEditScreen.stickerCategory.getType() == 3 ? "k\u00ed t\u1ef1 \"" : "h\u00ecnh \u0111\u1ed9ng \"").append(localStickerEditScreen.stickerCategory.getName()).append("\"?").toString(), Strings.get(67), Strings.get(163), 1, new StickerDeleteListener(localStickerEditScreen));
          }
        }
        else if (i == this.renameAction) {
          localStickerEditScreen = this;
          str = new StringBuffer().append(Strings.get(401)).append(" ").append(localStickerEditScreen.stickerCategory.getName()).append("...").toString();
          ChatManager.getDialogHost().showConfirm(Strings.get(201), str, new UpdateDialogListener(localStickerEditScreen));
          if (localStickerEditScreen.stickerCategory != null) {
            // Called with true, finishEditing removes the cached category and refetches but leaves
            // the button and the counter as they are; the category is then queried again.
            localStickerEditScreen.finishEditing(true);
            RequestPacket localRequestPacket = RequestPacket.createQueryPacket(localStickerEditScreen.stickerCategory.getId(), localStickerEditScreen);
            localStickerEditScreen.pendingRequestId = localRequestPacket.getSequence();
            JobRunner.getInstance().submit(localRequestPacket);
          }
        }
      }
    }
  }
  private static void resetEditorState() {
    // Walks the screen stack from the top down, zeroes the offsets of the first bundle with type
    // 29 and code 157, then stops. Without such a bundle, nothing changes.
    for (int i = ScreenStack.size() - 1; i >= 0; i--) {
      Bundle localBundle;
      int j;
      if ((localBundle = ScreenStack.get(i)) != null)
        if ((j = localBundle.getType()) == 29) {
          if (localBundle.getCode() == 157) {
            localBundle.setOffsetX(0);
            localBundle.setOffsetY(0);
            return;
          }
        }
    }
  }

  final void finishEditing(boolean paramBoolean)
  {
    // The cached category is queued for deletion in both modes.
    StickerDbCache.getInstance().queueDeleteCategory(this.stickerCategory.getId());

    // With false, the button returns to the upload command and the counter drops by one, never
    // below zero.
    if (!paramBoolean) {
      this.editButton = new CommandItem(Strings.get(74), this.uploadAction);
      if (this.actionItem != null) {
        this.actionItem.setCommand(this.editButton);
        LayoutHelper.styleScreen(this.actionItem);
        this.actionItem.invalidate();
      }
      this.refreshLayout();
      if (AppStore.selectedIndex > 0) {
        AppStore.selectedIndex -= 1;
      }
    }
    resetEditorState();
    startFetch();
  }

  public final void onEventReceived(ResponsePacket packet) {
    int requestId;
    short status;
    StickerListResponse body;
    // Only the response to the awaited request, with command 172 and a non-null body, is handled;
    // anything else is dropped without notice.
    if ((requestId = packet.getRequestId()) == this.pendingRequestId) {
      if ((status = packet.getCommand()) == 172) {
        if ((body = (StickerListResponse)packet.getBody()) != null) {
          Vector received = body.getItems();
          // Type 3 categories are stored at once. A non-empty list switches the button to delete,
          // shows success, raises the counter and queues the items with byte 30. An empty or null
          // list shows an error alert instead.
          if (this.stickerCategory.getType() == 3) {
            if (this.stickerCategory != null && received != null && !received.isEmpty()) {
              this.stickerList = null;
              resetActionButton();
              showSuccessAlert();
              incrementCounter();
              StickerDbCache.getInstance().queueSticker(this.stickerCategory, received, (byte)30);
              resetEditorState();
            } else {
              ChatManager.getDialogHost().dismiss();
              ChatManager.getDialogHost().showAlert(Strings.get(84), Strings.get(94), AlertType.ERROR, null);
            }
          }
          else
          {
            // The raw items are kept for onReady, which queues them to the cache.
            this.stickers = received;
            Vector localVector = new Vector();
            // Each item of type 1 to 3 becomes {10, id}, and each of type 4 to 6 becomes {11, id};
            // null items and other types are skipped. Example: types 2, 5, 7 with ids 4, 8, 9 give
            // {10, 4} and {11, 8}.
            for (int i = 0; i < received.size(); i++) {
              StickerData localStickerData;
              if ((localStickerData = (StickerData)received.elementAt(i)) != null)
                switch (localStickerData.getType()) {
                case 2:
                case 1:
                case 3:
                  localVector.addElement(new int[] { 10, localStickerData.getId() });
                  break;
                case 5:
                case 4:
                case 6:
                  localVector.addElement(new int[] { 11, localStickerData.getId() });
                }
            }
            this.stickerList = new ListController(this);
            this.stickerList.setData(localVector);
          }
        }
      }
    }
  }

  public final void onEventFailed(ResponsePacket paramResponsePacket) {
    int i = paramResponsePacket.getCode();
    short s;
    // Failures are reported only for command 172 and only when they belong to the awaited request.
    if ((s = paramResponsePacket.getCommand()) == 172)
      if (this.pendingRequestId == paramResponsePacket.getRequestId())
        showErrorCode(i);
  }

  private void showSuccessAlert()
  {
    ChatManager.getDialogHost().dismiss();
    ChatManager.getDialogHost().showAlert(Strings.get(176), Strings.get(362), AlertType.INFO, null);
  }

  private void showErrorCode(int paramInt)
  {
    // Dismisses the open dialog first so the alert replaces it. The message is a fixed prefix
    // followed by the text ErrorText gives for the code.
    ChatManager.getDialogHost().dismiss();
    String str1 = Strings.get(55);
    String str2 = new StringBuffer().append(str1).append(ErrorText.getMessage(paramInt)).toString();
    ChatManager.getDialogHost().showAlert(Strings.get(84), str2, AlertType.INFO, null);
  }

  private void resetActionButton() {
    // Switches the action button to the delete command and its alternate style, then relays out
    // the screen.
    this.editButton = new CommandItem(Strings.get(67), this.deleteAction);
    if (this.actionItem != null) {
      this.actionItem.setCommand(this.editButton);
      LayoutHelper.styleScreenOrDefault(this.actionItem);
      this.actionItem.invalidate();
    }
    refreshLayout();
  }

  public final void onReady() {
    // Drops the list controller, switches to delete, reports success and refetches, then caches
    // the kept items with byte 20.
    this.stickerList = null;
    resetActionButton();
    showSuccessAlert();
    startFetch();
    if (this.stickerCategory != null) {
      if ((this.stickers != null) && (!this.stickers.isEmpty())) {
        if (this.stickerCategory.getCount() > this.stickerCategory.getMax())
          this.stickerCategory.setCount(this.stickerCategory.getCount());
        StickerDbCache.getInstance().queueSticker(this.stickerCategory, this.stickers, (byte)20);
        resetEditorState();
        // After an update, the flag is cleared and the bottom panel is rebuilt with the single
        // button, and the counter is not raised; a first add raises it instead.
        if (this.hasUpdatesAction) {
          resetActionButton();
          this.hasUpdatesAction = false;
          refreshBottomPanel();
        } else {
          incrementCounter();
        }
      }
    }
  }

  public final void onIndex(int paramInt)
  {
    this.stickerList = null;
    // Code -107 drops the controller without an alert; every other code is shown as an error.
    if (paramInt != -107)
      showErrorCode(paramInt);
  }

  public final void onRange(int paramInt1, int paramInt2) {
    // Integer percentage: 30 of 120 gives 25. paramInt2 must not be zero, or the division throws
    // ArithmeticException.
    int i = paramInt1 * 100 / paramInt2;
    ChatManager.getDialogHost().setProgress(i);
  }

  /**
   * Package-level static accessors that give other classes of the package access to these private
   * fields.
   */
  static BaseItem getFooterLabel(StickerEditScreen screen) {
    return screen.footerLabel;
  }

  static StickerCategory getStickerCategory(StickerEditScreen screen) {
    return screen.stickerCategory;
  }

  static BaseItem getPreview(StickerEditScreen screen) {
    return screen.previewPanel;
  }

  static ListController getStickerList(StickerEditScreen screen) {
    return screen.stickerList;
  }
}
