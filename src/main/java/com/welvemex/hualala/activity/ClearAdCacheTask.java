/*
 * Clears cached data when run: deletes each file in the app's files directory whose name contains
 * AD_INFO, clears the memory cache and cached preference values, and passes the app data directory
 * to ScreenUtil.deleteFiles. It then marks the activity's cache as cleared and schedules two timer
 * tasks.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;

import java.io.File;
import java.util.Timer;

final class ClearAdCacheTask
  implements Runnable
{
  final CacheClearController controller;

  ClearAdCacheTask(CacheClearController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    // Any exception here, including a null listing for an unreadable directory, is printed, and
    // the rest of the clean-up still runs.
    try
    {
      File filesDir = new File(HualalaApp.getInstance().getFilesDir() + "/");
      File[] files = filesDir.listFiles();
      for (int i = 0; i < files.length; i++)
        if (files[i].getName().indexOf("AD_INFO") >= 0)
          files[i].delete();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    CacheFileUtil.clearMemoryCache();
    AppPrefs.clearCachedValues();
    ScreenUtil.deleteFiles(CacheFileUtil.getAppDataDir());
    controller.activity.cacheCleared = true;
    // Both timers start now, so the show task fires 400 ms before the hide task.
    new Timer().schedule(new ShowCacheClearedTask(this), 100L);
    new Timer().schedule(new HideCacheClearedTask(this), 500L);
  }
}
