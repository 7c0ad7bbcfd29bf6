/*
 * Runs GET requests through one shared Apache HTTP client and reports every outcome as an
 * HttpResult. getClient builds the client once, and on every call it recomputes the default proxy
 * from the custom proxy setting or from the preferred mobile APN. Because the instance is shared,
 * a call from any thread changes the proxy for every user of it. doGet checks connectivity,
 * appends the encoded query, executes with retries on a null response, and maps failures to error
 * codes. On success the caller gets the open entity and must release it with consume.
 */
package com.welvemex.hualala.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.ProxyAddress;
import com.welvemex.hualala.util.NetworkUtils;
import com.welvemex.hualala.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClient extends DefaultHttpClient
{
  /**
   * One instance serves all callers. It is created on the first getClient call and is never
   * replaced, so later proxy changes modify it in place.
   */
  private static HttpClient instance = null;

  private HttpClient()
  {
  }

  private HttpClient(ClientConnectionManager conMgr, HttpParams params)
  {
    super(conMgr, params);
  }

  public static synchronized HttpClient getClient()
  {
    if (null == instance)
    {
      HttpParams httpParams = new BasicHttpParams();

      HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

      HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

      // Connecting gives up after 5 seconds and a read after 60 seconds of silence. These raise
      // ConnectTimeoutException and SocketTimeoutException, which doGet maps to 256.
      HttpConnectionParams.setConnectionTimeout(httpParams, 5000);

      HttpConnectionParams.setSoTimeout(httpParams, 60000);

      // With redirects off, a 3xx reply reaches doGet unchanged and is reported like any other
      // non-200 status.
      HttpClientParams.setRedirecting(httpParams, false);

      // The per-route and total limits are both 100, so one host may take the whole pool.
      ConnManagerParams.setMaxConnectionsPerRoute(
        httpParams, new ConnPerRouteBean(100));

      ConnManagerParams.setMaxTotalConnections(httpParams, 100);

      SchemeRegistry schemeRegistry = new SchemeRegistry();

      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

      schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

      ThreadSafeClientConnManager cm =
        new ThreadSafeClientConnManager(
        httpParams, schemeRegistry);

      instance = new HttpClient(cm, httpParams);
    }

    // This runs on every call, not only at creation, so a network switch is picked up by the next
    // request.
    if (!NetworkUtils.isCustomProxyEnabled()) {
      // auto detect, follow the proxy of the preferred APN

      Context context = HualalaApp.getContext();

      boolean isWifi = false;

      ConnectivityManager connManager =
        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

      // With no active network, isWifi stays false and the APN lookup below still runs.
      if (networkInfo != null)
        isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

      ProxyAddress proxyInfo = null;

      if (!isWifi)
      {
        // Reads the proxy, port, MCC and MNC of the preferred APN. When the query returns null, no
        // proxy is found and the proxy parameter is removed below.
        Cursor mCursor =
          context
          .getContentResolver().query(
          Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);

        if ((mCursor != null) && (mCursor.moveToFirst()))
        {
          String proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));

          int port = mCursor.getInt(mCursor.getColumnIndex("port"));

          String mcc = mCursor.getString(mCursor
            .getColumnIndex("mcc"));

          String mnc = mCursor.getString(mCursor
            .getColumnIndex("mnc"));

          // APNs of MCC 460 with MNC 03 or 05 are used without a proxy
          if ((mcc == null) || (!mcc.equals("460")) || (mnc == null)
            || ((!mnc.equals("03")) && (!mnc.equals("05")))) {
            mCursor.close();

            proxyInfo = new ProxyAddress(proxy, port);
          }
          else {
            mCursor.close();
          }

        }

      }

      // Only a non-blank host with a nonzero port installs the proxy. Every other case removes the
      // parameter, so a proxy from an earlier call does not linger.
      if ((proxyInfo != null) &&
        (!StringUtil.isBlank(proxyInfo.host)) &&
        (proxyInfo.port != 0))
      {
        HttpHost proxy = new HttpHost(proxyInfo.host, proxyInfo.port);

        instance.getParams().setParameter("http.route.default-proxy", proxy);

        Log.d("EsHttp", "Proxy:" + proxyInfo.host + ":" + proxyInfo.port);
      }
      else {
        instance.getParams().removeParameter("http.route.default-proxy");
      }
    }
    else {
      // customized proxy

      // use user customized proxy
      String proxyHost = AppPrefs.getProxySetting();

      // A null host, or a port of zero or less, clears the proxy instead of keeping the previous
      // one.
      if (proxyHost != null) {
        int proxyPort = AppPrefs.getProxyPort();
        if (proxyPort > 0)
        {
          HttpHost proxy = new HttpHost(proxyHost, proxyPort);
          instance.getParams().setParameter("http.route.default-proxy", proxy);
          Log.d("EsHttp", "Proxy:" + proxyHost + ":" + proxyPort);
        }
        else
        {
          instance.getParams().removeParameter("http.route.default-proxy");
        }
      }
      else {
        instance.getParams().removeParameter("http.route.default-proxy");
      }
    }

    // Sets the process-wide DNS cache lifetime to 86400 seconds, one day, on every call. The
    // setting is a Java security property, so it is not limited to this client.
    java.security.Security.setProperty("networkaddress.cache.ttl", "86400");

    return instance;
  }

  /**
   * Network failures come back as an error code in the returned result rather than as exceptions.
   */
  public static HttpResult get(List<NameValuePair> pParamList, String pURl)
  {
    return doGet(pParamList, pURl);
  }

  /**
   * Repeats the request while the response is null and shouldRetry allows it, so it runs at most
   * three times. Any exception from execute ends the loop at once and goes up to doGet.
   */
  private static HttpResponse executeWithRetry(HttpClient client, RetryableHttpGet get) throws IOException
  {
    HttpResponse httpResp = null;
    do {
      Log.d("EsHttp", "executeGet, retry=" + get.getRetryCount());
      httpResp = client.execute(get);

      if (null != httpResp)
        break;
      Log.d("EsHttp", "executeGet, response is null");
    }while (get.shouldRetry());

    return httpResp;
  }

  /**
   * Reads off any remaining content so the pooled connection can be reused. A null result or
   * entity is ignored, and failures are only printed.
   */
  public static void consume(HttpResult httpResult)
  {
    if ((null != httpResult) && 
      (null != httpResult.getEntity()))
      try
    {
      httpResult.getEntity().consumeContent();
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Codes: 16 when no network is available, 1114112 for a value that cannot be encoded or a
   * malformed URL, codes derived from exceptions, and 65536 for non-200 statuses. Success yields
   * result type 0 with the live entity.
   */
  private static HttpResult doGet(List<NameValuePair> pParamList, String pURl)
  {
    HttpResult httpResult = null;

    if (!NetworkUtils.isNetworkAvailable())
    {
        httpResult = HttpResult.ofErrorCode(16);
    }
    else {
        // try GET

        if ((null != pParamList) && (pParamList.size() > 0))
        {
            // Names are appended as they are and values are URL-encoded in UTF-8, with '&' only
            // between pairs. For example, the pairs (q, "a b") and (n, "1") turn "/s" into
            // "/s?q=a+b&n=1".
            pURl = pURl + "?";
            
            int indx = 0;
            
            Iterator iterator = pParamList.iterator();
            
            while (iterator.hasNext())
            {
                NameValuePair nameValPair = (NameValuePair)iterator.next();
                
                try
                {
                  pURl = pURl + nameValPair.getName() + "=";
                  pURl = pURl + URLEncoder.encode(nameValPair.getValue(), "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                  e.printStackTrace();

                  return HttpResult.ofErrorCode(1114112);
                }

                if (indx < -1 + pParamList.size())
                  pURl = pURl + "&";
                ++indx;
            }
        }

        HttpClient httpClient = getClient();

        RetryableHttpGet httpGet = null;
        try
        {
          // The query holds the password or token, so only the part before it is logged.
          Log.d("EsHttp", "Get URL=" + pURl.split("\\?")[0]);

          // Parsing the string into a URI throws IllegalArgumentException when it is malformed,
          // for example when a name holds a space.
          httpGet = new RetryableHttpGet(pURl);
        }
        catch (IllegalArgumentException e) {
          e.printStackTrace();

          return HttpResult.ofErrorCode(1114112);
        }

        // Asks for a JSON, gzip-encoded reply. The entity is handed back exactly as it was
        // received.
        httpGet.addHeader("Accept", "application/json");
        httpGet.addHeader("Content-Type", "application/json");
        httpGet.addHeader("Accept-Encoding", "GZIP");
        
        HttpResponse response;
        try
        {
            response = executeWithRetry(httpClient, httpGet);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        // Connect and read timeouts map to 256 and an unknown host to 4096. An exception that
        // matches none of the checks leaves the code at 0, which getErrorMessage answers with its
        // fallback text.
        int errCode = 0;

        if ((e instanceof ConnectTimeoutException))
          errCode = 256;
        else if ((e instanceof SocketTimeoutException))
          errCode = 256;
        else if ((e instanceof UnknownHostException))
          errCode = 4096;
        else if ((e instanceof ConnectionPoolTimeoutException))
          errCode = 1114112;

        return HttpResult.ofErrorCode(errCode);
        
        
        }

       StatusLine statusLine = response.getStatusLine();
       
       // Every non-200 status, 3xx included, gets code 65536 and keeps the actual status code.
       // Its body is read off, so the connection goes back to the pool.
       if (200 != statusLine.getStatusCode())
       {
         httpResult = new HttpResult();
         httpResult.markServerError();
         int statusCode = statusLine.getStatusCode();
         httpResult.setStatusCode(statusCode);
         try
         {
           if (null != response.getEntity())
             response.getEntity().consumeContent();
         }
         catch (IOException e) {
           e.printStackTrace();
         }

         return httpResult;
        }

        // Only this path gives result type 0. The entity stays open and belongs to the caller, who
        // releases it with consume once it has been read.
        httpResult = new HttpResult((byte) 0);
        httpResult.setEntity(response.getEntity());

       
    }

    return httpResult;

  }
}
