/*
 * Callbacks of one image download: percentages while it runs, then the decoded bitmap.
 */
package com.welvemex.hualala.listener;

import android.graphics.Bitmap;

/**
 * Hears an image download's progress in percent and its decoded image.
 */
public interface DownloadListener {
    void onProgress(int percent);

    void onDownloaded(Bitmap bitmap);
}
