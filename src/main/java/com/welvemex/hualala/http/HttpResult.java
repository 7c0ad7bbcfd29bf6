/*
 * Holds the outcome of one GET. The result type is 0 only through the byte constructor used on
 * success and 1 otherwise. It also holds an error code, the HTTP status (200 unless set) and the
 * response entity, and getErrorMessage turns the code into user-facing text.
 */
package com.welvemex.hualala.http;

import org.apache.http.HttpEntity;

public final class HttpResult
{
  private int resultType;

  private int errorCode = 0;
  private String errorMessage = "";

  private HttpEntity entity = null;

private int statusCode=200;

  public HttpResult() {
    this.resultType = 1;
  }

  // leaves the result type at 0
  public HttpResult(byte unused) {
  }

  public static HttpResult ofErrorCode(int pErrorCode) {
    HttpResult httpResult = new HttpResult();
    httpResult.errorCode = pErrorCode;
    return httpResult;
  }

  public final int getResultType() {
    return this.resultType;
  }

  public final void setStatusCode(int statusCode) {
	  this.statusCode =statusCode;
	   
  }
  public final void setEntity(HttpEntity entity1) {
    this.entity = entity1;
  }

  public final int getErrorCode() {
    return this.errorCode;
  }

  /**
   * The five codes that the request path sets all share one message. Any other code, 0 included,
   * gets the second text.
   */
  public final String getErrorMessage() {
	  if (16 == this.errorCode)
	      return "哎呦～网络连接有问题哦～"; 
	  else if (256 == this.errorCode)
		return "哎呦～网络连接有问题哦～";
	  else if (4096 == this.errorCode)
		return "哎呦～网络连接有问题哦～";
	  else if (65536 == this.errorCode)
		return "哎呦～网络连接有问题哦～";
	  else if (1114112 == this.errorCode)
		return "哎呦～网络连接有问题哦～"; 
	  else
	      return "客官请稍等";	
   	  
  }

  public final void markServerError()
  {
    this.errorCode = 65536;
  }

  public final HttpEntity getEntity() {
    return this.entity;
  }

public final int getStatusCode() {
	return statusCode;
}
}
