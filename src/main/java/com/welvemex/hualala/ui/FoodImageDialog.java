/*
 * Shows one dish in a full-screen dialog: a large picture, a mark, a spiciness level, the name, a
 * remark, an alert line and one price row per unit. The picture comes from a file on external
 * storage or from the memory cache. Its key is the description with slashes replaced by
 * underscores. On a miss, a download task runs, and FoodImageListener fills the package-visible
 * views and stores the result through saveImage under the same key. Every bitmap shown goes
 * through scaleBitmap. Tapping the backdrop or the close area hands the food to the select
 * listener and closes the dialog.
 */
package com.welvemex.hualala.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.adapter.FoodPriceView;
import com.welvemex.hualala.adapter.WaterfallFoodItem;
import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.ImageDownloadTask;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.listener.DownloadListener;
import com.welvemex.hualala.ui.widget.RoundProgressBar;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 显示菜品高清图片的对话框
 */
public final class FoodImageDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Food food;
	private WaterfallFoodItem selectListener;
	private LinearLayout priceLayout;
	private TextView detailText;
	private TextView nameText;
	private TextView alertText;
	private RelativeLayout alertLayout;
	private FrameLayout closeLayout;
	
	private ImageView jianImage;
	private ImageView levelImage;
	
	/**
	 * Package-visible so FoodImageListener can swap the progress area for the picture when a
	 * download finishes.
	 */
	ImageView foodImage;
	RelativeLayout progressLayout;
	RelativeLayout imageDialogLayout;
	private RelativeLayout bigImageLayout;
	RoundProgressBar progressBar;
	TextView progressText;
	private DownloadListener downloadListener;
	private ImageDownloadTask downloadTask;
	private ArrayList units;
	
	/**
	 * 创建高清对话框
	 * @param context 上下文对象
	 * @param food 菜信息实体
	 * @param units 购物车菜对象
	 * @param selectListener 选择后触发事件
	 */
	public FoodImageDialog(Context context, Food food, ArrayList units, WaterfallFoodItem selectListener) {
		// No views exist yet; they are bound in onCreate. The listener is created here so it is
		// ready when onCreate starts the download.
		super(context, R.style.tip_dialog);
		
		this.downloadListener = new FoodImageListener(this);
		this.context = context;	
		this.food = food;
		this.units = units;
		
		this.selectListener = selectListener;
	}

	/**
	 * 根据屏幕分辨率缩放位图
	 * @param srcBitmap 位图实体
	 * @return 缩放后的位图
	 */
	public Bitmap scaleBitmap(Bitmap srcBitmap) {				
    	// Scales uniformly so the width becomes screen width minus 20. For example, a 400x300
    	// image on a 1080-wide screen gets scale 1060/400 = 2.65 and becomes 1060x795. Wider
    	// images shrink instead.
    	int screenWidth = ScreenUtil.getScreenWidth(context) - 20;
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		
		Matrix matrix = new Matrix();
		float scale = (float) screenWidth / (float) width;
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		Bitmap bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
		
		return bitmap;	   	
   }
	
	/**
	 * 保存图片
	 * @param bitmap 位图
	 */
	public void saveImage(Bitmap bitmap) {
		// The key must match what onCreate reads back, so "a/b.jpg" becomes "a_b.jpg". The bitmap
		// is written to a file when external storage is present, and to the memory cache
		// otherwise.
		String savePath = food.getDescription().replaceAll("/", "_");
		
		if (StorageUtil.isExternalStorage()) {
			CacheFileUtil.saveBitmapToFile(bitmap, savePath);
		} else {
			CacheFileUtil.cacheBitmap(bitmap, savePath);
		}
	}
	
	@Override
	public void onClick(View v) {
    	// Both ways out report the food to the select listener before closing, so tapping the
    	// backdrop and tapping the close area have the same effect.
    	switch (v.getId()) {
    	case R.id.big_image_relativeLayout:
    		selectListener.setFood(food);
    		cancel();
    		break;
    	case R.id.FrameLayoutClose:
    		selectListener.setFood(food);
    		cancel();
    		break;     	
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_menu_big_model);
		
		bigImageLayout = (RelativeLayout) findViewById(R.id.big_image_relativeLayout);
		// Sized to the whole screen so taps across the screen reach onClick.
		bigImageLayout.getLayoutParams().width = ScreenUtil.getScreenWidth(this.context);
		bigImageLayout.getLayoutParams().height = ScreenUtil.getScreenHeight(this.context);
		bigImageLayout.setOnClickListener(this);
		
		imageDialogLayout = (RelativeLayout) findViewById(R.id.ImageDialogRelativeLayout);
		foodImage = (ImageView) findViewById(R.id.ImageCai);
    	jianImage = (ImageView) findViewById(R.id.ImageJian);
    	levelImage = (ImageView) findViewById(R.id.ImageLevel);
		nameText = (TextView) findViewById(R.id.TextCaiName);
		priceLayout = (LinearLayout) findViewById(R.id.LinearLayoutPrice);
		detailText = (TextView) findViewById(R.id.TextFoodDetail);
		alertText = (TextView) findViewById(R.id.TextAlertMess);
		alertLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutAlertMess);
		closeLayout = (FrameLayout) findViewById(R.id.FrameLayoutClose);
		closeLayout.setOnClickListener(this);
		
		progressLayout = (RelativeLayout) findViewById(R.id.ImageProgressDialog);
		// The placeholder drawable is decoded only to size the progress area like a scaled
		// picture.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pattern2);
		bitmap = scaleBitmap(bitmap);
		progressLayout.getLayoutParams().width = bitmap.getWidth();
		progressLayout.getLayoutParams().height = bitmap.getHeight();	
		progressBar = (RoundProgressBar) findViewById(R.id.WaitingImg);
		progressText = (TextView) findViewById(R.id.WaitingText);
		
		String foodImageUrl = food.getDescription();
		// An empty or missing description hides the picture and its frame, and no download is
		// started.
		if (foodImageUrl != null && !foodImageUrl.equals("")) {
			foodImageUrl = "http://res.menu.example/" + food.getDescription();
			
			// Replaces everything from the first ".jpg" with a size and quality suffix. For
			// example, path "x/y.jpg" ends as the host prefix plus "x/y=400x400).jpg?quality=70".
			// With no ".jpg" present, the suffix is appended to the whole string.
			foodImageUrl = foodImageUrl.split(".jpg")[0] + "=400x400).jpg?quality=70";
			
			// 获得图片
			String savePath = food.getDescription().replaceAll("/", "_");
			
			Bitmap netBitmap = null;
			// Mirrors saveImage's choice of store. A missing file or cache entry leaves netBitmap
			// null, which starts a download.
			if (StorageUtil.isExternalStorage()) {
				String path = CacheFileUtil.getAppDataDir() + savePath;
				File file = new File(path);
				if (file.exists()) {
					netBitmap = BitmapFactory.decodeFile(path);
				}
			} else {
				netBitmap = (Bitmap) CacheFileUtil.getMemoryCache(context).get(savePath);
			}
			if (netBitmap == null) {
				// On a miss only the progress area is made visible; FoodImageListener shows the
				// picture later.
				progressLayout.setVisibility(View.VISIBLE);
				
				ApiClient apiClient = new ApiClient(context);
				downloadTask = new ImageDownloadTask(apiClient);
				downloadTask.setListener(downloadListener);
				downloadTask.execute(foodImageUrl);
			} else {
				imageDialogLayout.setVisibility(View.VISIBLE);
				foodImage.setVisibility(View.VISIBLE);
			}
			
			// A cached bitmap is scaled and shown at once, and the image view is sized to the
			// scaled bitmap.
			if (netBitmap != null) {
				netBitmap = scaleBitmap(netBitmap);
				foodImage.getLayoutParams().width = netBitmap.getWidth();
				foodImage.getLayoutParams().height = netBitmap.getHeight();
				foodImage.setImageBitmap(netBitmap); // 显示位图
			}
		} else {
			foodImage.setVisibility(View.GONE);
			imageDialogLayout.setVisibility(View.GONE);
		}
		
		int sortOrder = food.getSortOrder();
		int sortKind = food.getStockCount();
		int weight = food.getRank();
		
		// 下面的图片要根据不同情况显示不同标志
		int resId = 0;
		
		// Sort order, stock count and rank are checked in that order, and the first one equal to 1
		// picks the mark. For example, sort order 2, stock count 1 and rank 1 shows the jian
		// drawable. If none is 1, the image is hidden.
		if (sortOrder == 1) {
			resId = R.drawable.zhao;
		} else if (sortKind == 1) {
			resId = R.drawable.jian;
		} else if (weight == 1) {
			resId = R.drawable.xin;
		}
		
		if (resId == 0) {
			jianImage.setVisibility(View.GONE);
		} else {
			jianImage.setVisibility(View.VISIBLE);
			jianImage.setBackgroundResource(resId);
		}
		
		// 判断是否有几颗辣椒;
		int hotType = food.getPackCount();
		
		// Values 1 to 3 pick the matching drawable; any other value, including 0, hides the image.
		if (hotType == 1) {
			levelImage.setVisibility(View.VISIBLE);
			levelImage.setBackgroundResource(R.drawable.hot_1);
		} else if (hotType == 2) {
			levelImage.setVisibility(View.VISIBLE);
			levelImage.setBackgroundResource(R.drawable.hot_2);
		} else if (hotType == 3) {
			levelImage.setVisibility(View.VISIBLE);
			levelImage.setBackgroundResource(R.drawable.hot_3);
		} else {
			levelImage.setVisibility(View.GONE);
		}
		
		nameText.setText(food.getName());
		
		// The picture URL field holds the remark text, and its last char is dropped. A null one
		// (unset) is left as it is.
		String unitRemark = food.getPictureUrl();
		if(unitRemark != null && !unitRemark.equals("")){
			unitRemark = (String)unitRemark.subSequence(0, unitRemark.length() - 1);
		}
	
		// For example, "Mild." is shown as "Mild". A one-character remark becomes empty, so the
		// detail text is hidden.
		if (unitRemark != null && !unitRemark.equals("")) {
			detailText.setVisibility(View.VISIBLE);
			detailText.setText(unitRemark);
		} else {
			detailText.setVisibility(View.GONE);
		}
		
		// Price rows are reused from the layout's current children. The first min(old, new) rows
		// are rebound, extra rows are hidden, and missing rows are created. For example, 3 rows
		// and 2 units rebinds two rows and hides the third.
		int newCount = food.getUnits().size();
		int oldCount = priceLayout.getChildCount();
		
		// 加载底部的提示; (如果有提示内容就显示上提示内容，没有提示内容就不显示)
		String specification = food.getSpecification();
		if (specification != null && !specification.equals("")) {
			alertLayout.setVisibility(View.VISIBLE);
			alertText.setText(specification);
		} else {
			alertLayout.setVisibility(View.GONE); 
		}
		
		for (int index = 0; index < oldCount && index < newCount; index ++) {
			FoodPriceView view = (FoodPriceView) priceLayout.getChildAt(index);
			view.setFood(food);
			view.setFoodUnit((FoodUnit) food.getUnits().get(index));
			view.setVisibility(View.VISIBLE);
			view.setUserFoods(units);
			view.refresh();
		}
		
		if (oldCount > newCount) {
			for (int i = newCount; i < oldCount; i ++) {
				FoodPriceView view = (FoodPriceView) priceLayout.getChildAt(i);
				view.setVisibility(View.GONE);
			}
		} else if (newCount > oldCount) {
			for (int i = oldCount; i < newCount; i ++) {
				FoodPriceView view = new FoodPriceView(context);
				view.setFood(food);
				view.setFoodUnit((FoodUnit) food.getUnits().get(i));	
				view.setUserFoods(units);
				view.refresh();
				
				// Rows are appended in unit order, so child i always shows unit i.
				priceLayout.addView(view);
			}
		}
	}
}
