/*
 * Callback that acts on two URLs and always hides the shared dialog first. On start it inserts the
 * primary URL into the owner's editor with flag true. On complete or cancel it checks the owner's
 * pending flag: if the flag is clear it inserts the fallback URL with flag false, and if it is set
 * it passes the primary URL to file handling instead.
 */
package unnamed;

final class FileDownloadCallback implements ResultListener5
{
    private final String primaryUrl;
    private final String fallbackUrl;
    private final ImageInsertHandler owner;

    FileDownloadCallback(ImageInsertHandler owner, String primaryUrl, String fallbackUrl)
    {
        this.owner = owner;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    public final void onStart(ProtocolClient client)
    {
        ChatManager.getDialogHost().hide();
        Editor.insertImage(ImageInsertHandler.getOwner(this.owner), this.primaryUrl, true);
    }

    public final void onComplete(ProtocolClient client)
    {
        ChatManager.getDialogHost().hide();
        // ConfirmListener sets this flag to true just before running its request, so that path
        // leads to the file-handling branch.
        if (!ImageInsertHandler.isPending(this.owner))
        {
            Editor.insertImage(ImageInsertHandler.getOwner(this.owner), this.fallbackUrl, false);
        }
        else
        {
            DirUtils.handleFile(this.primaryUrl);
        }
    }

    public final void onCancel(ProtocolClient client)
    {
        ChatManager.getDialogHost().hide();
        if (!ImageInsertHandler.isPending(this.owner))
        {
            Editor.insertImage(ImageInsertHandler.getOwner(this.owner), this.fallbackUrl, false);
        }
        else
        {
            DirUtils.handleFile(this.primaryUrl);
        }
    }
}
