/*
 * Periodic housekeeping task driven by an App2 instance. Each run first notifies every registered
 * SelectionCallback with 3000, then ticks a series of counters kept in App2. While its guarding
 * flag allows, each counter either fires its action and resets once its limit is reached, or gains
 * 3000, so each run counts as 3000 ms. The blocks run in a fixed order and share only App2 and
 * AppStore state.
 */
package unnamed;

import java.util.Enumeration;
import java.util.TimerTask;

final class MonitorTask extends TimerTask
{
  private final App2 monitor;
  MonitorTask(App2 value)
  {
    this.monitor = value;
  }

  public final void run()
  {
    // Handlers are the keys of the listener table; an exception from one is swallowed so the
    // remaining handlers are still notified.
    Enumeration keys = App2.getListeners(monitor).keys();
    while (keys.hasMoreElements())
    {
      SelectionCallback handler = (SelectionCallback)keys.nextElement();
      if (handler != null)
      {
        try
        {
          handler.onSelected(3000);
        }
        catch (Exception e)
        {
          ;
        }
      }
    }
    if (!AppStore.showPreview)
    {
      {
        // Fires once the counter reaches the long interval read from App2, otherwise adds 3000.
        if (App2.getMaxRetryMs(monitor) >= App2.getLongIntervalMs(monitor))
        {
          App2.resetMaxRetryMs(monitor, 0);
          String pendingMsg = "";
          if (!"".equals(""))
          {
            monitor.submitToken(pendingMsg);
          }
        }
        else
        {
          App2.advanceMaxRetryMs(monitor, 3000);
        }
      }
    }
    if (!App2.isSyncRunning(monitor))
    {
      {
        if (App2.getSessionRefreshMs(monitor) >= App2.getSessionTimeoutMs(monitor))
        {
          App2.resetSessionRefreshMs(monitor, 0);
          monitor.startListening();
        }
        else
        {
          App2.advanceSessionRefreshMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.serverInfoRequested)
    {
      {
        // At 45000 the counter reaches the limit after 15 advances, so the server info request
        // goes out on the 16th run and then every 16th run while the flag stays false.
        if (App2.getSyncTimerMs(monitor) >= 45000)
        {
          App2.resetSyncTimerMs(monitor, 0);
          monitor.requestServerInfo();
        }
        else
        {
          App2.advanceSyncTimerMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.readReceipt && DataSyncManager.getInstance().hasCachedBytes())
    {
      {
        if (App2.getRetryTimerMs(monitor) >= App2.getRetryIntervalMs(monitor))
        {
          App2.resetRetryTimerMs(monitor, 0);
          App2.sendDeviceInfo(DataSyncManager.getInstance().getCachedBytes());
        }
        else
        {
          App2.advanceRetryTimerMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.vibrateOn)
    {
      {
        // Because 11000 is not a multiple of 3000, the counter goes 0, 3000, 6000, 9000, 12000, so
        // profile requests fire every fifth run.
        if (App2.getPollTimerMs(monitor) >= 11000)
        {
          App2.resetPollTimerMs(monitor, 0);
          monitor.requestProfile();
        }
        else
        {
          App2.advancePollTimerMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.ledOn)
    {
      {
        // The limit is read from AppStore on every run, so a change takes effect on the next tick.
        if (App2.getAuxTimerMs(monitor) >= AppStore.maxBufferSize)
        {
          App2.resetAuxTimerMs(monitor, 0);
          DataSyncManager.getInstance().queueDisable();
        }
        else
        {
          App2.advanceAuxTimerMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.autoPlay)
    {
      {
        if (App2.getExtraTimerMs(monitor) >= AppStore.bufferThreshold)
        {
          App2.resetExtraTimerMs(monitor, 0);
          DataSyncManager.getInstance().startFullSync(false);
        }
        else
        {
          App2.advanceExtraTimerMs(monitor, 3000);
        }
      }
    }
    // Runs without any flag: after 40 advances the counter equals 120000, and the 41st run clears
    // the user's chat data, saves timers and empties the download queue. Failures there are
    // ignored, and the counter has already been reset.
    if (App2.getSyncCounter(monitor) >= 120000)
    {
      App2.resetSyncCounter(monitor, 0);
      try
      {
        ChatStore.getInstance().clearUser(AppStore.userId);
        AppStore.saveUserTimers();
        Downloader.getInstance().clearQueue();
      }
      catch (Exception ignored)
      {
      }
    }
    else
    {
      App2.advanceSyncCounter(monitor, 3000);
    }
    if (!App2.isFileCheckDone(monitor))
    {
      {
        // Strictly greater: 93000 is first reached after 31 advances, so the file check runs on
        // the 32nd run; its exceptions are swallowed.
        if (App2.getDelayCounter(monitor) > 90000)
        {
          App2.resetDelayCounter(monitor, 0);
          try
          {
            App2.runFileCheck(monitor);
          }
          catch (Exception e)
          {
            ;
          }
        }
        else
        {
          App2.advanceDelayCounter(monitor, 3000);
        }
      }
    }
    if (!App2.isDbCheckDone(monitor))
    {
      {
        // Follows the same strict 90000 rule as the file check.
        if (App2.getSessionCounter(monitor) > 90000)
        {
          App2.resetSessionCounter(monitor, 0);
          try
          {
            App2.runDbCheck(monitor);
          }
          catch (Exception e)
          {
            ;
          }
        }
        else
        {
          App2.advanceSessionCounter(monitor, 3000);
        }
      }
    }
    if (AppStore.trialMode)
    {
      {
        // Strict comparison: the counter goes 0, 3000, 6000, so in trial mode the sync task starts
        // every third run.
        if (App2.getBackoffCounter(monitor) > 5000)
        {
          App2.resetBackoffCounter(monitor, 0);
          DataSyncManager.getInstance().startSyncTask();
        }
        else
        {
          App2.advanceBackoffCounter(monitor, 3000);
        }
      }
    }
    if (App2.isContactsLoaded(monitor))
    {
      {
        // This branch does not reset the idle counter; it calls clearContactsLoaded instead, then
        // begins a batch and commits local changes.
        if (App2.getIdleCounter(monitor) > App2.getIdleThresholdMs(monitor))
        {
          App2.clearContactsLoaded(monitor, false);
          DataSyncManager.getInstance().beginBatch(false);
          DataSyncManager.getInstance().commitLocalChanges();
        }
        else
        {
          App2.advanceIdleCounter(monitor, 3000);
        }
      }
    }
    if (!AppStore.backlightOn)
    {
      {
        if (App2.getThrottleCounter(monitor) > AppStore.timeoutMs)
        {
          App2.resetThrottleCounter(monitor, 0);
          // After the first firing the limit becomes 60000, so later first-page requests need the
          // counter above 60000, which happens every 22nd run.
          AppStore.timeoutMs = 60000;
          OfflineStore.getInstance().requestFirstPage();
        }
        else
        {
          App2.advanceThrottleCounter(monitor, 3000);
        }
      }
    }
  }
}
