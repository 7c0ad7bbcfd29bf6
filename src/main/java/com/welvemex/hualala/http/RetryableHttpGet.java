/*
 * GET request that counts its retries. shouldRetry returns true twice, raising the count from 0 to
 * 1 and then to 2, and returns false from then on.
 */
package com.welvemex.hualala.http;

import org.apache.http.client.methods.HttpGet;

public final class RetryableHttpGet extends HttpGet
{
  private int retryCount = 0;
  private boolean retryEnabled = true;

  public RetryableHttpGet() {
  }

  public RetryableHttpGet(String url) {
    super(url);
  }

  public final int getRetryCount() {
    return this.retryCount;
  }

  public final boolean shouldRetry() {
    if ((!this.retryEnabled) || (this.retryCount >= 2)) {
      return false;
    }

    ++this.retryCount;

    return true;
  }
}
