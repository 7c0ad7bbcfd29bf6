/*
 * Builds one card of the waterfall menu: the food image, name, tag and level icons, price labels
 * and a count badge for foods already ordered. setUserFoods must hand in the shared order list
 * before setFood or addFood, since both read it through findUserFood. setFood lays out the card
 * from a Food, attaches a FoodClickListener, then calls updatePrice and updateClickState. addFood
 * either records a first order of a single-unit food or opens FoodImageDialog. onMeasure feeds a
 * static height value that all cards share.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.activity.ChooseMenuActivityV2;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.image.ImageLoader;
import com.welvemex.hualala.ui.FoodImageDialog;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * 瀑布菜品Item
 */
public final class WaterfallFoodItem extends RelativeLayout{

	/**
	 * Shared by every instance: a running average of the card layout's height minus its image
	 * height, updated in onMeasure; 0 means no card has been measured yet.
	 */
	private static int itemHeight = 0;
	/**
	 * Set only when a food with an image is bound, so it keeps the previous value for foods
	 * without one.
	 */
	private int      imageHeight;
	
	//itemWidth : 图片宽度
	private int                     itemWidth;
	
	private Typeface                typeface;
	private LayoutInflater          inflater;
	private String                  inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	
	private RelativeLayout          root;
	private RelativeLayout          foodItemLayout;
	private FrameLayout             numFrame;
	private TextView                clickNumText;
	private ImageView               foodImage;
	private ImageView               jianIcon;
	private ImageView               levelIcon;
	private TextView                nameText;
	private RelativeLayout          imageLayout;
	private RelativeLayout          priceLayout;
	private RelativeLayout          priceLayoutPre;
	private TextView                pricePreText;
	private TextView                unitText;
	private TextView                unitPreText;
	private TextView                priceText;
	private FrameLayout             borderLayout;
	

	/**
	 * Order list shared with the host screen and FoodImageDialog; findUserFood removes records
	 * from it and addFood appends to it.
	 */
	private ArrayList               userFoods;
	private Context                 context;
	/**
	 * Picks one of three background drawables for each image.
	 */
	private Random                  random;
	
	public WaterfallFoodItem(Context context,  int itemWidth) {
		super(context);
		this.context = context;
		this.itemWidth = itemWidth;
		random = new Random();
		inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
		root = (RelativeLayout) inflater.inflate(
				R.layout.choose_menu_waterfall_item, null);
		root = (RelativeLayout) root.findViewById(R.id.relativeLayout_waterfll);
		initView(root);
		this.addView(root);
	}
	
	/**
	 * 获取item中除图片外的高度
	 * @return 尚未测量时返回50
	 */
	public static int getItemHeight() {
		return itemHeight == 0 ? 50 : itemHeight;
	}
	
	private void initView(RelativeLayout root) {
		// item 关联的各个view
		foodItemLayout = (RelativeLayout) root.findViewById(R.id.FoodItemRelativeLayout);
		numFrame       = (FrameLayout) root.findViewById(R.id.FrameLayoutNum);
		clickNumText   = (TextView) root.findViewById(R.id.TextViewClickFoodNum);
		foodImage      = (ImageView) root.findViewById(R.id.ImageCai);
		jianIcon       = (ImageView) root.findViewById(R.id.ImageJian);
		levelIcon      = (ImageView) root.findViewById(R.id.ImageLevel);
		nameText       = (TextView) root.findViewById(R.id.TextCaiName);
		nameText.setTypeface(typeface); 
		priceLayout    = (RelativeLayout) root.findViewById(R.id.PriceRelativeLayout); 
		priceLayoutPre = (RelativeLayout) root.findViewById(R.id.PriceRelativeLayoutPre);
		pricePreText   = (TextView) root.findViewById(R.id.TextCaiPricePre);
		pricePreText.setTypeface(typeface);
		unitText       = (TextView) root.findViewById(R.id.TextCaiUnit);
		unitPreText    = (TextView) root.findViewById(R.id.TextCaiUnitPre);
		priceText      = (TextView) root.findViewById(R.id.TextCaiPrice);
		priceText.setTypeface(typeface);
		borderLayout   = (FrameLayout) root.findViewById(R.id.BorderLayout);
		imageLayout    = (RelativeLayout) root.findViewById(R.id.RelativeLayoutImageCai);
	}
	
