/*
 * Reacts to the result of a server-info request made through a SendHandler. Success and failure
 * act only when the result's status equals the owner's pendingRequest, so replies to other
 * requests are ignored, while cancellation always dismisses the alert. Success dismisses the alert
 * and hands the response to ChatManager. Failure dismisses it and shows an info alert whose
 * message depends on the code.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class StickerDownloadListener
  implements Closeable
{
	private final SendHandler owner;

	StickerDownloadListener(SendHandler owner)
	{
		this.owner = owner;
	}

	public final void onRequestSuccess(MediaControl control)
	{
		ServerInfoRequest response = (ServerInfoRequest)control;
		if ((response != null) && (SendHandler.getOwner(this.owner).pendingRequest == response.getStatus()))
		{
			HomeScreen.dismissAlert(SendHandler.getOwner(this.owner));
			ChatManager.getInstance().handleServerInfo(response, false);
		}
	}

	public final void onRequestCancelled(MediaControl control)
	{
		HomeScreen.dismissAlert(SendHandler.getOwner(this.owner));
	}

	public final void onRequestFailed(MediaControl control)
	{
		if ((control != null) && (SendHandler.getOwner(this.owner).pendingRequest == control.getStatus()))
		{
			HomeScreen.dismissAlert(SendHandler.getOwner(this.owner));

			String message;
			int code = control.getDuration();
			// Codes -606 and -607 use Strings.data(36) and all others Strings.data(94);
			// ErrorText's text for the code is appended.
			if (code != -606 && code != -607)
			{
				message = Strings.data(94);
			}
			else
			{
				message = Strings.data(36);
			}
			String text = message + ErrorText.getMessage(control.getDuration());

			ChatManager.getDialogHost().showAlert(Strings.data(84), text, AlertType.INFO, null);
		}
	}
}
