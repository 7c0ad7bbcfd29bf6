/*
 * An Apache HttpPost with two constructors: empty, or parsed from a URL string, which throws
 * IllegalArgumentException if the string is not a valid URI.
 */
package com.welvemex.hualala.http;

import org.apache.http.client.methods.HttpPost;

/**
 * Extends HttpPost, so requests built from it are sent as POST.
 */
public final class HttpPostRequest extends HttpPost
{
  private int retryCount = 0;
  private boolean retryEnabled = true;

  public HttpPostRequest() {
  }

  public HttpPostRequest(String url) {
    super(url);
  }
}
