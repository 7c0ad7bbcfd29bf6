/*
 * Binds a reserve order screen: a title bar, a scroll view, a reserve layout, a bought title and
 * an order info layout. The order information widgets come from an OrderInfoHolder built on the
 * same target and exposed as shopHolder.
 */
package com.welvemex.hualala.viewholder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

public final class ReserveOrderHolder extends BaseHolder {

	// 标题
	private TitleBarView titleBar;
	// 主体(声明)
	public ScrollView scrollView;
	// 订单详情布局(声明)
	public RelativeLayout reserveLayout;

	// 已购买
	public TextView boughtTitle;
	// 店铺信息holder
	public OrderInfoHolder shopHolder;
	// 订单详情布局(声明)
	public LinearLayout orderInfoLayout;
	// 标题文字
	private TextView orderInfoTitle;
	// 订单详情布局(声明)
	private LinearLayout relativeLayout;

	public ReserveOrderHolder(Object target) {
		super(target);

		titleBar = (TitleBarView) findView(R.id.TitleBar);
		scrollView = (ScrollView) findView(R.id.ScrollView);
		reserveLayout = (RelativeLayout) findView(R.id.rel_reserve_order);
		orderInfoTitle = (TextView) findView(R.id.OrderInfoTextTitle);
		// The id relativeLayout1 is cast to LinearLayout, so the view under it must be a
		// LinearLayout.
		relativeLayout = (LinearLayout) findView(R.id.relativeLayout1);

		shopHolder = new OrderInfoHolder(target);

		boughtTitle = (TextView) findView(R.id.HaveBoughtTitle);
		orderInfoLayout = (LinearLayout) findView(R.id.OrderInfoRelativeLayout);
	}
}
