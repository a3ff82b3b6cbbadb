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
    Enumeration keys = ChatManager.getListView(monitor).keys();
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
        if (ChatManager.getRetryIntervalMs(monitor) >= ChatManager.getBaseRetryMs(monitor))
        {
          ChatManager.setBaseRetryMs(monitor, 0);
          String pendingMsg = "";
          if (!"".equals(""))
          {
            monitor.notifyError(pendingMsg);
          }
        }
        else
        {
          ChatManager.setLongIntervalMs(monitor, 3000);
        }
      }
    }
    if (!ChatManager.isReportTaskSet(monitor))
    {
      {
        if (ChatManager.getLongIntervalMs(monitor) >= ChatManager.getPollDelayMs(monitor))
        {
          ChatManager.setPollDelayMs(monitor, 0);
          monitor.startSyncSession();
        }
        else
        {
          ChatManager.setShortDelayMs(monitor, 3000);
        }
      }
    }
    if (!AppStore.soundOn)
    {
      {
        if (ChatManager.getShortDelayMs(monitor) >= 45000)
        {
          ChatManager.setHistoryTimer(monitor, 0);
          monitor.requestHistory();
        }
        else
        {
          ChatManager.setHistoryLimit(monitor, 3000);
        }
      }
    }
    if (!AppStore.readReceipt && DataSyncManager.getInstance().hasCachedBytes())
    {
      {
        if (ChatManager.getHistoryTimer(monitor) >= ChatManager.getHistoryLimit(monitor))
        {
          ChatManager.setKeyTimer(monitor, 0);
          ChatManager.handleCachedBytes(DataSyncManager.getInstance().getCachedBytes());
        }
        else
        {
          ChatManager.setKeyTimeout(monitor, 3000);
        }
      }
    }
    if (!AppStore.vibrateOn)
    {
      {
        if (ChatManager.getKeyTimer(monitor) >= 11000)
        {
          ChatManager.setAuthTimer(monitor, 0);
          monitor.requestAuth();
        }
        else
        {
          ChatManager.setSessionTimer(monitor, 3000);
        }
      }
    }
    if (!AppStore.ledOn)
    {
      {
        if (ChatManager.getKeyTimeout(monitor) >= AppStore.maxBufferSize)
        {
          ChatManager.setNetworkTimer(monitor, 0);
          DataSyncManager.getInstance().startInitialSync();
        }
        else
        {
          ChatManager.setSyncCounter(monitor, 3000);
        }
      }
    }
    if (!AppStore.autoPlay)
    {
      {
        if (ChatManager.getAuthTimer(monitor) >= AppStore.bufferThreshold)
        {
          ChatManager.setFriendTimer(monitor, 0);
          DataSyncManager.getInstance().startFullSync(false);
        }
        else
        {
          ChatManager.setFriendCounter(monitor, 3000);
        }
      }
    }
    if (ChatManager.getSessionTimer(monitor) >= 120000)
    {
      ChatManager.setFriendLimit(monitor, 0);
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
      ChatManager.setMaxRetryMs(monitor, 3000);
    }
    if (!ChatManager.isPollTimerRunning(monitor))
    {
      {
        if (ChatManager.getNetworkTimer(monitor) > 90000)
        {
          ChatManager.setIdleCounter(monitor, 0);
          try
          {
            ChatManager.startCacheTask(monitor);
          }
          catch (Exception e)
          {
            ;
          }
        }
        else
        {
          ChatManager.setThrottleCounter(monitor, 3000);
        }
      }
    }
    if (!ChatManager.isNotifyPending(monitor))
    {
      {
        if (ChatManager.getSyncCounter(monitor) > 90000)
        {
          ChatManager.setDialogTimer(monitor, 0);
          try
          {
            ChatManager.flushNotifications(monitor);
          }
          catch (Exception e)
          {
            ;
          }
        }
        else
        {
          ChatManager.setDialogLimit(monitor, 3000);
        }
      }
    }
    if (AppStore.trialMode)
    {
      {
        if (ChatManager.getFriendTimer(monitor) > 5000)
        {
          ChatManager.setCacheTimer(monitor, 0);
          DataSyncManager.getInstance().startSyncTask();
        }
        else
        {
          ChatManager.setErrorTimer(monitor, 3000);
        }
      }
    }
    if (ChatManager.isContactsLoaded(monitor))
    {
      {
        if (ChatManager.getFriendCounter(monitor) > ChatManager.getFriendLimit(monitor))
        {
          ChatManager.setContactsLoaded(monitor, false);
          DataSyncManager.getInstance().beginBatch(false);
          DataSyncManager.getInstance().commitLocalChanges();
        }
        else
        {
          ChatManager.setReportTimer(monitor, 3000);
        }
      }
    }
    if (!AppStore.backlightOn)
    {
      {
        if (ChatManager.getMaxRetryMs(monitor) > AppStore.timeoutMs)
        {
          ChatManager.setReloadTimer(monitor, 0);
          AppStore.timeoutMs = 60000;
          OfflineStore.getInstance().requestFirstPage();
        }
        else
        {
          ChatManager.setReloadLimit(monitor, 3000);
        }
      }
    }
  }
}