	/**
	 * 查找关联该食品的用户点菜对象，数量全为0的匹配记录会被移除
	 * @param food 菜品
	 * @return 用户点菜对象，没有点任何该菜品时为null
	 */
	private UserFood findUserFood(Food food) {
		int       i;
		int       len       = userFoods.size();
		String    foodDesc  = food.getUnitName();
		for(i = 0; i < len; i++) {
			// A record matches when its description equals the food's unit name and its unit id
			// equals the food's category id. The first match with any unit of nonzero count is
			// returned; a match whose units are all null or zero, or which has no units, is
			// removed, and i and len step back so the record that moved into index i is still
			// checked.
			if(foodDesc.equals(((UserFood) userFoods.get(i)).getFoodDescription())) {
				if(((UserFood) userFoods.get(i)).getFoodUnitId()==food.getCategoryId()){
					int totalCount = ((UserFood) userFoods.get(i)).getUserFoodUnits().size();
					for(int j=0;j<totalCount;j++){
						if(((UserFood) userFoods.get(i)).getUserFoodUnits().get(j)!=null
								&& ((UserFoodUnit) ((UserFood) userFoods.get(i)).getUserFoodUnits().get(j)).getCount()!=0)
							return (UserFood) userFoods.get(i);
					}
					userFoods.remove(i);
					len--;
					i--;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取当前Activity对应的默认图片目录
	 * @return 当前Activity对应的默认图片目录
	 */
	private static String getFoodImageDir() {
		// The base directory is created if missing, but the FOOD_IMAGE subfolder appended below is
		// not created here; an exception from mkdir is printed and the path is returned anyway.
		String  path     = StorageUtil.getSdcardPath() + "/FOODMENU"
						  + HualalaApp.getInstance().getResources().getString(R.string.gruop_id) + "/";
		File    dirFile;
		
		dirFile = new File(path);
		if(!dirFile.exists()) {
			try {
				dirFile.mkdir();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		path += "FOOD_IMAGE/";
		
		return path;
	}
	
	/**
	 * 更新菜是否点中状态
	 * @param food 目标菜品
	 */
	private void  updateClickState(Food food) {
		
		int              i;
		UserFood         uf;
		int             count = 0;
			
		//查找该菜是否被单击过
		uf = findUserFood(food);
		if(uf != null) {
				int  size = uf.getUserFoodUnits().size();
				for( i = 0; i < size; i++){
					count += ((UserFoodUnit) uf.getUserFoodUnits().get(i)).getCount();
				}
		}
			
		// The badge shows the sum of counts across all units, so counts 2 and 1 show 3; no record
		// or a total of 0 clears the badge, border and highlight.
		if(count > 0) {
			numFrame.setVisibility(View.VISIBLE);
			borderLayout.setVisibility(View.VISIBLE);
			clickNumText.setText("" + count);
			foodItemLayout.setBackgroundResource(R.drawable.food_click_background);
		} else {
			numFrame.setVisibility(View.GONE);
			borderLayout.setVisibility(View.GONE);
			foodItemLayout.setBackgroundResource(R.drawable.view_bg);
		}
	}
	
	/**
	 * 更新/刷新标签上显示的价格信息
	 */
	private void updatePrice(Food f) {

		int i;
		int uSize = f.getUnits().size();
		// A single unit shows one price; more units fall through to the range display below.
		if(uSize==1){
			FoodUnit fu = (FoodUnit) f.getUnits().get(0);
			String price      = fu.getPrice();
			String noTotal    = fu.getUnitCode();
			String unitName   = fu.getName();
			// Commas are stripped before parsing, so 1,280 becomes 1280.
			String parsePrice = price.replaceAll(",", "");
			String parseNo    = noTotal.replaceAll(",", "");
			float  fPrice     = NumberParser.parseFloatSafe(parsePrice);
			float  fNo        = NumberParser.parseFloatSafe(parseNo);
			String htmlPrice;
			View view_line = this.findViewById(R.id.Line);
			// 单一单位商品处理
			if(NumberParser.parseFloatSafe(parseNo) < 0){
				htmlPrice  = "<font color='#807e7a'>¥ </font><font color='" 
						+ "#cc6666" + "'>" + ScreenUtil.formatPrice(fPrice + "") + "</font>";
				unitText.setText(" /" + unitName);
				priceText.setText(Html.fromHtml(htmlPrice));
				priceLayout.setVisibility(View.VISIBLE);
				priceLayoutPre.setVisibility(View.GONE);
				view_line.setVisibility(View.GONE);
			}else if(NumberParser.parseFloatSafe(parseNo) == 0){
				htmlPrice  = "<font color='" +"#999999"+ "'>¥ </font>"
						   + "<font color='" + "#999999" + "'>" 
						   + ScreenUtil.formatPrice(fPrice + "") + "</font>";
				unitPreText.setText(" /" + fu.getName());
				pricePreText.setText(Html.fromHtml(htmlPrice));
				priceLayout.setVisibility(View.GONE);
				priceLayoutPre.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
			}else{
				htmlPrice  = "<font color='" +"#999999"+ "'>¥ </font>"
						   + "<font color='" + "#999999" + "'>" 
						   + ScreenUtil.formatPrice(fPrice + "") + "</font>";
				view_line.setVisibility(View.VISIBLE);
				pricePreText.setText(Html.fromHtml(htmlPrice));
				priceLayout.setVisibility(View.VISIBLE);
				priceLayoutPre.setVisibility(View.VISIBLE);
				htmlPrice  = "<font color='#807e7a'>¥ </font>"
						   + "<font color='" + "#cc6666" + "'>" 
						   + ScreenUtil.formatPrice(fNo + "") + "</font>";
				unitText.setText(" /" + unitName);
				priceText.setText(Html.fromHtml(htmlPrice));			}
			return;
		}
		
		//多单位商品处理：与已见最高及最低单位价格比较，记录价格区间两端的单位
		float first;         //第一个单位价格
		float max;           //已见最高单位价格
		float min;           //已见最低单位价格
		float cur;           //当前单位价格
		int   pos1;
		int   pos2;
		
		// The scan starts with the first unit as both the highest and the lowest price.
		FoodUnit fu = (FoodUnit) f.getUnits().get(0);
		String price      = fu.getPrice();
		String parseprice = price.replaceAll(",", "");
		first       = NumberParser.parseFloatSafe(parseprice);
		pos1        = 0;
		max         = first;
		min         = first;
		pos2        = 0;
		// pos2 moves to a price above every earlier one, pos1 to a price below every earlier one.
		// Prices 10, 30, 20, 25 give pos1 = 0 and pos2 = 1, shown as 10~30.
		for(i = 1; i < uSize; i++) {
			price      = ((FoodUnit) f.getUnits().get(i)).getPrice();
			parseprice = price.replaceAll(",", "");
			cur        = NumberParser.parseFloatSafe(parseprice);
			if(cur > max){
				pos2 = i;
				max  = cur;
			}
			else if(cur < min){
				pos1 = i;
				min  = cur;
			}
		}
		
		//价格区间两端的单位
		FoodUnit fu1 = (FoodUnit) f.getUnits().get(pos1);
		String price_f = fu1.getPrice();
		String noTotal_f = fu1.getUnitCode();
		String parsePrice_f = price_f.replaceAll(",", "");
		String parseNo_f = noTotal_f.replaceAll(",", "");
		float  fPrice_f = NumberParser.parseFloatSafe(parsePrice_f);
		float  fNo_f = NumberParser.parseFloatSafe(parseNo_f);
		FoodUnit fu2 = (FoodUnit) f.getUnits().get(pos2);
		String  price_s = fu2.getPrice();
		String  noTotal_s = fu2.getUnitCode();
		String  parsePrice_s = price_s.replaceAll(",", "");
		String  parseNo_s = noTotal_s.replaceAll(",", "");
		float   fPrice_s = NumberParser.parseFloatSafe(parsePrice_s);
		float   fNo_s = NumberParser.parseFloatSafe(parseNo_s);
		String  htmlPrice;
		View view_line = this.findViewById(R.id.Line);

		
		// Below 0: a single red range from low to high, with the unit text hidden.
		if(NumberParser.parseFloatSafe(parseNo_f) < 0){
			htmlPrice  = "<font color='#807e7a'>¥ </font><font color='" 
					+ "#cc6666" + "'>" + ScreenUtil.formatPrice(fPrice_f + "") + "~"
					+ ScreenUtil.formatPrice(fPrice_s + "") + "</font>";
			unitText.setVisibility(View.GONE);
			priceText.setText(Html.fromHtml(htmlPrice));
			priceLayout.setVisibility(View.VISIBLE);
			priceLayoutPre.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}else if(NumberParser.parseFloatSafe(parseNo_f) == 0){
			htmlPrice  = "<font color='" +"#999999"+ "'>¥ </font>"
					   + "<font color='" + "#999999" + "'>"
					   + ScreenUtil.formatPrice(fPrice_f + "") + "~"
					   + ScreenUtil.formatPrice(fPrice_s + "") + "</font>";
			unitPreText.setText(" /" + fu.getName());
			pricePreText.setText(Html.fromHtml(htmlPrice));
			priceLayout.setVisibility(View.GONE);
			priceLayoutPre.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		}else{
			htmlPrice  = "<font color='" +"#999999"+ "'>¥ </font>"
					   + "<font color='" + "#999999" + "'>"
					   + ScreenUtil.formatPrice(fPrice_f + "") + "~"
					   + ScreenUtil.formatPrice(fPrice_s + "")+"</font>";
			view_line.setVisibility(View.VISIBLE);
			unitPreText.setVisibility(View.GONE);
			pricePreText.setText(Html.fromHtml(htmlPrice));
			priceLayout.setVisibility(View.VISIBLE);
			priceLayoutPre.setVisibility(View.VISIBLE);
			htmlPrice  = "<font color='#807e7a'>¥ </font>"
					   + "<font color='" + "#cc6666" + "'>"
					   + ScreenUtil.formatPrice(fNo_f + "") + "~"
					   + ScreenUtil.formatPrice(fNo_s + "")+ "</font>";
			unitText.setVisibility(View.GONE);
			priceText.setText(Html.fromHtml(htmlPrice));			
		}
	}
	
	/**
	 * 向点菜详情页面添加新点菜对象
	 * @param food 点中的菜品
	 */
	public final void addFood(Food food) {
		//1、单一单位菜品，直接点
		if(food.getUnits().size() == 1) {
			
			String                    foodDesc;
			UserFood                  newUserFood;
			UserFoodUnit              newUserFoodUnit;
			//1、检测菜品是否已经点菜
			foodDesc = food.getUnitName();
			// A single-unit food with no live order record gets a new record with count 1 at the
			// only unit's price. The record is added to the shared list and the badge shows at
			// once. findUserFood may first remove a zero-count record for the same food.
			if(findUserFood(food) == null) {
				numFrame.setVisibility(View.VISIBLE);
				borderLayout.setVisibility(View.VISIBLE);
				foodItemLayout.setBackgroundResource(R.drawable.food_click_background);
				newUserFood = new UserFood();
				newUserFood.setFoodType(food.getId());
				// The category id stored as the unit id and the unit name stored as the
				// description are the two fields findUserFood matches on later.
				newUserFood.setFoodUnitId(food.getCategoryId());
				newUserFood.setFoodName(food.getName());
				newUserFood.setFoodDescription(foodDesc);
				newUserFoodUnit = new UserFoodUnit();
				newUserFoodUnit.setCount(1);
				newUserFoodUnit.setUnitId(((FoodUnit) food.getUnits().get(0)).getValue());
				newUserFoodUnit.setPrice(NumberParser.parseFloatSafe(((FoodUnit) food.getUnits().get(0)).getPrice().replaceAll(",", "")));
				newUserFoodUnit.setQuantity(NumberParser.parseFloatSafe(((FoodUnit) food.getUnits().get(0)).getUnitCode().replaceAll(",", "")));
				newUserFoodUnit.setUnitName(((FoodUnit) food.getUnits().get(0)).getName());
				newUserFood.getUserFoodUnits().add(newUserFoodUnit);
				userFoods.add(newUserFood);
				clickNumText.setText("" + newUserFoodUnit.getCount());
				// Only a ChooseMenuActivityV2 host gets its summary refreshed; other contexts skip
				// this step.
				if(ChooseMenuActivityV2.class.isInstance(context)) {
					((ChooseMenuActivityV2)context).refreshSummary();  //刷新汇总信息
				}
			} else {
				// A food that is already ordered opens the dialog instead of adding a second
				// record.
				new FoodImageDialog(context, food, userFoods, this).show();
			}
		} else {   //2、多单位菜品，弹出对话框由用户选择

			// Foods with several units always go through the dialog, so the user can choose a
			// unit.
			new FoodImageDialog(context, food, userFoods, this).show();
		}
	}
	
	/**
	 * 点菜列表传值
	 * @param userFoods 用户点菜列表
	 */
	public final void setUserFoods(ArrayList userFoods) {
		this.userFoods = userFoods;
	}
	
	public final int getImageHeight() {
		return imageHeight;
	}

	/**
	 * 刷新Item上各个组件信息
	 * @param food 指定食物
	 */
	public final void setFood(Food food) {
		// A null food leaves the card unchanged.
		if(food != null) {
			String   imageDesc = food.getDescription();
			foodItemLayout.setOnClickListener(new FoodClickListener(this, food));
			// The card width is fixed to itemWidth for every food.
			foodItemLayout.getLayoutParams().width = itemWidth;
			// A null or empty description hides the image area; otherwise the description is
			// appended to the image URL.
			if(imageDesc == null || imageDesc.equals("")) {
				imageLayout.setVisibility(View.GONE);
			}else{
				imageLayout.setVisibility(View.VISIBLE);
				foodImage.getLayoutParams().width      = itemWidth;
				// food.getPrice() serves as the height-to-width ratio: width 200 and value 1.5
				// give an image 300 pixels tall.
				foodImage.getLayoutParams().height     = (int)(itemWidth*food.getPrice());
				
				String strAbsoluteUrl = "http://res.foodmenu.example/" + food.getDescription();
				Bitmap srcBitmap = null;
				// nextInt(3) returns 0, 1 or 2, so exactly one branch runs; all three load the
				// same image and differ only in background.
				int    i = random.nextInt(3);
				imageHeight = (int) (itemWidth*food.getPrice());
				
				if (i % 3 ==0) {
					srcBitmap = ImageLoader.loadImage(strAbsoluteUrl, itemWidth,
							imageHeight, true, 0,
							new Handler(), foodImage, WaterfallFoodItem.getFoodImageDir());
					imageLayout.setBackgroundResource(R.drawable.choose_menu_water_fall_bg1);
				}else if(i % 3 ==1) {
					srcBitmap = ImageLoader.loadImage(strAbsoluteUrl, itemWidth,
							imageHeight, true, 0,
							new Handler(), foodImage, WaterfallFoodItem.getFoodImageDir());
					imageLayout.setBackgroundResource(R.drawable.choose_menu_water_fall_bg2);
				}else if(i % 3 ==2) {
					srcBitmap = ImageLoader.loadImage(strAbsoluteUrl, itemWidth,
							imageHeight, true, 0,
							new Handler(), foodImage, WaterfallFoodItem.getFoodImageDir());
					imageLayout.setBackgroundResource(R.drawable.choose_menu_water_fall_bg3);
				}
				// Whatever ImageLoader.loadImage returns is wrapped and set as the image
				// background.
				BitmapDrawable drawable = new BitmapDrawable(srcBitmap);
				foodImage.setBackgroundDrawable(drawable);
			}
			
			//菜品标签图标
			int   resId = 0;
			// Tag icon priority: sortOrder 1 first, then stockCount 1, then rank 1. Only the first
			// match is shown, and no match hides the icon.
			int   isBack = food.getSortOrder();
			int   isLack = food.getStockCount();
			int   isNew  = food.getRank();
			if(isBack == 1){
				resId = R.drawable.zhao;
			}else if(isLack == 1){
				resId = R.drawable.jian;
			}else if(isNew == 1){
				resId = R.drawable.xin;
			}
			
			//设置菜品标签
			if(resId==0){
				jianIcon.setVisibility(View.GONE);
			}else{
				jianIcon.setVisibility(View.VISIBLE);
				jianIcon.setBackgroundResource(resId);
			}
			//菜品等级
			int   degree = food.getPackCount();
			//改变菜品等级icon
			if(degree == 1){
				// packCount values 1 to 3 pick one of three level icons; any other value hides the
				// icon.
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setBackgroundResource(R.drawable.hot_1);
			}else if(degree == 2){
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setBackgroundResource(R.drawable.hot_2);
			}else if(degree == 3){
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setBackgroundResource(R.drawable.hot_3);
			}else{
				levelIcon.setVisibility(View.GONE);
			}
			
			nameText.setText(food.getName());
			updatePrice(food);
			
			// Reads the shared order list, so setUserFoods must have been called before setFood.
			updateClickState(food);
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This runs after super.onMeasure so that the measured heights of this pass are available.
		int height = foodItemLayout.getMeasuredHeight();
		// 除图片外的高度，与已有值取平均
		int h         = height - foodImage.getMeasuredHeight();
		// The border overlay takes the full card height and the item width, so it covers the whole
		// card.
		borderLayout.getLayoutParams().height = height;
		borderLayout.getLayoutParams().width = this.itemWidth;
		// The first measurement is stored as it is; later ones are averaged with the stored value,
		// so 60 then 40 gives 50, and a further 80 gives 65. Because the field is static, every
		// card's measurement moves the same value.
		if(itemHeight == 0) {
			itemHeight = h;
		} else {
			itemHeight = (h + itemHeight) / 2;
		}
	}
}
