/*
 * Feeds a menu list in one of two data modes: mode 1 draws rows from a list of UserFood entries,
 * each resolved to a Food by scanning the hosting ChooseMenuHaveActivity's extra foods, while the
 * other modes read a list of Food directly. getView inflates or reuses a row and shows or hides
 * its title band. It then loads the food's thumbnail over one of three random backgrounds and sets
 * the badge and heat icons, the detail text, an optional alert, and one FoodPriceView per
 * FoodUnit. getFoodImage serves a larger cached image for a row and opens a loading dialog when
 * none is cached.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.activity.ChooseMenuHaveActivity;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.image.ImageLoader;
import com.welvemex.hualala.ui.ImageProgressDialog;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class ChooseMenuFoodAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
	/**
	 * Raw lists: foods holds Food objects and userFoods holds UserFood objects, cast on each read.
	 */
	ArrayList foods;
	ArrayList userFoods;
	/**
	 * Replaced on every getView call, so it only describes the row currently being bound.
	 */
	private FoodItemHolder holder;
	private Food currentFood;
	private Typeface typeface;
	/**
	 * 1 shows the user food list, any other value the food list
	 * (0 also hides the title of the first item)
	 */
	int mode;
	/**
	 * A new background choice is drawn on every bind, so a row's background can change when it
	 * scrolls back into view.
	 */
	private Random random;

	/**
	 * Starts in mode 1 over the UserFood list; foods stays null until setFoods is called.
	 */
	public ChooseMenuFoodAdapter(Context c, ArrayList userFoods) {
		this.context = c;
		inflater = (LayoutInflater) context.getSystemService(inflaterService);
		this.userFoods = userFoods;
		mode = 1;
		random = new Random();
		typeface = ScreenUtil.getTypeface(context, 1);
	}
	
	/**
	 * Leaves mode at its default 0, so rows come from inFoods and the title at position 0 is kept
	 * invisible.
	 */
	public ChooseMenuFoodAdapter(Context c, ArrayList inFoods,byte type){
		this.context = c;
		inflater = (LayoutInflater) context.getSystemService(inflaterService);
		this.foods = inFoods;
		random = new Random();
		typeface = ScreenUtil.getTypeface(context, 1);
	}
	
	/**
	 * Returns the first extra food of the hosting ChooseMenuHaveActivity whose category id equals
	 * the argument; callers pass a food unit id. Returns null when the context is not that
	 * activity or nothing matches.
	 */
	private Food findFoodById(int categoryId){
		if(context instanceof ChooseMenuHaveActivity){
			int size = ((ChooseMenuHaveActivity)context).getExtraFoods().size();
			for(int i=0; i< size; i++){
				Food food = (Food) ((ChooseMenuHaveActivity)context).getExtraFoods().get(i);
				if(food.getCategoryId() == categoryId){
					return food;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the cached large image of the food at the position; when none is
	 * cached, a dialog is shown that loads it.
	 */
	static Bitmap getFoodImage(ChooseMenuFoodAdapter adapter, int position) {
		Food food;
		if (adapter.mode == 1) {
			food = adapter.findFoodById(((UserFood) adapter.userFoods.get(position)).getFoodUnitId());
		} else {
			food = (Food) adapter.foods.get(position);
		}
		// The text before the first match of the pattern .jpg is kept (split takes a regular
		// expression), and a 400x400 size and quality suffix is appended.
		String imageUrl = ("http://res.foodmenu.example/" + food.getDescription()).split(".jpg")[0]
				+ "=400x400).jpg?quality=70";
		// Slashes become underscores so the description can serve both as a single file name and
		// as the memory-cache key.
		String fileName = food.getDescription().replaceAll("/", "_");
		Bitmap bitmap;
		// With external storage the image is read from a file in the app data directory; without
		// it, it is read from the in-memory cache under the same key.
		if (StorageUtil.hasSdCard()) {
			String path = CacheFileUtil.getAppDataDir() + fileName;
			if (new File(path).exists()) {
				bitmap = BitmapFactory.decodeFile(path);
			} else {
				bitmap = null;
			}
		} else {
			bitmap = (Bitmap) CacheFileUtil.getMemoryCache(adapter.context).get(fileName);
		}
		// On a miss the dialog is given the remote address and target file name, and the method
		// still returns null, so callers must handle a null bitmap.
		if (bitmap == null) {
			new ImageProgressDialog(adapter.context, imageUrl, fileName).show();
		}
		return bitmap;
	}
	
	/**
	 * Builds the SD-card folder named from the group id string resource and creates that one
	 * folder with mkdir when absent. It returns the path of its FOOD_IMAGE subfolder, which this
	 * method does not create.
	 */
	private static String getFoodImageDir() {

		String dir = StorageUtil.getSdCardPath() + "/FOODMENU"
				+ HualalaApp.getContext().getResources().getString(R.string.gruop_id)
				+ "/";
		File mFile = new File(dir);
		if (!mFile.exists()) {
			try {
				mFile.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String foodImageDir = dir + "FOOD_IMAGE/";
		return foodImageDir;
	}
	
	/**
	 * Mode 2 reads the food list like mode 0 but keeps the title of the first item visible.
	 */
	public void switchToFoodMode(){
		mode = 2;
	}
	
	public void setFoods(ArrayList foods){
		this.foods = foods;
	}
	
	public void setUserFoods(ArrayList userFoods){
		this.userFoods = userFoods;
	}

	public int getCount() {
		// The list read depends on mode, so the matching list must be set before the adapter is
		// attached.
		return mode == 1?userFoods.size():foods.size();
	}

	public Object getItem(int arg0) {
		return mode == 1?userFoods.get(arg0) : foods.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	
	
	/**
	 * Together with alertPosition, this picks the single row whose specification is shown as an
	 * alert; a position of -1 means no row.
	 */
	boolean alertEnabled;
	
	int alertPosition = -1;

	public View getView(int position, View view, ViewGroup arg2) {

		// A new row caches its child views in a holder stored as the view tag, so recycled rows
		// skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.choose_menu_item, null);
			holder = new FoodItemHolder(this);
			holder.root = (RelativeLayout) view.findViewById(R.id.FoodItemLayoutTitle);
			holder.root.setVisibility(View.VISIBLE);
			holder.title = (TextView) view.findViewById(R.id.TextFoodTitle);
			holder.icon1 = (ImageView) view.findViewById(R.id.ImageCai);
			holder.icon2 = (ImageView) view.findViewById(R.id.ImageJian);
			holder.icon3 = (ImageView) view.findViewById(R.id.ImageLevel);
			holder.subtitle = (TextView) view.findViewById(R.id.TextCaiName);
			holder.subtitle.setTypeface(typeface);
			holder.infoLayout = (LinearLayout) view
					.findViewById(R.id.LinearLayoutPrice);
			holder.textA = (TextView) view.findViewById(R.id.TextFoodDetail);
			holder.textA.setTypeface(typeface);
			holder.textB = (TextView) view.findViewById(R.id.TextAlertMess);
			holder.textB.setTypeface(typeface);
			holder.layoutA = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlertMess);
			holder.frame = (FrameLayout) view.findViewById(R.id.FrameLayoutNotice);
			holder.layoutB = (RelativeLayout) view.findViewById(R.id.RelativeLayoutListImageCai);
			view.setTag(holder);
		} else {
			holder = (FoodItemHolder) view.getTag();
		}
		
		Bitmap bitmap = null;
		// In mode 1 the title band shows the entry's food description only when its food count is
		// 1; otherwise the band is removed.
		if(mode == 1){
			currentFood = this.findFoodById(((UserFood)userFoods.get(position)).getFoodUnitId());
			if(((UserFood)userFoods.get(position)).getFoodCount()==1){
				holder.root.setVisibility(View.VISIBLE);
				holder.title.setText(((UserFood)userFoods.get(position)).getFoodDescription());
			}else{
				holder.root.setVisibility(View.GONE);
			}
		}else{
			currentFood = (Food) foods.get(position);
			if (currentFood != null) {
				// A food with weight 1 starts a group and shows its unit name as title. At
				// position 0, mode 0 uses INVISIBLE, which keeps the band's space, while mode 2
				// shows it.
				if (currentFood.getWeight() == 1) {
					if(position == 0 ){
						if(mode == 0){
							holder.root.setVisibility(View.INVISIBLE);
						}else{
							holder.root.setVisibility(View.VISIBLE);
						}
					}else{
						holder.root.setVisibility(View.VISIBLE);
					}
					
					//代表这一项为标题
					holder.title.setText(currentFood.getUnitName());
				} else {
					holder.root.setVisibility(View.GONE);
				}
			}
		}
		
		// Row content below is bound only when a food was found.
		if (currentFood != null) {
			if (currentFood.getDescription() != null && !currentFood.getDescription().equals("")) {
				holder.layoutB.setVisibility(View.VISIBLE);
				String url = "http://img.foodmenu.example/"
						+ currentFood.getDescription();
				//		获取随机数进行随机分配样式
				int index = random.nextInt(3);
				if(index%3 == 0){
					bitmap = ImageLoader.loadBitmap(url, 100, 100, true,
							0, new Handler(), holder.icon1, getFoodImageDir());
					holder.layoutB.setBackgroundResource(R.drawable.choose_menu_water_fall_bg1);
				}else if(index%3 == 1){
					bitmap = ImageLoader.loadBitmap(url, 100, 100, true,
							0, new Handler(), holder.icon1, getFoodImageDir());
					holder.layoutB.setBackgroundResource(R.drawable.choose_menu_water_fall_bg2);
				}else if(index%3 == 2){
					bitmap = ImageLoader.loadBitmap(url, 100, 100, true,
							0, new Handler(), holder.icon1, getFoodImageDir());
					holder.layoutB.setBackgroundResource(R.drawable.choose_menu_water_fall_bg3);
				}
				
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				holder.icon1.setBackgroundDrawable(bitmapDrawable);
			} else {
				holder.layoutB.setVisibility(View.GONE);
			}

			int stockCount = currentFood.getStockCount();
			int rank = currentFood.getRank();
			int sortOrder = currentFood.getSortOrder();
			int bgRes = 0;
			// Only one badge shows, chosen by precedence: sortOrder 1 beats stockCount 1, which
			// beats rank 1. For example, stockCount 1 with rank 1 shows the jian badge.
			if (sortOrder == 1)
				bgRes = R.drawable.zhao;
			else if (stockCount == 1)
				bgRes = R.drawable.jian;
			else if (rank == 1)
				bgRes = R.drawable.xin;
			if (bgRes == 0) {
				holder.icon2.setVisibility(View.GONE);
			} else {
				holder.icon2.setVisibility(View.VISIBLE);
				holder.icon2.setBackgroundResource(bgRes);
			}

			int packCount = currentFood.getPackCount();
			// A packCount of 1 to 3 picks the matching heat icon; any other value hides it.
			if (packCount == 1) {
				holder.icon3.setVisibility(View.VISIBLE);
				holder.icon3.setBackgroundResource(R.drawable.hot_1);
			} else if (packCount == 2) {
				holder.icon3.setVisibility(View.VISIBLE);
				holder.icon3.setBackgroundResource(R.drawable.hot_2);
			} else if (packCount == 3) {
				holder.icon3.setVisibility(View.VISIBLE);
				holder.icon3.setBackgroundResource(R.drawable.hot_3);
			} else {
				holder.icon3.setVisibility(View.GONE);
			}

			holder.subtitle.setText(currentFood.getName());

			String pictureUrl = currentFood.getPictureUrl();

			// A non-empty value loses its last character, e.g. "abc," becomes "abc". A null one
			// (unset) is left as it is.
			if (pictureUrl == null || pictureUrl.equals(""))
				;
			else
				pictureUrl = (String) pictureUrl.subSequence(0,
						pictureUrl.length() - 1);
			
			
			// After trimming, a one-character value becomes empty and the detail text is hidden.
			if (pictureUrl != null && !pictureUrl.equals("")) {
				holder.textA
						.setVisibility(View.VISIBLE);
				holder.textA.setText(pictureUrl);
			} else {
				holder.textA.setVisibility(View.GONE);
			}

			ArrayList units = (ArrayList) currentFood.getUnits();
			int pcs = units.size();
			int viewCount = holder.infoLayout.getChildCount();

			String specification = currentFood.getSpecification();
			// The alert and its notice frame appear only on the row at alertPosition while alerts
			// are enabled, and only with a non-empty specification. Every other row hides both,
			// which also clears recycled rows.
			if(alertEnabled && position == alertPosition && alertPosition!=-1){
				if(specification!=null && !specification.equals("")){
					holder.layoutA.setVisibility(View.VISIBLE);
					holder.textB.setText(specification);	
					holder.frame.setVisibility(View.VISIBLE);
				}else{
					holder.layoutA.setVisibility(View.GONE);
					holder.frame.setVisibility(View.GONE);
				}
			}else{
				holder.layoutA.setVisibility(View.GONE);
				holder.frame.setVisibility(View.GONE);
			}

			// Existing price views are rebound to the first units, up to whichever count is
			// smaller.
			for (int i = 0; i < viewCount && i < pcs; i++) {
				FoodPriceView v = (FoodPriceView) holder.infoLayout
						.getChildAt(i);
				v.setFood(currentFood);
				v.setFoodUnit((FoodUnit) units.get(i));
				v.setVisibility(View.VISIBLE);
				v.setUserFoods(userFoods);
				v.refresh();
			}

			// With 3 children and 1 unit, child 0 is rebound and children 1 and 2 are hidden. With
			// 1 child and 3 units, two new views are bound and appended.
			if (viewCount > pcs) {
				for (int i = pcs; i < viewCount; i++) {
					FoodPriceView v = (FoodPriceView) holder.infoLayout
							.getChildAt(i);
					v.setVisibility(View.GONE);
				}
			} else if (pcs > viewCount) {
				for (int i = viewCount; i < pcs; i++) {
					FoodPriceView v = new FoodPriceView(context);
					v.setFood(currentFood);
					v.setFoodUnit((FoodUnit) units.get(i));
					v.setUserFoods(userFoods);
					v.refresh();
					holder.infoLayout.addView(v);
				}
			}
		}

		// Listeners are recreated on every bind so they carry the row's current position rather
		// than the one the view was created for.
		view.setOnClickListener(new AlertToggleListener(this,position));
		holder.icon1.setOnClickListener(new ImageClickListener(this,position));

		return view;
	}

}
