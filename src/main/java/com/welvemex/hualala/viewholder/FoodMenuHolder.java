/*
 * Binds a food menu screen whose root is passed in as the target, and exposes the list views, the
 * floating type label, the tool bar and the station layout as public fields. A nested
 * LoadFailHolder is built on the same target, so the load-failure widgets are looked up in this
 * same tree.
 */
package com.welvemex.hualala.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.ChooseMenuToolBarView;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

public final class FoodMenuHolder extends BaseHolder {

	// 整个右侧菜单布局
	public View contentView;

	// 标题
	public TitleBarView titleBar;

	// 滚动列表
	public ListView foodList;
	// 瀑布流列表
	public ListView waterfallList;
	// 监别悬浮框
	public FrameLayout foodTypeLayout;
	public TextView foodTypeName;
	// 底部工具栏
	public ChooseMenuToolBarView toolBar;

	// 单品站
	public FrameLayout stationLayout;

	private LoadFailHolder loadFailHolder;

	/************************** 加载菜谱失败提示 *******************************/
	private RelativeLayout failLayout;

	/************************** 菜谱顶部店家信息布局 *******************************/
	private RelativeLayout menuTopLayout;

	public FoodMenuHolder(Object target) {
		super(target);
		// The target is cast straight to View, so this holder only accepts a View. Passing an
		// Activity, which findView would otherwise accept, throws ClassCastException here.
		contentView = (View) target;

		loadFailHolder = new LoadFailHolder(target);
		menuTopLayout = (RelativeLayout) findView(R.id.FoodMenuTop);
		titleBar = (TitleBarView) findView(R.id.TitleBar);
		failLayout = (RelativeLayout) findView(R.id.LinearLayoutLoadFail);
		foodList = (ListView) findView(R.id.ListViewFood);
		waterfallList = (ListView) findView(R.id.waterfall_scroll);
		foodTypeLayout = (FrameLayout) findView(R.id.TextFoodTypeFrameLayout);
		foodTypeName = (TextView) findView(R.id.FoodTypeName);
		toolBar = (ChooseMenuToolBarView) findView(R.id.ChooseMenuToolBar);
		stationLayout = (FrameLayout) findView(R.id.station_m);
	}
}
