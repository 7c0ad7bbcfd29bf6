package com.welvemex.hualala.http;

import org.apache.http.client.methods.HttpPost;

/**
 * Extends HttpPost, so requests built from it are sent as POST.
 */
public final class HttpGetRequest extends HttpPost
{
  private int retryCount = 0;
  private boolean retryEnabled = true;

  public HttpGetRequest() {
  }

  public HttpGetRequest(String url) {
    super(url);
  }
}
