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
		player.mediaTime = player.mediaPlayer.getMediaTime();
		if (player.mediaTime > player.endTime)
		{
			BaseScreen2.setRange(0, 0);
		}
		if (player.mediaTime < 2000000L && BaseScreen2.isRangeSet())
		{
			BaseScreen2.setRange(-1, -1);
		}
		player.listener.onTimeChanged(player.mediaTime);
	}
	
	MediaTimeTask(MediaBase player) {this(player, (byte) 0);}
}
