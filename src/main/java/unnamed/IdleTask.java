package unnamed;

import java.util.TimerTask;

final class IdleTask extends TimerTask
{
	private final App2 monitor;
	IdleTask(App2 value)
	{
		this.monitor = value;
	}

	public final void run()
	{
		if (!AppStore.sendOnEnter)
		{
			{
				if (ChatManager.getSessionTimeoutMs(monitor) >= 10000)
				{
					ChatManager.setSessionTimeoutMs(monitor, 0);
					monitor.sendRequest();
				}
				else
				{
					ChatManager.setRetryIntervalMs(monitor, 3000);
				}
			}
		}
	}
}
