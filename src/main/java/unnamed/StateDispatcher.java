/*
 * Routes action events from the settings screen to one of seven send methods, chosen by comparing
 * the event's component by identity with the screen's seven option components. The screen's shared
 * saving flag admits one send while it stays set.
 */
package unnamed;

final class StateDispatcher implements ResultListener4 {
  private final SettingsScreen screen;

  StateDispatcher(SettingsScreen screen) {
    this.screen = screen;
  }

  public final void onResult(ActionEvent paramActionEvent) {
    if (paramActionEvent.getComponent() != null) {
      // The flag is raised before the component is matched, so any event that carries a component
      // blocks all later ones while the flag remains set.
      if (screen.saving) {
        return;
      }
      screen.saving = true;
      Component localComponent;
      if ((localComponent = paramActionEvent.getComponent()) == SettingsScreen.getOption1(screen)) {
        screen.sendOption1();
        return;
      }
      if (localComponent == SettingsScreen.getOption2(screen)) {
        screen.sendOption2();
        return;
      }
      if (localComponent == SettingsScreen.getOption3(screen)) {
        screen.sendOption3();
        return;
      }
      if (localComponent == SettingsScreen.getOption4(screen)) {
        screen.sendOption4();
        return;
      }
      if (localComponent == SettingsScreen.getOption5(screen)) {
        screen.sendOption5();
        return;
      }
      if (localComponent == SettingsScreen.getOption6(screen)) {
        screen.sendOption6();
        return;
      }
      if (localComponent == SettingsScreen.getOption7(screen)) {
        screen.sendOption7();
      }
    }
  }
}
