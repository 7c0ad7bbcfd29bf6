/*
 * Feeds an endless banner of ads. getCount reports Integer.MAX_VALUE, and getView maps each
 * position onto the ad list with (offset + position) % size. createBitmap builds each image from
 * the ad's drawable resource, scaled to the screen width. When that gives no bitmap, it asks
 * ImageLoader for a downloaded image cached under the ad image directory. getView also shows or
 * hides the label from the group id and resizes the activity's gallery line to mark the current
 * ad.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvemex.hualala.activity.MainActivity;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.AdInfo;
import com.welvemex.hualala.image.ImageLoader;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

import java.io.File;
import java.util.List;

/**
 * AD画像适配器
 */
public final class AdPagerAdapter extends BaseAdapter {

	// 画像内容
	private List ads;

	// Adapter内容
	private Context context;

	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call and read by createBitmap, which passes holder.imageView to
	 * ImageLoader, so createBitmap relies on getView having set it for the same row first.
	 */
	private AdViewHolder holder;
	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;

	// 画像
	private int offset;

	/**
	 * getView casts this context to MainActivity, so the adapter only works when built with that
	 * activity.
	 */
	public AdPagerAdapter(Context context, List ads) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
		this.ads = ads;
	}

	private Bitmap createBitmap(AdInfo adInfo) {
		Bitmap bitMap = null;
		try {
			// A drawable resource id, where 0 means the ad has no bundled image and the download
			// path below is used.
			int bannerPosition = adInfo.getBannerResId();

			if(bannerPosition!=0){
				Resources r = context.getResources();
	    		bitMap = BitmapFactory.decodeResource(r, bannerPosition);
				
				int  screenWidth=ScreenUtil.getScreenWidth(context);

				int imgWidth = bitMap.getWidth();
				int imgHeight = bitMap.getHeight();

			    // 获得缩放比例 
			    float scaleWidth = ((float)screenWidth) / imgWidth;    
				 // Both axes use the width ratio, which keeps the aspect: a 540x200 image on a
				 // 1080 px screen scales by 2.0 to 1080x400.
				 Matrix matrix = new Matrix();    
				 matrix.postScale(scaleWidth, scaleWidth); 	    
			     bitMap = Bitmap.createBitmap(bitMap, 0, 0, imgWidth, imgHeight, matrix, true);  
				 
			}
		
		} catch (Exception e) {
			// If decoding returns null, getWidth throws and bitMap stays null; a later failure
			// leaves the unscaled bitmap. Only the null case reaches the download below.
			e.printStackTrace();
		}
		
		// Requests a square image of screen width by screen width, with banner_default as the
		// placeholder, into the current holder's ImageView, cached in the ad image directory.
		if(bitMap==null){
			String url = adInfo.getDownloadImagePath();
			int screenSize = ScreenUtil.getScreenWidth(HualalaApp.getInstance());// 获得显示屏的宽度
			int width = screenSize;
			int height = width;
			bitMap = ImageLoader.loadBitmap(url, width, height, false,
					R.drawable.banner_default, new Handler(), holder.imageView,getAdImageDir());
		
		}
	
		return bitMap;
	}
	
	/**
	 * Builds the SD card path plus "/HUALALA", the group id and "/". It creates that one directory
	 * level if it is missing and returns its "AD_IMAGE/" subpath, which is not created here.
	 */
	private static String getAdImageDir() {
		String localImageDir = StorageUtil.getSdCardPath() + "/HUALALA" + HualalaApp.getInstance().getResources().getString(R.string.gruop_id) + "/";

		File localImageDirFile = new File(localImageDir); 
		if (!localImageDirFile.exists()) {
			try {
				localImageDirFile.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String path=localImageDir + "AD_IMAGE/";
		return path;
	}

	/**
	 * 设置位置
	 * @param offset
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	
	/**
	 * 设置广告
	 * @param ads
	 */
	public void setAds(List ads) {
		this.ads = ads;
	}
	
	/**
	 * 获取AD画像的行数
	 */
	@Override
	public int getCount() {
		// The huge count keeps the gallery scrolling without end; the real ad is picked by the
		// modulo in getView.
		return Integer.MAX_VALUE;
	}

	/**
	 * 获取AD画像的指定行
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取AD画像的指定行的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取AD画像的指定行的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ad_image_item, null);
			holder = new AdViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ImageView);
			holder.textView = (TextView)convertView
					.findViewById(R.id.ADImageText);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}

		// A negative position is shifted once by the list size: with 3 ads, -1 becomes 2.
		if (position < 0) {
			position = ads.size() + position;
		}

		// With an empty list the row is returned without any binding, avoiding the modulo by zero
		// below.
		if (ads.size() > 0) {
			// The ad index is (offset + position) % size: offset 1, position 4 and 3 ads give
			// index 2.
			Bitmap bitmap = createBitmap(((AdInfo) ads.get((offset + position)
					% ads.size())));//获得广告数据对象
			BitmapDrawable drawable = new BitmapDrawable(bitmap);//获得广告数据位图;
            //设置图片控件大小
			holder.imageView.getLayoutParams().height = bitmap.getHeight();
			//绑定数据
			holder.imageView.setBackgroundDrawable(drawable);
			
			// A group id of 0 hides the label; any other value shows it.
			int groupID = NumberParser.parseIntSafe(context.getResources().getString(R.string.gruop_id));
			
			if(groupID==0){
				holder.textView.setVisibility(View.GONE);
			}else{
				holder.textView.setVisibility(View.VISIBLE);
			}
			
			
			// After the label, the gallery line width becomes (screen width / ad count) × (index +
			// 1) in integer math: 1080 px, 3 ads and index 1 give 360 × 2 = 720.
			holder.textView.setText(((AdInfo) ads.get((offset + position) % ads.size()))
					.getLabel());
			((MainActivity) context).getGalleryLine().getLayoutParams().width = (ScreenUtil
					.getScreenWidth(context) / ads
					.size())
					* (((offset + position) % ads.size()) + 1);

		}
		return convertView;
	}
}
