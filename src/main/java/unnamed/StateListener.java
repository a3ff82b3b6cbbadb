package unnamed;

final class StateListener implements KeyListener2 {
  private final SettingsScreen screen;

  StateListener(SettingsScreen screen) {
    this.screen = screen;
  }

  public final void onStarted(int paramInt)
  {
  }

  public final void onFailed(int paramInt) {
    screen.pendingRequestId = -1;
    ChatManager.getInstance().dispatchRequest();
  }
}
