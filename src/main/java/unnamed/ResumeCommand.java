/*
 * Menu command that unpauses a GamePanel and hides its menu when its priority is 1; for other
 * priorities it only consumes the event.
 */
package unnamed;

/**
 * Menu command that resumes the game.
 */
public final class ResumeCommand extends Parent {
	private final GamePanel gameState;

	ResumeCommand(GamePanel gameFrame, String str, int priority) {
		super(str, priority);
		this.gameState = gameFrame;
	}

	public final void onResult(final ActionEvent arg1) {
		arg1.consume();
		switch (this.getPriority()) {
		case 1: {
			// Restarts the tick clock at the moment of resuming.
			this.gameState.lastTickTime = System.currentTimeMillis();
			this.gameState.paused = false;
			this.gameState.menuVisible = false;
			this.gameState.resume();
		}
		}
	}
}
