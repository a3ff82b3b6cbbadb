/*
 * Starts the camera preview for a capture screen on a worker thread. After a 100 ms pause it
 * creates an image-capture player, realizes and prefetches it, and wraps it in a hidden
 * PreviewCanvas sized to the screen width minus the inset. It then starts the player and polls
 * every 10 ms until the player reports state 400 (STARTED). At that point the status label is
 * swapped for the preview and a ShowVideoTask is posted to the navigation queue. Any exception
 * restores the status label, shows message 40, makes the screen focusable and ends the capture.
 */
package unnamed;

import javax.microedition.media.Manager;

final class CameraStarter implements Runnable
{
	private final CaptureScreen owner;
	
	CameraStarter(final CaptureScreen owner) {
		this.owner = owner;
	}
	
	public final void run() {
		try {
			Thread.sleep(100L);
			CaptureScreen.setPlayer(this.owner, Manager.createPlayer("capture://image"));
			CaptureScreen.getPlayer(this.owner).addPlayerListener(new VideoPlayerListener(this));
			CaptureScreen.getPlayer(this.owner).realize();
			CaptureScreen.getPlayer(this.owner).prefetch();
			CaptureScreen.setPreview(this.owner, new PreviewCanvas(CaptureScreen.getPlayer(this.owner)));
			CaptureScreen.getPreview(this.owner).setVisible(false);
			CaptureScreen.getPreview(this.owner).setSize(new Size2(ScreenMetrics.width - DisplayUtil.insetWidth, ScreenMetrics.height));
			CaptureScreen.getPlayer(this.owner).start();
			while (true) {
				if (CaptureScreen.getPlayer(this.owner).getState() == 400) {
					if (CaptureScreen.getPreview(this.owner) != null) {
						if (this.owner.contains((Component)CaptureScreen.getStatusLabel(this.owner))) {
							this.owner.detach(CaptureScreen.getStatusLabel(this.owner));
							this.owner.add("Center", CaptureScreen.getPreview(this.owner));
						}
						this.owner.layoutContent();
						Navigation.getInstance().post(new ShowVideoTask(this));
					} else {
						CaptureScreen.getStatusLabel(this.owner).setText(Strings.getString(40));
						this.owner.finishCapture();
					}
					break;
				}
				Thread.sleep(10L);
			}
			this.owner.setFocusable(false);
		} catch (Exception ex) {
			if (CaptureScreen.getPreview(this.owner) != null && this.owner.contains(CaptureScreen.getPreview(this.owner)) && this.owner.contains(CaptureScreen.getPreview(this.owner))) {
				this.owner.detach(CaptureScreen.getPreview(this.owner));
				this.owner.add("Center", CaptureScreen.getStatusLabel(this.owner));
			}
			CaptureScreen.getStatusLabel(this.owner).setText(Strings.getString(40));
			this.owner.setFocusable(true);
			this.owner.finishCapture();
		}
	}
	
	/**
	 * Exposes the owning screen to code that holds only this starter.
	 */
	static CaptureScreen getOwner(final CameraStarter cameraStarter) {
		return cameraStarter.owner;
	}
}
