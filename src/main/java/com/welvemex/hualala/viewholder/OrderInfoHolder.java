/*
 * Binds the reusable order information block: the shop name row, consume password, user info,
 * order time, and a price section. The price section holds a total, a refund, a sheng summary and
 * a collapsible breakdown, followed by rows for shop promotion, remark, order id, and the shop's
 * address and phone. OrderFinishHolder and ReserveOrderHolder each create one on their own target,
 * so the same ids are resolved inside two different screens. Every lookup runs once in the
 * constructor; a missing id leaves its field null, and a view of another type under an id throws
 * ClassCastException.
 */
package com.welvemex.hualala.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * 订单信息(为了复用界面)
 */
public final class OrderInfoHolder extends BaseHolder {

	/********************************** 店铺信息 **********************************************/
	// 店铺名称
	public RelativeLayout shopNameLayout;
	public TextView shopNameText;
	public ImageView shopNameArrow;

	private View lineBelowShopName;

	/***************************** 自助点餐消费密码 **********************************************/
	// 消费密码布局
	public RelativeLayout consumePasswordLayout;
	// 消费密码标题
	private TextView consumePasswordTitle;
	// 消费密码
	public TextView consumePasswordText;

	private View lineUnderPassword;

	// 用户信息(姓名，性别，手机)
	public TextView userInfoText;

	/**
	 * lineUnderUserInfo is public, while lineUnderPassword and lineUnderOrderTime are private, so
	 * among these three separators only this one can be reached from outside.
	 */
	public View lineUnderUserInfo;

	// 订餐时间
	public TextView orderTimeText;

	private View lineUnderOrderTime;

	/************************************ 订单总价 *******************************************/
	// 订单总价信息布局
	public RelativeLayout priceInfoLayout;
	// 主要部分布局
	private RelativeLayout priceMainLayout;
	// 总价标题
	private TextView totalPriceTitle;
	// 总价前缀标题
	private TextView totalPricePrefix;
	// 总价金额
	public TextView totalPriceText;
	// 退款
	public TextView refundPriceText;

	// 节省信息
	public TextView shengText;
	// 节省详情展开图标
	public ImageView shengChooseIcon;
	// 节省详情布局
	public RelativeLayout shengDetailLayout;
	// 节省详情内容
	private ImageView shengDetailBlankIcon;
	private LinearLayout shengDetailLinear;

	// 特价美食
	private RelativeLayout specialPriceLayout;
	private TextView specialPriceTitle;
	private TextView specialPriceAmount;

	// 免费菜品
	private RelativeLayout freeAmountLayout;
	private TextView freeAmountTitle;
	private TextView specialFreeAmount;

	// 折扣
	private RelativeLayout discountLayout;
	private TextView discountTitle;
	private TextView discountAmount;

	// 商家代金券
	private RelativeLayout shopVoucherLayout;
	private TextView shopVoucherTitle;
	private TextView shopVoucherAmount;

	// 平台代金券
	private RelativeLayout platformVoucherLayout;
	private TextView platformVoucherTitle;
	private TextView platformVoucherAmount;

	public View lineUnderTotalPrice;

	// 店铺推广布局
	public RelativeLayout shopPromoLayout;
	public ImageView shopPromoLogo;
	public TextView shopPromoText;

	public View lineUnderPromo;

	// 订单备注
	public TextView orderRemarkText;

	public View lineUnderRemark;

	// 订单号
	public TextView orderIdText;

	public View lineUnderOrderId;

	// 店铺详情布局(店铺地址，联系方式布局)(声明)
	public RelativeLayout shopInfoLayout;
	// 店铺地址布局
	private RelativeLayout shopAddressLayout;
	// 店铺地址导航布局
	public Button addressButton;
	public TextView addressText;

	private View lineUnderAddress;

	// 店铺联系方式布局
	private RelativeLayout shopContactLayout;
	public TextView phoneText;
	public Button phoneButton;

