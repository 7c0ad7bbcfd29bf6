/*
 * Shows a shop's home page from the shop ID passed in the Intent. onCreate binds every view, shows
 * the intent's name in the title if there is one, and calls loadShopDetail. That method shows a
 * loading dialog and asks FoodListRequester for the shop, with responseListener receiving the
 * answer. bindShopView reads shopDetail, which this class never assigns, and fills the views from
 * it: opening state, rating, features, promotions, gifts, notice, comments and address. Clicks
 * lead to reservation, offer details, other branches, comments, map or dialler. beforeView is kept
 * in AppPrefs so that it survives a return without that extra.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.OrderParamsDs;
import com.welvemex.hualala.bean.OrderShopBundle;
import com.welvemex.hualala.bean.PromotionRuleDs;
import com.welvemex.hualala.bean.ShopInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.TextViewNew;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户主页
 * 
 */
public class ShopMainActivity extends BaseActivity implements View.OnClickListener {

	private String shopId;// 商户ID
	ScrollView scrollView;// 主页ScrollView
	private ShopInfo shopInfo;// 商户信息
	private String shopName; // 商户名称
	private UserOrder userOrder;// 订单
	/**
	 * Package-private and never assigned in this class. bindShopView, the order click and the
	 * other-shop click all read it.
	 */
	OrderShopBundle shopDetail;// 服务器返回数据
	private int beforeView; // 前一页面标志

	private TextView shopNameView;// 商户名称
	private ImageView statusImage;// 营业状态图标
	private RatingBar ratingBar;// 综合评分
	private TextView consumeView;// 人均消费
	private TextView commentCount; // 评价条数

	private TextView orderCountView;// 预定数量
	private TextView labelView;// 类别、位置信息
	private TextView shanchiView;// 闪吃

	private RelativeLayout takeawayLayout;// 外卖
	private RelativeLayout reserveLayout;// 入座
	private RelativeLayout shanchiLayout;// 闪吃
	private Button orderButton;// 立即预订

	private TextViewNew ticketView;// 优惠券 标题
	private ImageView sendImage;// 赠品图标,礼品、满减、赠送等
	private TextViewNew sendView;// 赠品
	private TextViewNew orderNoticeView;// 订餐须知
	private RelativeLayout noticeLayout;// 订餐须知父控件

	private TextView addressView;// 地址描述
	private Button addressButton;// 地图按钮
	private TextView phoneView;// 电话号码
	private Button phoneButton;// 电话按钮
	private TextView timeView;// 营业时间

	private RelativeLayout promotionLayout;// 优惠券父控件
	private RelativeLayout orderParamsLayout;// 赠品父控件
	private RelativeLayout promotionInfoLayout;// 优惠信息父控件
	private RelativeLayout promotionDivider;// 优惠券和赠品的分割线
	private RelativeLayout commentLayout;// 用户评论
	private RelativeLayout otherShopLayout;// 其他门店

	/** 服务器响应监听器 */
	private ResultCallback responseListener = new ShopMainCallback(this);

	/*
	 * @功能：带头部标题栏，返回按钮
	 */
	private void showShopTitle() {

		// The title bar shows no right-hand button or text on this screen.
		titleBar.setRightVisible(false);
		titleBar.setRightText((String) null);
		if (!TextUtils.isEmpty(shopName)) {
			titleBar.setTitle(shopName);
		} else {
			// Used when no name came in the Intent. onCreate calls this method only when shopName
			// is set, because shopInfo is still null before the load.
			titleBar.setTitle(shopInfo.getShopName());
		}
		titleBar.refresh();
	}

	/**
	 * Can be called again from the retry button. Each call creates a new LoadingDialog, and
	 * onPause cancels the latest one.
	 */
	private void loadShopDetail() {
		// 隐藏加载失败界面，显示加载动画
		loadFailTip.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

		FoodListRequester requester = new FoodListRequester(this);
		// Request code 1, with the shop ID both in the params and as a separate argument to
		// request().
		RequestParams params = new RequestParams(1);
		params.put("property.shopID", shopId);
		params.put("pageNo", Integer.valueOf(1));
		params.put("pageSize", Integer.valueOf(20));
		requester.request(params, responseListener, shopId);
	}

