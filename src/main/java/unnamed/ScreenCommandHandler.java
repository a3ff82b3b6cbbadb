/*
 * Handles command presses for an EmoticonScreen: every command first sends a null symbol to the
 * listener, if there is one, and only the command whose id equals selectedCodeOf then closes the
 * screen.
 */
package unnamed;

final class ScreenCommandHandler implements ResultListener4 {
   private final EmoticonScreen owner;

   ScreenCommandHandler(EmoticonScreen owner) {
      this.owner = owner;
   }

   public final void onResult(ActionEvent event) {
      if (event.getCommand() != null) {
         int commandId = event.getCommand().getId();
         if (EmoticonScreen.listenerOf(this.owner) != null) {
            EmoticonScreen.listenerOf(this.owner).onSymbolSelected((String)null);
         }

         if (commandId == EmoticonScreen.selectedCodeOf(this.owner)) {
            this.owner.destroy();
         }
      }

   }
}
