/*
 * Starts a cache clear from MoreActivity: a Timer task scheduled with no delay and a new thread
 * both get this controller, and through it reach the activity.
 */
package com.welvemex.hualala.activity;

import java.util.Timer;

/**
 * Clears the cache for MoreActivity: DelayedSendMessageTask brings up the "clearing" dialog while
 * ClearAdCacheTask deletes the cached files on its own thread.
 */
final class CacheClearController
{
  final MoreActivity activity;

  CacheClearController(MoreActivity activity)
  {
    this.activity = activity;
  }

  final void start()
  {
    new Timer().schedule(new DelayedSendMessageTask(this), 0L);
    new Thread(new ClearAdCacheTask(this)).start();
  }
}
