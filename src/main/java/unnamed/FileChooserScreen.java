/*
 * Screen that hosts a FileBrowserScreen and turns the file the user picks into a result for
 * another screen, with the request code from the incoming Bundle choosing how. The listener
 * objects attached to the list call back through the static helpers at the bottom, and a chosen
 * path ends up in handleFileSelected. Codes 178, 179 and 156 go through openFile, which scales the
 * image into a temp file behind a progress dialog when AppStore.soundEnabled is set. Code 103
 * starts a Connection whose outcome arrives in onFinished or onFailed, and any other code writes
 * the path into the Bundle on top of ScreenStack. Leaving by back or with a returned path first
 * calls releaseMemory.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FileChooserScreen extends BaseScreen implements UploadListener, ResultListener4 {
   private FileBrowserScreen list;
   /**
    * The ids -150 and -104 are what onResult matches to tell back from select.
    */
   private CommandItem backCommand = new CommandItem(Strings.data(50), -150);
   private CommandItem selectCommand = new CommandItem(Strings.data(26), -104);
   private CommandItem cameraCommand = null;
   /**
    * Copied from the incoming Bundle; picks the branch in handleFileSelected, and code 156 also
    * sets returnToCaller.
    */
   private int requestCode;
   private String imagePath = "";
   private boolean returnToCaller = false;
   private boolean firstShow = true;
   Connection fileLoader;
   String startPath = "";
   private ImageScaleRequest downloader;
   /**
    * Temporary file to delete when the upload ends; empty means there is nothing to delete. Only
    * loadFile sets it, and only when deleteAfter is true.
    */
   private String pendingPath = "";
   private boolean returned = false;
   boolean loaded = false;
   private SelectionListener selectListener = new SelectionHandler(this);
   private FileCallback cancelListener = new AvatarPickHandler(this);

   public FileChooserScreen(Bundle params) {
      super("Chọn tập tin");
      this.setLayout(new BorderLayoutManager());
      this.setScrollable(false);
      // Touch devices get an empty camera label and key devices get a text label; both are put on
      // the command bar.
      if (AppStore.touchSupported) {
         this.cameraCommand = new CommandItem("");
      } else {
         this.cameraCommand = new CommandItem(Strings.data(231));
      }

      // The cast selects the ResultListener4 form, so command presses arrive in onResult.
      this.setCommandListener((ResultListener4)this);
      Vector commands;
      (commands = new Vector()).addElement(this.backCommand);
      commands.addElement(this.selectCommand);
      commands.addElement(this.cameraCommand);
      SoftKeyBar.setEnabled(true);
      this.getCommandBar().setCommands(commands);
      this.list = new FileBrowserScreen();
      this.list.setFilter(this.selectListener);
      this.list.setCallback(this.cancelListener);
      this.add((Object)"Center", (Component)this.list);
      // With a null Bundle, requestCode stays 0, which falls into the last branch of
      // handleFileSelected.
      if (params != null) {
         this.requestCode = params.getCode();
         if (this.requestCode == 156) {
            this.returnToCaller = true;
         }

         if (params.get("$IMAGEPATH$") != null) {
            this.imagePath = (String)params.get("$IMAGEPATH$");
         }
      }

      this.getStyle().setBackgroundColor(15000804);
   }

   /**
    * Only the first show posts a RefreshTask and refreshes navigation; later shows run only the
    * base behaviour.
    */
   protected final void onShown() {
      super.onShown();
      if (this.firstShow) {
         this.firstShow = false;
         Navigation.getInstance().post(new RefreshTask(this));
         Navigation.getInstance().refresh();
      }

   }

   /**
    * Select while the list is still loading, or when openPath throws, just dispatches the pending
    * request; otherwise openPath acts on the current entry. Back frees the list and then
    * dispatches.
    */
   public final void onResult(ActionEvent event) {
      if (event.getCommand() != null) {
         int commandId = event.getCommand().getId();
         if (commandId == -104) {
            if (this.list.isLoading()) {
               ChatManager.getInstance().dispatchRequest();
               return;
            }

            try {
               this.list.openPath();
               return;
            } catch (Exception e) {
               ChatManager.getInstance().dispatchRequest();
               return;
            }
         }

         if (commandId == -150) {
            this.releaseMemory();
            ChatManager.getInstance().dispatchRequest();
         }
      }

   }

   /**
    * Empties the list and asks the VM to collect. It runs before the screen is left by back,
    * returnWithPath or returnToCallerPath.
    */
   final void releaseMemory() {
      this.list.onDestroy();
      System.gc();
   }

   private void openFile(String path, boolean toCaller) {
      if (AppStore.soundEnabled) {
         String source;
         if (path.startsWith("file:///")) {
            source = path.substring(8);
         } else {
            source = path;
         }

         String target = new StringBuffer()
               .append(AppStore.albumDir)
               .append("temp")
               .append(DirUtils.getFileName(source, true))
               .toString();
         ImageScaleRequest request = new ImageScaleRequest(source, target, 2, AppStore.displayWidth, 100,
               new FriendCallback(this, target, toCaller, path));
         ChatManager.getDialogHost().showProgress(Strings.data(203), Strings.data(201),
               0, new CallbackAction(this, request));
         request.start();
      } else {
         if (toCaller) {
            this.returnToCallerPath(path, false);
            return;
         }

         this.returnWithPath(path, false);
      }

   }

   /**
    * Opens screen 25 with a new Bundle carrying the path; the code is 156 when toCaller is true
    * and 179 otherwise.
    */
   private void returnWithPath(String path, boolean toCaller) {
      Bundle result;
      (result = new Bundle()).setScreenId(25);
      result.put("$IMAGEPATH$", path);
      result.setCode(toCaller ? 156 : 179);
      this.releaseMemory();
      ChatManager.getInstance().showScreen(result);
   }

   /**
    * Instead of opening a screen, this writes the path and code into the Bundle on top of
    * ScreenStack and then dispatches; with an empty stack nothing is written, but the screen still
    * leaves.
    */
   private void returnToCallerPath(String path, boolean toCaller) {
      Bundle result;
      if ((result = ScreenStack.peek()) != null) {
         result.put("$IMAGEPATH$", path);
         result.setCode(toCaller ? 156 : 179);
      }

      this.releaseMemory();
      ChatManager.getInstance().dispatchRequest();
   }

   private void confirmPath(String message) {
      ChatManager.getDialogHost().showProgress(Strings.data(203), message,
            0, new FinishAction(this));
   }

   /**
    * This screen is passed to the Connection as its listener, so the result comes back through
    * onFinished or onFailed; prepare starts the request.
    */
   private void loadFile(String path, boolean deleteAfter) {
      if (deleteAfter) {
         this.pendingPath = path;
      }

      this.fileLoader = new Connection(path, "", this);
      this.fileLoader.prepare();
   }

   /**
    * Dismisses the progress dialog, drops the connection and deletes any pending temp file before
    * showing the info alert handled by BackAction.
    */
   public final void onFinished(String first, String second) {
      ChatManager.getDialogHost().dismiss();
      this.fileLoader = null;
      if (this.pendingPath.length() > 0) {
         DirUtils.delete(this.pendingPath);
         this.pendingPath = "";
      }

      ChatManager.getDialogHost().showAlert(Strings.data(176),
            Strings.data(292), AlertType.INFO, new BackAction(this));
   }

   /**
    * Does the same cleanup as onFinished. Code -107 shows no alert, -102 swaps in a different
    * message, and every other code shows the generic message with the code appended, such as "...
    * (code: -105)".
    */
   public final void onFailed(int code) {
      ChatManager.getDialogHost().dismiss();
      this.fileLoader = null;
      if (this.pendingPath.length() > 0) {
         DirUtils.delete(this.pendingPath);
         this.pendingPath = "";
      }

      if (code != -107) {
         String message = Strings.data(293);
         if (code == -102) {
            message = Strings.data(100);
         }

         ChatManager.getDialogHost().showAlert(Strings.data(176),
               new StringBuffer().append(message).append(" (code: ").append(code)
                     .append(")").toString(),
               AlertType.INFO, new ReturnAction(this));
      }

   }


   /**
    * The static helpers from here down give the listener classes access to this screen's private
    * state and methods.
    */
   static FileBrowserScreen getList(FileChooserScreen screen) {
      return screen.list;
   }

   static boolean isCameraReturn(FileChooserScreen screen) {
      return screen.returnToCaller;
   }

   static String getImagePath(FileChooserScreen screen) {
      return screen.imagePath;
   }

   static void doReturnToCaller(FileChooserScreen screen, String path, boolean toCaller) {
      screen.returnToCallerPath(path, toCaller);
   }

   static void doReturnWithPath(FileChooserScreen screen, String path, boolean toCaller) {
      screen.returnWithPath(path, toCaller);
   }

   static ImageScaleRequest getDownloader(FileChooserScreen screen) {
      return screen.downloader;
   }

   static void dismissProgress(FileChooserScreen screen) {
      ChatManager.getDialogHost().dismiss();
   }

   static CommandItem getCameraCommand(FileChooserScreen screen) {
      return screen.cameraCommand;
   }

   static int getRequestCode(FileChooserScreen screen) {
      return screen.requestCode;
   }
   
   /**
    * Posts a SendMessageTask, so the path is handled later from navigation's queue rather than
    * inside the current callback.
    */
   static void postDeferred(FileChooserScreen screen, String path) {
      Navigation.getInstance().post(new SendMessageTask(screen, path));
   }

   /**
    * Code 178 calls openFile with toCaller false, and codes 179 and 156 call it with true. Code
    * 103 shows a progress dialog and uploads startPath rather than the selected path, with no temp
    * file to delete. Any other code puts "$CAMERA$" and the path into the Bundle on top of the
    * stack and leaves.
    */
   static void handleFileSelected(FileChooserScreen screen, String path) {
      String selectedPath = path;
      FileChooserScreen chooser = screen;
      if (screen.requestCode == 178) {
         chooser.openFile(selectedPath, false);
      } else if (chooser.requestCode != 179 && chooser.requestCode != 156) {
         if (chooser.requestCode == 103) {
            FileChooserScreen current = chooser;
            chooser.confirmPath(Strings.data(291));
            current.loadFile(current.startPath, false);
         } else {
            Bundle result;
            if ((result = ScreenStack.peek()) != null) {
               result.put("$CAMERA$", "CAMERA");
               result.put("$IMAGEPATH$", selectedPath);
               if (chooser.requestCode == 103) {
                  result.put("$BROWSER$", new Boolean(true));
               }
            }

            chooser.releaseMemory();
            ChatManager.getInstance().dispatchRequest();
         }
      } else {
         chooser.openFile(selectedPath, true);
      }

   }
}
