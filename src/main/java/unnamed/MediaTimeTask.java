/*
 * A timer task that reads the player's media time, stops the player once that time exceeds
 * maxDuration, and passes the time to the callback on every run.
 */
package unnamed;

import java.util.TimerTask;

final class MediaTimeTask extends TimerTask
{
    private final MediaBase player;
    
	private MediaTimeTask(MediaBase player, byte unused)
	{
		this.player = player;
	}

	public final void run() 
	{
		player.mediaTime = player.player.getMediaTime();
		if (player.mediaTime > player.maxDuration)
		{
			player.stop();
		}
		player.callback.onValue(player.mediaTime);
	}
	
	MediaTimeTask(MediaBase player) {this(player, (byte) 0);}
}