	/**
	 * 从服务器返回数据中获取商户信息，并显示在控件上面
	 */
	public final void bindShopView() {
		if (shopDetail != null) {
			// Stored in the field so the map, phone and order clicks can use it later.
			shopInfo = shopDetail.getShopInfo();
			// 商户名称
			String shopName = shopInfo.getShopName();
			shopNameView.setText(shopName);
			// 由商户的营业状态来设置营业状态图片
			String openState = shopInfo.getStatus();
			// "0" shows the opening icon and hides the recent-order count and the order button.
			// "1" clears the icon and shows both. Any other value, including empty, shows the
			// closed icon with the count but no button.
			if (!TextUtils.isEmpty(openState) && openState.equals("0")) {
				statusImage.setBackgroundResource(R.drawable.opening);
				orderCountView.setVisibility(View.GONE);
				orderButton.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(openState) && openState.equals("1")) {
				statusImage.setBackgroundResource(0);
				orderCountView.setVisibility(View.VISIBLE);
				orderButton.setVisibility(View.VISIBLE);
			} else {
				statusImage.setBackgroundResource(R.drawable.closed);
				orderCountView.setVisibility(View.VISIBLE);
				orderButton.setVisibility(View.GONE);
			}
			// 人均消费及评价
			float score = (float) shopInfo.getTotalValue();
			// Rounds the score down to a multiple of 0.5. For example, 3.7 becomes 370 - 370 % 50
			// = 350, then 3.5, and 4.25 becomes 4.0.
			score = (score * 100 - score * 100 % 50) / 100;
			ratingBar.setRating(score);

			// Concatenating with "" turns the average spend into text whatever its type.
			consumeView.setText("" + shopInfo.getPccl());

			labelView.setText(getString(R.string.shop_main_activity_tip2)
					+ shopInfo.getCuisineName1() + " " + shopInfo.getCuisineName2() + " " + shopInfo.getAreaName());
			// 判断特色功能
			List<String> features = new ArrayList<String>();
			if (!TextUtils.isEmpty(shopInfo.getServiceFeatures())) {
				// The features string is comma-separated, for example "reserve_table,takeaway".
				// Matching is exact, so a space after a comma would stop a token from matching.
				String[] array = shopInfo.getServiceFeatures().split(",");
				for (String item : array) {
					features.add(item);
				}
			}
			if (features.contains("reserve_table")
					&& features.contains("takeaway")) {
				takeawayLayout.setVisibility(View.VISIBLE);
				reserveLayout.setVisibility(View.VISIBLE);
				// Padding is in pixels: 90 on the left when both layouts share the row.
				reserveLayout.setPadding(90, 0, 0, 0);
			} else if (features.contains("reserve_table")) {
				takeawayLayout.setVisibility(View.GONE);
				reserveLayout.setVisibility(View.VISIBLE);
			} else if (features.contains("takeaway")) {
				// This uses INVISIBLE rather than GONE, so the reserve slot keeps its space and
				// takeaway stays in its usual position.
				reserveLayout.setVisibility(View.INVISIBLE);
				takeawayLayout.setVisibility(View.VISIBLE);
			} else {
				takeawayLayout.setVisibility(View.GONE);
				reserveLayout.setVisibility(View.GONE);
			}
			// 闪吃功能
			String supportJustEat = shopInfo.getSupportJustEat();
			String justEatRemark = shopInfo.getJustEatRemark();
			if ("1".equals(supportJustEat)) {
				shanchiLayout.setVisibility(View.VISIBLE);

				// The remark is shown in parentheses. A null remark would appear as "(null)".
				shanchiView.setText("(" + justEatRemark + ")");
			} else {
				shanchiLayout.setVisibility(View.GONE);
			}

			// 预定信息
			String orderCount = shopInfo.getOrderCountRecent();
			// An empty value or "0" blanks the text. Otherwise it reads, for example, "最近订单12笔".
			if (TextUtils.isEmpty(orderCount)
					|| orderCount.equals("0")) {
				orderCountView.setText("");
			}
			else
				orderCountView.setText("最近订单" + orderCount + "笔");

			// 优惠信息
			String promotionInfoAmount = ((PromotionRuleDs) shopDetail.getPromotionRuleList().get(0)).getPromotionRule();
			// promotionDivider ends up visible only when both the promotion text and the order params text
			// are non-empty. promotionInfoLayout is visible when either one is.
			if (promotionInfoAmount == null || promotionInfoAmount.equals("")) {
				promotionLayout.setVisibility(View.GONE);
				promotionDivider.setVisibility(View.GONE);

				promotionInfoLayout.setVisibility(View.GONE);

			} else {
				promotionLayout.setVisibility(View.VISIBLE);
				promotionDivider.setVisibility(View.VISIBLE);

				// Newlines are removed so the promotion reads as one line in the TextViewNew.
				String promotionInfoAmountSharp = promotionInfoAmount.replace(
						"\n", "");
				ticketView.setConvertedText(promotionInfoAmountSharp);
				promotionInfoLayout.setVisibility(View.VISIBLE);

			}

			// 赠品信息
			String orderParamsNo = ((OrderParamsDs) shopDetail.getOrderParamsList().get(0)).getShopPromotionInfo();
			if (orderParamsNo == null || orderParamsNo.equals("")) {
				orderParamsLayout.setVisibility(View.GONE);
				promotionDivider.setVisibility(View.GONE);

			} else {
				orderParamsLayout.setVisibility(View.VISIBLE);

				// Newlines are dropped, and the full-width yuan sign is swapped for the narrow ¥.
				String orderParamsStr = orderParamsNo.replace("\n", "").replace(
						"￥", "¥");
				sendView.setConvertedText(orderParamsStr);

				promotionInfoLayout.setVisibility(View.VISIBLE);
			}
			// Types 1 to 5 each pick a drawable. Any other type clears the image with resource 0.
			int orderParamsType = ((OrderParamsDs) shopDetail.getOrderParamsList().get(0)).getShopPromotionType();
			if (orderParamsType == 1) {
				sendImage.setImageResource(R.drawable.quan);
			} else if (orderParamsType == 2) {
				sendImage.setImageResource(R.drawable.mian);
			} else if (orderParamsType == 3) {
				sendImage.setImageResource(R.drawable.song);
			} else if (orderParamsType == 4) {
				sendImage.setImageResource(R.drawable.zhe);
			} else if (orderParamsType == 5) {
				sendImage.setImageResource(R.drawable.lip);
			} else {
				sendImage.setImageResource(0);
			}

			// 下单显示：

			String orderNotice = ((OrderParamsDs) shopDetail.getOrderParamsList().get(0)).getRevNotice();
			// A lone newline counts as empty, so a notice holding only "\n" hides the section.
			if (orderNotice == null || orderNotice.equals("")
					|| orderNotice.equals("\n")) {
				noticeLayout.setVisibility(View.GONE);
			} else {
				// Only literal "<br>" tags are removed. Other markup passes on to
				// setConvertedText.
				String orderNoticeSharp = orderNotice.replace("<br>", "");
				noticeLayout.setVisibility(View.VISIBLE);
				orderNoticeView.setConvertedText(orderNoticeSharp);
			}
			// 用户评论
			int count = shopDetail.getCommentCount();
			if (count > 0) {
				commentLayout.setVisibility(View.VISIBLE);
			} else {
				commentLayout.setVisibility(View.GONE);
			}
			// The count text is set even when the layout is hidden, for example "(0条)".
			commentCount.setText("(" + count + "条)");

			// 地址、营业时间等
			addressView.setText(shopInfo.getAddress().replace(" ", ""));
			phoneView.setText(shopInfo.getTel());
			timeView.setText(shopInfo.getOpeningHours());
			// This method only ever makes the branch link visible and never hides it, so it
			// appears only for shops with more than one branch in the city.
			if (shopInfo.getCityShopCount() > 1) {
				otherShopLayout.setVisibility(View.VISIBLE);
			}
		}
		// Runs even when shopDetail is null, so the title is refreshed on every call.
		showShopTitle();
	}

