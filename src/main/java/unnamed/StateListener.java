/*
 * On key release, clears the settings screen's pending request id to -1 and asks ChatManager to
 * dispatch its request; presses do nothing.
 */
package unnamed;

final class StateListener implements KeyListener2 {
  private final SettingsScreen screen;

  StateListener(SettingsScreen screen) {
    this.screen = screen;
  }

  public final void onPress(int paramInt)
  {
  }

  public final void onRelease(int paramInt) {
    screen.pendingRequestId = -1;
    ChatManager.getInstance().dispatchRequest();
  }
}
