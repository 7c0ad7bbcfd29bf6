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
  final StartupController controller;

  ClearAdCacheTask(StartupController paramStartupController)
  {
    this.controller = paramStartupController;
  }

  @Override
  public final void run()
  {
    // If the directory cannot be listed, listFiles returns null. The exception that follows is
    // caught here, so the clearing below still runs.
    try
    {
      File localFile = new File(HualalaApp.getInstance().getFilesDir() + "/");
      File[] arrayOfFile = localFile.listFiles();
      for (int i = 0; i < arrayOfFile.length; i++)
        if (arrayOfFile[i].getName().indexOf("AD_INFO") >= 0)
          arrayOfFile[i].delete();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    CacheFileUtil.clearMemoryCache();
    AppPrefs.clearClearValues();
    ScreenUtil.deleteFiles(CacheFileUtil.getAppDataDir());
    // The flag is set before the two follow-up tasks are scheduled, at 100 ms and 500 ms, each on
    // its own Timer thread.
    controller.activity.cacheCleared = true;
    new Timer().schedule(new ShowCacheClearedTask(this), 100L);
    new Timer().schedule(new HideCacheClearedTask(this), 500L);
  }
}
