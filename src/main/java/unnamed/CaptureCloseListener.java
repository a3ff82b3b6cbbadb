package unnamed;

final class CaptureCloseListener implements KeyListener2
{
	private final CaptureScreen owner;
	
	CaptureCloseListener(final CaptureScreen owner) {
		this.owner = owner;
	}
	
	public final void onTick(final int n) {
	}
	
	public final void onFinished(final int n) {
		CaptureScreen.closeCapture(this.owner);
	}
}