	/**
	 * Takes the same target as the enclosing screen holder; BaseHolder keeps it, and findView
	 * reads it for every lookup below.
	 */
	public OrderInfoHolder(Object target) {
		super(target);

		// The lookups follow the layout from top to bottom. No lookup depends on another, since
		// each only reads the target.
		shopNameLayout = (RelativeLayout) findView(R.id.RelativeLayoutShopName);
		shopNameText = (TextView) findView(R.id.OrderInfoTextShopName);
		shopNameArrow = (ImageView) findView(R.id.OrderInfoNextItem);
		lineBelowShopName = findView(R.id.LineBelowShopName);
		consumePasswordLayout = (RelativeLayout) findView(R.id.RelativeLayoutConsumePassWord);
		consumePasswordTitle = (TextView) findView(R.id.OrderInfoTextConsumePassWordTitle);
		consumePasswordText = (TextView) findView(R.id.OrderInfoTextConsumePassWord);
		lineUnderPassword = findView(R.id.LineUnderComsumePassWord);
		userInfoText = (TextView) findView(R.id.OrderInfoTextUserNameAndSexAndPhone);
		lineUnderUserInfo = findView(R.id.LineUnderUserNameAndSexAndPhone);
		orderTimeText = (TextView) findView(R.id.OrderInfoTextOrderTimeAndPersonCount);
		lineUnderOrderTime = findView(R.id.LineUnderOderTimeAndPersonCount);
		// priceInfoLayout is the public handle on the whole price section. The main part, the
		// titles and the prefix beneath it are private.
		priceInfoLayout = (RelativeLayout) findView(R.id.RelativeLaytoutOrderPriceInfo);

		priceMainLayout = (RelativeLayout) findView(R.id.RelativeLayoutOrderPriceMainpart);
		totalPriceTitle = (TextView) findView(R.id.OrderInfoTextTotalPriceTitle);
		totalPricePrefix = (TextView) findView(R.id.OrderInfoTextTotalPricePrefix);
		totalPriceText = (TextView) findView(R.id.OrderInfoTextTotalPrice);
		refundPriceText = (TextView) findView(R.id.OrderInfoTextTuiPrice);
		// shengText and shengChooseIcon are public next to the private breakdown rows, so only the
		// summary line, the toggle icon and shengDetailLayout are reachable from outside.
		shengText = (TextView) findView(R.id.OrderInfoTextSheng);
		shengChooseIcon = (ImageView) findView(R.id.iv_sheng_detail_choose);
		shengDetailLayout = (RelativeLayout) findView(R.id.RelativeLaytoutShengDetail);
		shengDetailBlankIcon = (ImageView) findView(R.id.iv_sheng_detail_icon_blank);
		// shengDetailLinear is the private container for the breakdown rows bound next.
		shengDetailLinear = (LinearLayout) findView(R.id.LinearLayoutShengDetail);

		// The breakdown rows for special price, free amount, discount, shop voucher and platform
		// voucher each bind a layout, a title and an amount, and all of these fields are private.
		specialPriceLayout = (RelativeLayout) findView(R.id.RelativeLaytoutSpecielPriceFood);
		specialPriceTitle = (TextView) findView(R.id.OrderInfoTextSpecielPriceTitle);
		specialPriceAmount = (TextView) findView(R.id.OrderInfoTextSpecielPriceAmount);
		freeAmountLayout = (RelativeLayout) findView(R.id.RelativeLaytoutFreeAmount);
		freeAmountTitle = (TextView) findView(R.id.OrderInfoTextFreeAmountTitle);
		specialFreeAmount = (TextView) findView(R.id.OrderInfoTextSpecielFreeAmount);
		discountLayout = (RelativeLayout) findView(R.id.RelativeLaytoutDiscountAmount);
		discountTitle = (TextView) findView(R.id.OrderInfoTextDisCountTitle);
		discountAmount = (TextView) findView(R.id.OrderInfoTextDicountAmount);
		shopVoucherLayout = (RelativeLayout) findView(R.id.RelativeLaytoutShopVoucherAmount);
		shopVoucherTitle = (TextView) findView(R.id.OrderInfoTextShopVoucherTitle);
		shopVoucherAmount = (TextView) findView(R.id.OrderInfoTextShopVoucherAmount);
		// The platform voucher row uses the id RelativeLaytoutHualalaVouhcer exactly as spelled,
		// so renaming it in the layout requires this line to change too.
		platformVoucherLayout = (RelativeLayout) findView(R.id.RelativeLaytoutHualalaVouhcer);
		platformVoucherTitle = (TextView) findView(R.id.OrderInfoTextHualalaVoucherTitle);
		platformVoucherAmount = (TextView) findView(R.id.OrderInfoTextHualalaVoucherAmount);
		lineUnderTotalPrice = findView(R.id.LineUnderTotalPrice);

		// The promotion row binds a public layout, logo and text, so its content is reachable from
		// outside, unlike the breakdown rows.
		shopPromoLayout = (RelativeLayout) findView(R.id.rl_shop_pro_info);
		shopPromoLogo = (ImageView) findView(R.id.OrderInfoTextShopPromotionInfoLogo);
		shopPromoText = (TextView) findView(R.id.OrderInfoTextShopPromotionInfo);
		lineUnderPromo = findView(R.id.LineUnderShopPromotionInfo);
		orderRemarkText = (TextView) findView(R.id.OrderInfoTextOrderRemark);
		lineUnderRemark = findView(R.id.LineUnderOrderRemark);
		orderIdText = (TextView) findView(R.id.OrderInfoTextOrderID);
		lineUnderOrderId = findView(R.id.LineUnderOrderID);
		// shopInfoLayout is public and wraps the address and contact rows. Their own layouts and
		// the line between them are private; only their buttons and texts are public.
		shopInfoLayout = (RelativeLayout) findView(R.id.RelativeShopInfo);
		shopAddressLayout = (RelativeLayout) findView(R.id.RelativeLayoutShopAddressInfo);
		addressButton = (Button) findView(R.id.BtnAddress);
		addressText = (TextView) findView(R.id.TextAddress);
		lineUnderAddress = findView(R.id.LineUnderShopAdress);
		shopContactLayout = (RelativeLayout) findView(R.id.RelativeLayoutShopConactInfo);
		phoneText = (TextView) findView(R.id.TextPhone);
		phoneButton = (Button) findView(R.id.BtnPhone);

	}
}
