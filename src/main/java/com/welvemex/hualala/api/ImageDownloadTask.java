package com.welvemex.hualala.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.welvemex.hualala.http.HttpClient;
import com.welvemex.hualala.http.HttpPostRequest;
import com.welvemex.hualala.listener.DownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * Downloads the image at the first URL in the background. It reports percent progress and hands
 * the decoded Bitmap to the listener on the UI thread.
 */
public final class ImageDownloadTask extends AsyncTask {
    private DownloadListener listener;
    private ApiClient source;

    public ImageDownloadTask(ApiClient apiClient) {
        this.source = apiClient;
    }

    private Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap = null;
        int bytesRead = 0;
        HttpClient client = HttpClient.getClient();
        // Only urls[0] is fetched, and any further URLs are ignored.
        HttpPostRequest httpPostRequest = new HttpPostRequest(urls[0]);
        try {
            HttpResponse response = client.execute(httpPostRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status is logged and its body read off, so the connection goes back to
            // the pool. The result stays null, so onDownloaded is not called.
            if (statusCode != 200) {
                StringBuilder message = new StringBuilder("从").append(urls[0]).append("中下载图片时出错!,错误码:");
                message.append(statusCode);
                Log.i("", message.toString());
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            } else {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream content = entity.getContent();
                    long contentLength = entity.getContentLength();
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = content.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                        byteArrayOutputStream.flush();
                        // bytesRead is the total number of bytes read so far. For example, 512 of a
                        // declared 2048 bytes reports 25.
                        bytesRead += read;
                        // Progress is reported as a percentage of the declared content length,
                        // and not at all when no length is declared (-1).
                        if (contentLength > 0) {
                            publishProgress(new Integer[]{Integer.valueOf((int) (((bytesRead * 1.0f) / ((float) contentLength)) * 100.0f))});
                        }
                    }
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // BitmapFactory returns null for data it cannot decode, which also skips the
                    // listener.
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (content != null) {
                        content.close();
                    }
                    entity.consumeContent();
                    bitmap = decodeByteArray;
                }
            }
        } catch (Exception e) {
            // Any exception leaves the bitmap null, so the listener hears nothing about the
            // failure.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Must be set before execute(), because onProgressUpdate and onPostExecute call it without a
     * null check.
     */
    public final void setListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        // The callers execute the raw task with one URL, which arrives in an Object[].
        return downloadBitmap((String) objArr[0]);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.listener.onDownloaded(bitmap);
        }
    }

    @Override // android.os.AsyncTask
    protected final void onPreExecute() {
    }

    @Override // android.os.AsyncTask
    protected final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        this.listener.onProgress(numArr[0].intValue());
    }
}
