/*
 * Tries the memory cache, the disk file and a download, in that order, all keyed by the address:
 * the cache by the address itself, the file by fileName(address) under localDir. Downloaded bytes
 * are saved unscaled, so each later decode from disk is scaled again to that call's sizes. The
 * memory cache keeps whatever size was decoded first and returns it for any size.
 */
package com.welvemex.hualala.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.http.HttpClient;
import com.welvemex.hualala.http.HttpResult;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.MemoryCache;
import com.welvemex.hualala.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Loads images by address. A bitmap already in the memory cache, or saved under the local folder,
 * comes back at once. Otherwise the default image (or null) comes back, and a background thread
 * downloads the image, saves it in the local folder when external storage is there, caches it,
 * and sets it on the image view through the handler.
 */
public final class ImageLoader {

	/**
	 * @param url the image's address, also its memory cache key
	 * @param width the width to scale to
	 * @param height the height to scale to
	 * @param exactSize true: scale to width x height; false: keep the image's shape within them
	 * @param defaultResId the image to give while downloading, 0 for none
	 * @param handler a handler of the UI thread, which sets the downloaded image on imageView
	 * @param imageView the view to show the downloaded image in
	 * @param localDir the folder the image file is kept in (ends with "/")
	 */
	public static Bitmap loadBitmap(String url, int width, int height, boolean exactSize,
			int defaultResId, Handler handler, ImageView imageView, String localDir) {
		MemoryCache cache = CacheFileUtil.getMemoryCache(HualalaApp.getInstance());
		Bitmap bitmap = (Bitmap) cache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		String path = localDir + fileName(url);
		// The folder is read only when external storage is present; a file that fails to decode
		// gives null and falls through to a new download.
		if (StorageUtil.hasExternalStorage() && new File(path).exists()) {
			bitmap = scale(BitmapFactory.decodeFile(path), width, height, exactSize);
			if (bitmap != null) {
				cache.put(url, bitmap);
				return bitmap;
			}
		}
		new DownloadThread(url, width, height, exactSize, handler, imageView, path).start();
		if (defaultResId == 0) {
			return null;
		}
		return BitmapFactory.decodeResource(HualalaApp.getInstance().getResources(), defaultResId);
	}

	/** The same as loadBitmap. */
	public static Bitmap loadImage(String url, int width, int height, boolean exactSize,
			int defaultResId, Handler handler, ImageView imageView, String localDir) {
		return loadBitmap(url, width, height, exactSize, defaultResId, handler, imageView, localDir);
	}

	/** The part of the address after the host, as one file name: "http://h/a/b.jpg" gives "a_b.jpg". */
	static String fileName(String url) {
		String name = url.replaceFirst("^[a-zA-Z]+://[^/]*/?", "");
		// Each of / ? : * " < > | = becomes an underscore, so "img?id=5" gives "img_id_5".
		return name.replaceAll("[/?:*\"<>|=]", "_");
	}

	static Bitmap scale(Bitmap bitmap, int width, int height, boolean exactSize) {
		// A null bitmap or a non-positive size returns the input as it is, so width 0 means keep
		// the decoded size.
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		if (exactSize) {
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		// Fits the image inside the box and keeps its shape: 400x200 into 100x100 gives ratio
		// min(0.25, 0.5) = 0.25, and so 100x50.
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Math.max keeps each side at least 1: for 1000x1 into 100x100, the height 0.1 rounds to
		// 0, which createScaledBitmap would reject.
		int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
		int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** Downloads one image through the app's http client and hands it to the UI thread. */
	private static final class DownloadThread extends Thread {
		private String url;
		private int width;
		private int height;
		private boolean exactSize;
		private Handler handler;
		private ImageView imageView;
		private String path;

		DownloadThread(String url, int width, int height, boolean exactSize, Handler handler,
				ImageView imageView, String path) {
			this.url = url;
			this.width = width;
			this.height = height;
			this.exactSize = exactSize;
			this.handler = handler;
			this.imageView = imageView;
			this.path = path;
		}

		@Override
		public void run() {
			HttpResult result = HttpClient.get(null, url);
			byte[] data = null;
			try {
				// Only a result of type 0 with an entity is read; anything else leaves data null
				// and the thread ends quietly.
				if (result.getResultType() == 0 && result.getEntity() != null) {
					InputStream in = result.getEntity().getContent();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					in.close();
					data = out.toByteArray();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				HttpClient.consume(result);
			}
			if (data == null) {
				return;
			}
			// Decoding checks that the bytes are an image: a failed decode ends the thread before
			// anything is saved or cached.
			final Bitmap bitmap = scale(BitmapFactory.decodeByteArray(data, 0, data.length),
					width, height, exactSize);
			if (bitmap == null) {
				return;
			}
			if (StorageUtil.hasExternalStorage()) {
				try {
					// Creates the folder first; a write failure is printed, and the bitmap still
					// goes to the cache and the view.
					new File(path).getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(path);
					fos.write(data);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			CacheFileUtil.getMemoryCache(HualalaApp.getInstance()).put(url, bitmap);
			if (handler != null && imageView != null) {
				// ImageViews must be changed on the UI thread, so setting the image is posted to
				// the handler instead of done here.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}
	}
}
