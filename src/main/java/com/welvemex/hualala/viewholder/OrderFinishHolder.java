/*
 * Binds an order-finished screen: a title bar, a finish banner with two title lines, reward rows
 * for a platform voucher, a shop voucher and points, an order detail block and an OK button. The
 * order detail widgets come from a nested OrderInfoHolder built on the same target, so the finish
 * layout must contain the order info views for those fields to be non-null. Public fields are the
 * reward row layouts, their value texts and orderInfoHolder; titles and prefixes stay private.
 */
package com.welvemex.hualala.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

public final class OrderFinishHolder extends BaseHolder {
	// 标题
	private TitleBarView titleBar;
	// 主体界面
	private ScrollView scrollView;
	// 上半部界面(声明)
	private RelativeLayout finishInfoLayout;
	// 点餐成功logo
	private TextView finishImage;
	// 点餐成功信息右半部分(声明)
	private LinearLayout rightPartLayout;
	// 点餐成功标题
	private LinearLayout finishTextLayout;
	private TextView finishTitle1;
	private TextView finishTitle2;
	// 返利信息
	public LinearLayout rewardInfoLayout;
	// 商家券和平台券布局
	private LinearLayout shopAndPlatformVoucherLayout;
	// 平台券布局
	public LinearLayout platformVoucherLayout;
	// 平台券标题
	private TextView platformVoucherTitle;
	private TextView platformVoucherPrefix;
	public TextView platformVoucherValue;
	// 商户券布局
	public LinearLayout shopVoucherLayout;
	private TextView shopVoucherTitle;
	private TextView shopVoucherPrefix;
	public TextView shopVoucherValue;
	// 积分
	public LinearLayout pointLayout;
	private TextView pointTitle;
	public TextView pointValue;
	// 订单详情
	private TextView orderDetailTitle;
	private LinearLayout orderDetailLayout;
	public OrderInfoHolder orderInfoHolder;
	// ok按钮
	private Button okButton;

	public OrderFinishHolder(Object target) {
		super(target);

		titleBar = (TitleBarView) findView(R.id.TitleBar);
		scrollView = (ScrollView) findView(R.id.ScrollView);
		finishInfoLayout = (RelativeLayout) findView(R.id.relativeLayoutFinishInfo);
		// OrderFinishImage is cast to TextView, not ImageView, so the view under that id must be a
		// TextView.
		finishImage = (TextView) findView(R.id.OrderFinishImage);
		rightPartLayout = (LinearLayout) findView(R.id.LinearLayoutOrderFinishRightPart);
		finishTextLayout = (LinearLayout) findView(R.id.RelativeLaytoutFinishText);
		finishTitle1 = (TextView) findView(R.id.OrderFinishTextTitle1);
		finishTitle2 = (TextView) findView(R.id.OrderFinishTextTitle2);
		rewardInfoLayout = (LinearLayout) findView(R.id.RelativeLayoutOrderFinishRewardInfo);
		// The shared voucher container is private; the public handles are the two voucher row
		// layouts bound below it.
		shopAndPlatformVoucherLayout = (LinearLayout) findView(R.id.LinearLayoutShopVoucherAndHualaVoucher);

		platformVoucherLayout = (LinearLayout) findView(R.id.LinearLayoutHualaVoucher);
		platformVoucherTitle = (TextView) findView(R.id.OrderFinishTextHualalaVoucherTitle);
		platformVoucherPrefix = (TextView) findView(R.id.OrderFinishTextHualalaVoucherPrefix);
		platformVoucherValue = (TextView) findView(R.id.OrderFinishTextHualalaVoucherValue);

		shopVoucherLayout = (LinearLayout) findView(R.id.LinearLayoutShopVoucher);
		shopVoucherTitle = (TextView) findView(R.id.OrderFinishTextShopVoucherTitle);
		shopVoucherPrefix = (TextView) findView(R.id.OrderFinishTextShopVoucherPrefix);
		shopVoucherValue = (TextView) findView(R.id.OrderFinishTextShopVoucherValue);
		// The points row has no prefix, unlike the two voucher rows, so it binds only a title and
		// a value.
		pointLayout = (LinearLayout) findView(R.id.LinearLayoutReturnPoint);
		pointTitle = (TextView) findView(R.id.OrderFinishTextPointTitle);
		pointValue = (TextView) findView(R.id.OrderFinishTextPointValue);
		orderDetailTitle = (TextView) findView(R.id.OrderFinishTextOrderDetailTitle);
		orderDetailLayout = (LinearLayout) findView(R.id.relativeLayoutOrderDetail);

		// The nested holder is built after the lookups above and before okButton. That order is
		// free, because each lookup only reads the shared target.
		orderInfoHolder = new OrderInfoHolder(target);

		okButton = (Button) findView(R.id.BtnFinishOk);

	}
}
