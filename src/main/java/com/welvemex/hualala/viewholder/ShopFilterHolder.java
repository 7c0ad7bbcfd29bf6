/*
 * Binds a shop filter screen: a title with a search box, three filter buttons for area, cuisine
 * and sort, each with an icon and a separator, and a PullRefreshListView of shops. It also binds
 * progress and load-fail tips, a filter pop-up and a keyword mask. Three nested holders,
 * TitleSearchHolder, LoadFailHolder and SearchMenuHolder, are built on the same target, so their
 * ids are looked up in this same tree. The constructor also sets the progress icon's background,
 * which is the one step here that changes a view rather than only looking it up.
 */
package com.welvemex.hualala.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.xinladao.resource.R;

public final class ShopFilterHolder extends BaseHolder {

	// 主布局
	public RelativeLayout searchMainLayout;
	// 标题栏
	public TitleSearchHolder titleHolder;
	// 选择菜单布局
	private LinearLayout topLayout;
	// 主体布局
	public LinearLayout contentLayout;

	/************************************ 城市区域筛选 **********************************/
	public Button areaButton;
	private ImageView areaIcon;

	private View areaLine;
	/*************************************************************************************/

	/********************************** 菜系筛选 ********************************************/
	public Button cuisineButton;
	private ImageView cuisineIcon;

	private View cuisineLine;
	/*************************************************************************************/

	/*********************************** 排序筛选 *******************************************/
	public Button sortButton;
	private ImageView sortIcon;

	private View sortLine;
	/*************************************************************************************/

	// 店铺列表
	private LinearLayout searchResultLayout;

	/************************************* 加载结果失败提示 ****************************************/
	private RelativeLayout loadFailLayout;

	public RelativeLayout progressLayout;
	public ImageView progressIcon;
	private TextView progressText;

	private PullRefreshListView shopList;

	// 筛选弹出框
	private FrameLayout filterPopUpLayout;
	
	private LoadFailHolder loadFailHolder;
	private SearchMenuHolder filterMenuHolder;
	
	public FrameLayout keywordMaskLayout;

	public ShopFilterHolder(Object target) {
		super(target);

		// Built before the main layout lookup; since every lookup only reads the target, its place
		// in the order is free.
		titleHolder = new TitleSearchHolder(target);

		searchMainLayout = (RelativeLayout) findView(R.id.rl_shopSearchMain);

		topLayout = (LinearLayout) findView(R.id.LinearLayoutTop);

		contentLayout = (LinearLayout) findView(R.id.RelativeLayoutContent);
		areaButton = (Button) findView(R.id.ButtonArea);
		areaIcon = (ImageView) findView(R.id.ImageViewArea);
		areaLine = findView(R.id.Line5);
		cuisineButton = (Button) findView(R.id.ButtonCuisineSytle);
		cuisineIcon = (ImageView) findView(R.id.ImageViewCuisineSytle);
		cuisineLine = findView(R.id.Line6);
		sortButton = (Button) findView(R.id.ButtonSortType);
		sortIcon = (ImageView) findView(R.id.ImageViewSortType);
		sortLine = findView(R.id.Line7);

		searchResultLayout = (LinearLayout) findView(R.id.LinearlayoutSearchResult);
		// LinearLayoutLoadFail is cast to RelativeLayout, as in FoodMenuHolder, so the view under
		// that id must be a RelativeLayout.
		loadFailLayout = (RelativeLayout) findView(R.id.LinearLayoutLoadFail);
		loadFailHolder = new LoadFailHolder(target);
		progressLayout = (RelativeLayout) findView(R.id.RelativeLayoutProgressBar);

		progressIcon = (ImageView) findView(R.id.progressBar);
		// This runs right after the lookup and needs its result to be non-null; a tree without a
		// view under progressBar makes this line throw NullPointerException.
		progressIcon.setBackgroundResource(R.anim.small_loading);
		progressText = (TextView) findView(R.id.TextViewProgressBar);
		shopList = (PullRefreshListView) findView(R.id.Shoplistview);

		filterPopUpLayout = (FrameLayout) findView(R.id.FrameLayoutSearchFilterPopUp);
		
		filterMenuHolder = new SearchMenuHolder(target);
		// This is the same fl_keywordPopUpMask id that CitySearchHolder binds, and it is also kept
		// public here.
		keywordMaskLayout = (FrameLayout) findView(R.id.fl_keywordPopUpMask);
	}

}
