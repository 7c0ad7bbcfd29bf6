/*
 * Displays one ordered food line on the order confirmation screen: an optional food type header,
 * the food name in bold, its price and unit, and a line view shown for zero prices. The
 * constructor inflates order_confirmation_info_item once, keeps its child views and adds the inner
 * layout as this view's child. Callers fill it through bindItem, or through bindItemWithBlank,
 * which runs bindItem first and then changes the header line and a blank spacer.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 订单确认点菜Item View <br>
 * Item分为两种：顶部带有食品类型和不带类型
 */

public final class OrderConfirmationItemView extends LinearLayout{

	private RelativeLayout    root;
	private LayoutInflater    inflater;
	private String            inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private View              lineView;
	private View              line1View;
	private View              blankView;
	private TextView          foodTypeText;
	private TextView          foodNameText;
	private TextView          foodPriceText;
	private TextView          foodUnitText;
	private View              typeLineView;
	
	private Context           context;
	
	public OrderConfirmationItemView(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);
		Typeface typeface = ScreenUtil.getTypeface(this.context,  Typeface.BOLD);
		root = (RelativeLayout) inflater.inflate(R.layout.order_confirmation_info_item, null);
		// root is replaced by the inner view with id RelativeLayout, and that inner view is what
		// gets added to this layout below.
		root = (RelativeLayout) root.findViewById(R.id.RelativeLayout);
		foodTypeText  = (TextView)root.findViewById(R.id.OrderTextFoodType);
		foodTypeText.setTypeface(typeface);
		foodNameText  = (TextView)root.findViewById(R.id.OrderTextFoodName);
		foodNameText.setTypeface(typeface);
		foodPriceText = (TextView)root.findViewById(R.id.OrderTextFoodPrice);
		foodUnitText  = (TextView)root.findViewById(R.id.OrderTextFoodUnit);
		blankView     = (View)root.findViewById(R.id.FoodTypeBlank);
		line1View     = (View)root.findViewById(R.id.Line1);
		lineView      = (View)root.findViewById(R.id.Line);
		typeLineView  = (View)root.findViewById(R.id.Line_OrderTextFoodType);
		this.addView(root);
	}
	
	public final void bindItemWithBlank(UserFood userFood, int foodcnt, float price, 
			   String prices, String unitName, boolean foodTypeVisible) {
		bindItem(userFood, foodcnt, price, prices, unitName, foodTypeVisible);
		// INVISIBLE, unlike GONE, hides the header line but keeps its space, overriding the
		// visibility bindItem has just set.
		typeLineView.setVisibility(View.INVISIBLE);
		// Uses the same condition as the header in bindItem, so the spacer appears exactly when
		// the header does.
		if(foodTypeVisible && foodcnt != 0) {
			blankView.setVisibility(View.VISIBLE);
		} else {
			blankView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定ItemView
	 * @param userFood         点菜信息
	 * @param foodcnt          菜品数目
	 * @param price            菜品单位价格
	 * @param prices           价格显示字符串
	 * @param unitName         菜品单位
	 * @param foodTypeVisible　是否显示食品类型标签
	 */
	public final void bindItem(UserFood userFood, int foodcnt, float price, 
			                   String prices, String unitName, boolean foodTypeVisible) {
		// A count of 0 hides the header even when foodTypeVisible is true.
		if(foodTypeVisible && foodcnt != 0) {
			foodTypeText.setVisibility(View.VISIBLE);
			typeLineView.setVisibility(View.VISIBLE);
		} else {
			foodTypeText.setVisibility(View.GONE);
			typeLineView.setVisibility(View.GONE);
		}
		//价格为0时显示划线并置灰
		if(price == 0){
			// A price of exactly 0 shows the line view and greys the price text; any other value
			// uses black text and hides the line.
			lineView.setVisibility(View.VISIBLE);
			foodPriceText.setTextColor(context.getResources().getColor(R.color.f807e7a));
		}else{
			lineView.setVisibility(View.GONE);
			foodPriceText.setTextColor(context.getResources().getColor(R.color.f000000));
		}
		
		// The header shows the description followed by the count, so Soup with 3 gives Soup(3).
		foodTypeText.setText(userFood.getFoodDescription() + "(" + foodcnt + ")");
		foodNameText.setText(userFood.getFoodName());
		foodUnitText.setText(" / " + unitName);
		foodPriceText.setText(prices);
	}
	
}