	/*
	 * @功能：视图的监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 加载失败，重新刷新
		case R.id.BntLoad:
			loadShopDetail();
			break;

		case R.id.BtnAddress:
			startLocation(shopInfo, shopId);
			break;

		case R.id.BtnPhone:
			dialPhone(shopInfo.getTel());
			break;

		// 头部标题栏返回键
		case R.id.RelativeLayoutBack:
			finish();
			break;

		// 立即预订
		case R.id.BntOrder:

			// 保存上个页面
			AppPrefs.setShopViewBefore(beforeView);
			Intent intent = new Intent();
			intent.setClass(ShopMainActivity.this,
					ChooseDateTableActivity.class);
			intent.putParcelableArrayListExtra("timeRuleList",
					shopDetail.getTimeRuleList());
			// A fresh UserOrder is made when none came in the Intent. It then carries this shop's
			// ID and info to the date and table screen.
			if (userOrder == null) {
				userOrder = new UserOrder();
			}
			userOrder.setShopId(shopId);
			userOrder.setShopInfo(shopInfo);
			intent.putExtra("UserOrder", userOrder);
			startActivity(intent);

			break;
		// 查看优惠详情
		case R.id.rel_promotional_info:
			Intent infoIntent = new Intent();
			infoIntent.putExtra("shopId", shopId);
			infoIntent.setClass(ShopMainActivity.this,
					ShopOfferDetailsActivity.class);
			startActivity(infoIntent);
			break;
		// 其他门店
		case R.id.RelativeLayoutOtherShop:
			// 需缓存
			AppConfig.isOtherShopsMode = true;
			Intent otherShop = new Intent();
			otherShop.putExtra("shopId", shopId);
			otherShop
					.putExtra("groupID", shopDetail.getShopInfo().getGroupId());
			otherShop.setClass(ShopMainActivity.this, OtherShopActivity.class);
			startActivity(otherShop);
			break;// 查看评论
		case R.id.RelativeLayout9:
			Intent commentIntent = new Intent();
			commentIntent.setClass(ShopMainActivity.this,
					UserCommentActivity.class);
			commentIntent.putExtra("shopId", shopId);
			startActivity(commentIntent);
		}
	}

	/*
	 * @功能：生命周期命名会掉函数 初始化资源
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_main);
		// 获程上一个页面传过来的值
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopName = intent.getStringExtra("shopName");
		userOrder = intent.getParcelableExtra("UserOrder");
		beforeView = intent.getIntExtra("beforeView", 0);
		// Zero is the missing-extra default, so the value falls back to the one stored when the
		// user last pressed order.
		if (beforeView == 0) {
			beforeView = AppPrefs.getShopViewBefore();
		}
		// 绑定控件
		Typeface boldTypeface = ScreenUtil.getTypeface(ShopMainActivity.this, Typeface.BOLD);
		Typeface normalTypeface = ScreenUtil.getTypeface(ShopMainActivity.this, Typeface.NORMAL);
		scrollView = (ScrollView) findViewById(R.id.ScrollView);
		// 未加载完前scrollView不显示
		scrollView.setVisibility(View.INVISIBLE);
		// 商户名称
		shopNameView = (TextView) findViewById(R.id.textShopName);

		// 营业状态图标
		statusImage = (ImageView) findViewById(R.id.ImageViewShopStatus);
		// 商户评分
		ratingBar = (RatingBar) findViewById(R.id.RatingAssess);
		// 人均消费
		consumeView = (TextView) findViewById(R.id.TextConsume);
		consumeView.setTypeface(boldTypeface);
		orderCountView = (TextView) findViewById(R.id.TextOrderCount);
		labelView = (TextView) findViewById(R.id.TextLable);// 类别、地理位置
		takeawayLayout = (RelativeLayout) findViewById(R.id.RelWaiMai);
		reserveLayout = (RelativeLayout) findViewById(R.id.RelRuZuo);
		shanchiLayout = (RelativeLayout) findViewById(R.id.RelShanChi);
		shanchiView = (TextView) findViewById(R.id.tv_shanchi);
		orderButton = (Button) findViewById(R.id.BntOrder);// 预订按钮
		// The result is discarded. The ticket icon is looked up but never kept.
		findViewById(R.id.ImageTicket);// 优惠券图标

		ticketView = (TextViewNew) findViewById(R.id.TextTicket);// 优惠券信息
		ticketView.setTypeface(normalTypeface);

		sendImage = (ImageView) findViewById(R.id.ImageSend);// 赠品图标
		sendView = (TextViewNew) findViewById(R.id.TextSend);// 赠品信息
		orderNoticeView = (TextViewNew) findViewById(R.id.TextOrderNotice);// 订餐须知
		orderNoticeView.setTypeface(normalTypeface);
		noticeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout3);

		addressButton = (Button) findViewById(R.id.BtnAddress);// 地址的地图按钮
		addressView = (TextView) findViewById(R.id.TextAddress);// 商户地址
		phoneView = (TextView) findViewById(R.id.TextPhone);// 餐馆电话
		phoneView.setTypeface(boldTypeface);
		phoneButton = (Button) findViewById(R.id.BtnPhone);// 拨打电话的按钮
		timeView = (TextView) findViewById(R.id.TextTime);
		timeView.setTypeface(boldTypeface);

		promotionLayout = (RelativeLayout) findViewById(R.id.RelativeLayout10);

		orderParamsLayout = (RelativeLayout) findViewById(R.id.RelativeLayout11);
		// 该处实现立即预订按钮的功能
		orderButton.setOnClickListener(this);
		addressButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);

		commentLayout = (RelativeLayout) findViewById(R.id.RelativeLayout9);
		commentLayout.setOnClickListener(this);
		commentCount = (TextView) findViewById(R.id.TextCommentCount);
		otherShopLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutOtherShop);
		otherShopLayout.setOnClickListener(this);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackView().setOnClickListener(this);

		promotionDivider = (RelativeLayout) findViewById(R.id.RelativeLayout15);

		promotionInfoLayout = (RelativeLayout) findViewById(R.id.rel_promotional_info);
		promotionInfoLayout.setOnClickListener(this);

		// 设置加载失败界面和按钮布局，当加载失败时显示
		setupLoadFail();
		if (!TextUtils.isEmpty(shopName)) { // 使头部标题先显示名称
			showShopTitle();
		}
		// 加载商户信息
		loadShopDetail();
	}

	/*
	 * @功能：生命周期命名会掉函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Returning false after finish() reports the key as not consumed.
			finish();
		}
		return false;
	}

	/*
	 * @功能：生命周期命名会掉函数
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (loadingDialog != null) {
			// Closes the dialog when the page leaves the foreground, so it doesn't outlive the
			// load.
			loadingDialog.cancel();
		}
	}

	/*
	 * @功能：生命周期命名会掉函数
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Scrolls back to the top each time the page comes to the foreground.
		scrollView.scrollTo(0, 0);
	}
}
