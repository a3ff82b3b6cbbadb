/*
 * Timer task that, while AppStore reports no connection, resends a request every fifth run: the
 * error timer steps 0, 3000, 6000, 9000, 12000 and fires once it reaches 10000 or more.
 */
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
		if (!AppStore.connected)
		{
			{
				if (App2.getErrorTimerMs(monitor) >= 10000)
				{
					App2.resetErrorTimerMs(monitor, 0);
					monitor.sendRequest();
				}
				else
				{
					App2.advanceErrorTimerMs(monitor, 3000);
				}
			}
		}
	}
}
