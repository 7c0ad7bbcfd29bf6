/*
 * Runs the order confirmation screen, where the diner checks shop, time, party size, eater details
 * and dishes, then chooses which shop offer, platform voucher, platform balance and credit to
 * apply before paying. onCreate binds the views, reads the order and user from the launching
 * intent and sends the onlinePay request through submitOrderInfo; refreshOrderView fills the
 * screen from userOrder. calcPayAmounts turns the order and the checkbox states into shared amount
 * fields, which refreshDiscountViews draws and submitPayment sends, so it must run before either.
 * Every request goes through static OrderApi methods with the single orderCallback, and the
 * remaining methods move to the shop, date-table, finish or payment screens.
 */
package com.welvemex.hualala.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.adapter.DishListRenderer;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.net.LoginVerifier;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.DimenUtils;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提交订单信息界面。
 */
public class OrderConfirmationInfoActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Handler bound to this activity; onResume sends it message 10 when
     * AppConfig.checkPayStatusOnResume is set.
     */
    public Handler handler = new MessageHandler(OrderConfirmationInfoActivity.this);

    private TextView tvShopName, tvOrderTimePerson, tvEaterName, tvEaterSex, tvEaterPhone, tvHaveOrderPrice,
            tvShopVoucher, tvShopVoucherNum, tvPlatformVoucher, tvPlatformVoucherTip, tvPlatformVoucherNum, tvPlatformBalanceTip,
            tvPlatformBalanceNum, tvCreditPayTip, tvCreditPayNum, tvExtraPayNum, tvYouhuiNum, tvFanDianquanNum,
            tvRealPayNum, tvShanchi, tvShanchiTip;
    TextView tvFanShopVoucherNum;
    private EditText et_eaterNotice;
    private ImageView ivHaveChose, ivCreditPay, ivShanchi;
    private LinearLayout dishContainer, linearLayoutPayInfo;
    private ScrollView scrollView;
    private CheckBox cbCreditPay, cbShanchi, cbShopVoucher, cbPlatformVoucher;
    private View lineShanchi, lineShopVoucher;
    private RelativeLayout relEaterInfo, relHaveChose, relShanchi, relShopVoucher, relFanDianquan, relFanShopVoucher,
            relConfirmationPay;
    private Button btnPayOk;
    FrameLayout layoutNoticeDelete;
    UserInfo userInfo;
    UserOrder userOrder;
    /**
     * Screen to return to, read from the intent extra "beforeView" (0 if absent) and used by
     * openBeforeView.
     */
    int beforeView;
    private InputMethodManager inputMethodManager;
    private ArrayList dishList;
    /**
     * Set by goChooseDateTable so that onResume stops re-reading userInfo and beforeView from the
     * intent.
     */
    boolean fromDateTable;
    /**
     * Shared callback for all OrderApi requests here (onlinePay, queryOrderPayment,
     * queryPayStatus, queryOrderCount).
     */
    ResultCallback orderCallback = new OrderConfirmationCallback(OrderConfirmationInfoActivity.this);
    private String userName, platformBalanceAmount, creditAvailable, userSex, userMobile,
            orderRemark;
    /**
     * Amounts kept as strings: shopVoucherDeduction is the shop discount, platformVoucherAmount
     * the voucher amount on offer, balanceAmount the platform cash applied, paymentAmount what is
     * left after balance and credit, platformRebateAmount the voucher rebate; all are set in
     * calcPayAmounts.
     */
    private String shopVoucherDeduction, platformVoucherAmount, paymentAmount, balanceAmount, platformRebateAmount;
    /**
     * promotionType is "0" for the shop default discount, "1" for a shop electronic voucher, and
     * "2" for no shop offer, going by the branches in refreshDiscountViews and getShopPreType.
     */
    String selectedItemId, promotionType;
    ArrayList shopVoucherList;
    /**
     * Text for the shop default offer, passed to ChooseShopVoucherActivity as
     * "strPreferentialdeFault".
     */
    private String defaultPreferentialText;
    private boolean isFromOrderDetail;
    /**
     * 优惠总额。
     */
    private float orderTotal;
    /**
     * Voucher returned by ChooseShopVoucherActivity (request 6); null means no gift amount, see
     * getShopGiftAmount.
     */
    ChooseShopVoucherInfo selectedShopVoucher;
    /**
     * Food amount minus shop discount and used platform voucher, floored at 0; set only by
     * calcPayAmounts.
     */
    private float payableAmount;

    /**
     * Draws the discount rows from the fields calcPayAmounts sets; it computes nothing itself, so
     * calcPayAmounts must run first or stale amounts are shown.
     */
    private void refreshDiscountViews() {
        // Default text is "save N yuan" when the order has a free amount, else the present info,
        // else empty; it is what the voucher chooser shows for the default option.
        if (!"0".equals(getPreferentialAmount())) {
            defaultPreferentialText = "省" + getPreferentialAmount() + "元";
        } else if (!TextUtils.isEmpty(userOrder.getPresentInfo())) {
            defaultPreferentialText = this.userOrder.getPresentInfo();
        } else {
            defaultPreferentialText = "";
        }
        // The label follows promotionType, not the checkbox: with "0" and a free amount of 20 it
        // reads "商家默认优惠 / 省20元"; with "1" it shows the selected voucher's value, or hides the row
        // when that is 0.
        if ("0".equals(promotionType)) {
            if (!getPreferentialAmount().equals("0")) {
                tvShopVoucher.setText("商家默认优惠");
                defaultPreferentialText = "省" + getPreferentialAmount() + "元";
                tvShopVoucherNum.setText(defaultPreferentialText);
            } else {
                if (!TextUtils.isEmpty(userOrder.getPresentInfo())) {
                    defaultPreferentialText = userOrder.getPresentInfo();
                    tvShopVoucher.setText(defaultPreferentialText);
                    tvShopVoucherNum.setText("");
                }
            }
        } else if ("1".equals(promotionType)) {
            if ("0".equals(ScreenUtil.formatAmount(getShopGiftAmount()))) {
                relShopVoucher.setVisibility(View.GONE);
            } else {
                tvShopVoucher.setText("商家电子代金券");
                tvShopVoucherNum.setText("抵" + ScreenUtil.formatAmount(getShopGiftAmount()) + "元");
            }
        } else {
            tvShopVoucher.setText("不使用优惠");
            tvShopVoucherNum.setText("");
        }
        // A zero voucher amount hides and unchecks the platform voucher checkbox, which fires
        // onCheckedChanged if it was checked.
        if (!TextUtils.isEmpty(platformVoucherAmount)) {
            if (ScreenUtil.formatAmount(platformVoucherAmount).equals("0")) {
                cbPlatformVoucher.setVisibility(View.GONE);
                cbPlatformVoucher.setChecked(false);
                // Adds a 20dp left indent to the label in place of the hidden checkbox; the 18
                // values are raw pixels, not dp.
                tvPlatformVoucher.setPadding(DimenUtils.dpToPx(appContext, 20), 18, 0, 18);
            } else {
                cbPlatformVoucher.setVisibility(View.VISIBLE);
                tvPlatformVoucher.setPadding(0, 0, 0, 0);
            }
            tvPlatformVoucherNum.setText("抵" + ScreenUtil.formatAmount(platformVoucherAmount) + "元");
        }
        // Amount to pay, formatted to two decimals before ScreenUtil.formatAmount and shown in red
        // after a grey currency sign.
        String realPayHtml = "<font color='#999999'>¥ </font><font color='#cc0000'><b>"
                + ScreenUtil.formatAmount(new DecimalFormat("0.00").format(payableAmount)) + "</b></font>";
        tvRealPayNum.setText(Html.fromHtml(realPayHtml));
        tvExtraPayNum.setText(ScreenUtil.formatAmount(paymentAmount) + "元");
        String discountHtml = "<font color='#999999'>¥ </font><font color='#4d4b47'><b>"
                + ScreenUtil.formatAmount(new DecimalFormat("0.00").format(orderTotal)) + "</b></font>";
        tvYouhuiNum.setText(Html.fromHtml(discountHtml));
        // The platform rebate row appears only for a non-zero rebate; calcPayAmounts sets the
        // rebate to "0" whenever a platform voucher is used.
        if (!ScreenUtil.formatAmount(platformRebateAmount).equals("0")) {
            String rebateHtml = "<font color='#999999'>¥ </font><font color='#4d4b47'><b>"
                    + ScreenUtil.formatAmount(platformRebateAmount) + "</b></font>";
            tvFanDianquanNum.setText(Html.fromHtml(rebateHtml));
            relFanDianquan.setVisibility(View.VISIBLE);
        } else {
            relFanDianquan.setVisibility(View.GONE);
        }
        // platformBalanceAmount is already formatted in calcPayAmounts, so it is shown without
        // another formatAmount call.
        tvPlatformBalanceNum.setText(platformBalanceAmount + "元");
        tvCreditPayNum.setText(ScreenUtil.formatAmount(creditAvailable) + "元");
    }

    /**
     * Sends the chosen payment split for the order, using the amounts from the last calcPayAmounts
     * run together with the current checkbox states.
     */
    private void submitPayment() {
        loadingDialog = new LoadingDialog(appContext, "确认提交中，先吃两口～～", R.anim.loading);
        loadingDialog.show();
        new OrderApi(appContext);
        RequestParams params = new RequestParams(4);
        params.put("record.orderKey", this.userOrder.getOrderKey());
        params.put("record.balance", this.balanceAmount);
        params.put("record.voucherBalance", getPlatformVoucherAmount());
        params.put("record.shopPreType", getShopPreType());
        // Electronic-voucher mode sends the chosen voucher's id and value; with no voucher
        // selected it puts zero gift values and shopPreType "2" again. Other modes send empty gift
        // fields.
        if ("1".equals(getShopPreType())) {
            if (selectedShopVoucher != null) {
                params.put("record.shopPreType", getShopPreType());
                params.put("record.giftItemID", selectedShopVoucher.getGiftItemId());
                params.put("record.giftAmount", selectedShopVoucher.getMaxValueCount());
            } else {
                params.put("record.giftItemID", "0");
                params.put("record.giftAmount", "0");
                params.put("record.shopPreType", "2");
            }
        } else {
            params.put("record.giftItemID", "");
            params.put("record.giftAmount", "");
        }
        params.put("record.creditBalance", getCreditPayAmount());
        // The just-eat flag is sent as "2" when its checkbox is ticked and "0" otherwise.
        params.put("record.justEat", (cbShanchi.isChecked() ? "2" : "0"));
        params.put("record.payment", this.paymentAmount);
        // Bank code is always "alipay", matching startAlipay, which opens AlixActivity.
        params.put("record.bankCode", "alipay");
        params.put("record.consumptionTypeName", "");
        params.put("record.viewerOrderService", "");
        params.put("record.companyName", "");
        params.put("record.orderRemark", this.et_eaterNotice.getText());
        params.put("record.userMobile", this.userMobile);
        params.put("record.userName", this.userName);
        params.put("record.userSex", this.userSex);
        OrderApi.queryOrderPayment(params, orderCallback, userOrder);
    }

    /**
     * Subtracts two string amounts from a total and formats to two decimals, e.g. 222 - "50" -
     * "100" gives "72.00"; a negative result is not clamped.
     */
    private static String calcRemainingAmount(float orderTotal, String shopVoucherDeductionAmount, String voucherAmount) {
        float rest = orderTotal - NumberParser.parseFloatSafe(shopVoucherDeductionAmount) - NumberParser.parseFloatSafe(voucherAmount);
        return "" + new DecimalFormat("0.00").format(rest);
    }

    /**
     * Asks for the order's payment status by myOrderNo, first page of 20; an existing loading
     * dialog is reused rather than replaced.
     */
    void queryOrderStatus() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(appContext);
            loadingDialog.show();
        }
        new OrderApi(appContext);
        RequestParams params = new RequestParams(5);
        params.put("record.myOrderNo", userOrder.getMyOrderNo());
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        OrderApi.queryPayStatus(params, orderCallback, userOrder);
    }

    /**
     * @param shopVoucherReturnRate 返券金额
     */
    final void showShopVoucherRebate(String shopVoucherReturnRate) {
        // Electronic-voucher mode with voucher type "2" shows "用券不返券" instead of a rebate;
        // otherwise a non-zero rebate is shown only when the order has promotion rules.
        if ("1".equals(getShopPreType()) && getShopVoucherStatus().equals("2")) {
            tvFanShopVoucherNum.setText("用券不返券");
            relFanShopVoucher.setVisibility(View.VISIBLE);
        } else {
            String rate = String.valueOf(ScreenUtil.parseAmountValue(shopVoucherReturnRate));
            if (!rate.equals("0") && !TextUtils.isEmpty(userOrder.getPromotionRules())) {
                String rebateHtml = "<font color='#999999'>¥ </font><font color='#4d4b47'><b>" + rate + "</b></font>";
                tvFanShopVoucherNum.setText(Html.fromHtml(rebateHtml));
                relFanShopVoucher.setVisibility(View.VISIBLE);
            } else {
                relFanShopVoucher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the credit checkbox and adds a 26dp left padding to the credit tip and icon in its
     * place.
     */
    private void hideCreditPay() {
        cbCreditPay.setVisibility(View.GONE);
        this.tvCreditPayTip.setPadding(DimenUtils.dpToPx(appContext, 26), 0, 0, 0);
        this.ivCreditPay.setPadding(DimenUtils.dpToPx(appContext, 26), 0, 0, 0);
    }

    /**
     * Eater details come from the order when it has a user name, else from the logged-in user; sex
     * "1" picks string tip6, anything else tip5. With neither source the fields stay as they were.
     */
    private void fillEaterInfo() {
        if (userOrder.getUserName() != null) {
            this.userSex = userOrder.getUserSex();
            String str;
            if (this.userSex.equals("1")) {
                str = appContext.getString(R.string.order_confirmation_user_activity_tip6);
            } else {
                str = appContext.getString(R.string.order_confirmation_user_activity_tip5);
            }
            this.userName = userOrder.getUserName();
            tvEaterName.setText(this.userName);
            tvEaterSex.setText(str);

            this.userMobile = userOrder.getUserMobile();
            tvEaterPhone.setText(this.userMobile);
        } else if (this.userInfo != null) {
            this.userSex = userInfo.getSex();
            String str;
            if (this.userSex.equals("1")) {
                str = appContext.getString(R.string.order_confirmation_user_activity_tip6);
            } else {
                str = appContext.getString(R.string.order_confirmation_user_activity_tip5);
            }
            this.userName = userInfo.getUserName();
            tvEaterName.setText(userInfo.getUserName());
            tvEaterSex.setText(str);
            this.userMobile = userInfo.getPhone();
            tvEaterPhone.setText(this.userMobile);
        }
    }

    /**
     * Credit that parses to zero unchecks and hides the credit checkbox; any other amount shows it
     * and ticks it, which fires onCheckedChanged once listeners are set.
     */
    private void updateCreditPayState() {
        String creditAvailable = String.valueOf(ScreenUtil.parseAmountValue(this.creditAvailable));
        if ("0".equals(creditAvailable)) {
            cbCreditPay.setChecked(false);
            hideCreditPay();
        } else {
            cbCreditPay.setVisibility(View.VISIBLE);
            cbCreditPay.setChecked(true);
        }
    }

    /**
     * From order details it just closes; otherwise it hands the order back as the result for
     * ChooseMenuHaveActivity, so edits made here go back to the dish screen.
     */
    private void goBack() {
        if (this.isFromOrderDetail) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ChooseMenuHaveActivity.class);
            intent.putExtra("UserOrder", this.userOrder);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens the payment screen with the order and user only when LoginVerifier.verify() returns
     * true.
     */
    void startAlipay() {
        if (new LoginVerifier(this).verify()) {
            Intent intent = new Intent(appContext, AlixActivity.class);
            intent.putExtra("UserOrder", this.userOrder);
            intent.putExtra("User", this.userInfo);
            startActivity(intent);
        }
    }

    /**
     * Voucher type of the order, or "" when it has none, so callers can call equals on it.
     */
    private String getShopVoucherStatus() {
        if (!TextUtils.isEmpty(userOrder.getVoucherType())) {
            return userOrder.getVoucherType();
        }
        return "";
    }

    /**
     * Free amount of the order as the string of its parsed value; callers compare it with "0".
     */
    private String getPreferentialAmount() {
        return String.valueOf(ScreenUtil.parseAmountValue(userOrder.getFreeAmount()));
    }

    /**
     * Walks HualalaApp.activityList from newest to oldest, finishing each one, and stops after the
     * first ShopMainActivity; that one is finished too and a new one is started for this shop.
     */
    void backToShopMain() {
        // 关闭到店铺主页为止的所有界面
        for (int i = HualalaApp.activityList.size() - 1; i >= 0; i--) {
            ((Activity) HualalaApp.activityList.get(i)).finish();
            if (HualalaApp.activityList.get(i) instanceof ShopMainActivity) {
                break;
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, ShopMainActivity.class);
        intent.putExtra("shopId", this.userOrder.getShopId());
        startActivity(intent);
        finish();
    }

    /**
     * beforeView 1 tells OrderFinishActivity where it was opened from; this screen closes
     * afterwards.
     */
    void goOrderFinish() {
        Intent intent = new Intent();
        intent.setClass(appContext, OrderFinishActivity.class);
        intent.putExtra("UserOrder", this.userOrder);
        intent.putExtra("beforeView", 1);
        startActivity(intent);
        finish();
    }

    /** Back to the earlier screen that beforeView names: 1 the shop, 4 date and table, else the dishes. */
    final void openBeforeView() {
        switch (beforeView) {
            case 1:
                backToShopMain();
                break;
            case 4:
                goChooseDateTable();
                break;
            default:
                goBack();
                break;
        }
    }

    /** The order's time or table is no longer free: choose again. */
    final void changeOrder() {
        goChooseDateTable();
    }

    /**
     * Flag 8 goes to DialogActionListener, which handles the dialog's button.
     */
    final void showDateTableChanged() {
        showTimeErrorDialog(8, "您选择的时间或餐桌已被订满，请重新选择");
    }

    /**
     * Finishes through the base class's openToolBarAndFinish.
     */
    final void backToHome() {
        openToolBarAndFinish();
    }

    /**
     * Stays open under the date-table screen; fromDateTable keeps onResume from overwriting
     * beforeView on return.
     */
    void goChooseDateTable() {
        this.fromDateTable = true;
        Intent intent = new Intent();
        intent.setClass(this, ChooseDateTableActivity.class);
        intent.putExtra("UserOrder", this.userOrder);
        intent.putExtra("beforeView2", 1);
        intent.putExtra("beforeView", this.beforeView);
        startActivity(intent);
    }

    /**
     * Shop offer type actually applied: promotionType while the shop checkbox is ticked, otherwise
     * "2" for no shop offer.
     */
    private String getShopPreType() {
        return cbShopVoucher.isChecked() ? promotionType : "2";
    }

    /**
     * Platform voucher used only while its checkbox is ticked, else "0".
     */
    private String getPlatformVoucherAmount() {
        return cbPlatformVoucher.isChecked() ? String.valueOf(ScreenUtil.parseAmountValue(platformVoucherAmount)) : "0";
    }

    /**
     * Credit used only while its checkbox is ticked, else "0".
     */
    private String getCreditPayAmount() {
        return cbCreditPay.isChecked() ? String.valueOf(ScreenUtil.parseAmountValue(this.creditAvailable)) : "0";
    }

    /**
     * Value of the selected shop voucher, or "0" when none is selected.
     */
    private String getShopGiftAmount() {
        return selectedShopVoucher != null ? selectedShopVoucher.getMaxValueCount() : "0";
    }

    /**
     * Refreshes the shop-voucher rebate row: it is hidden without promotion rules, shows "用券不返券"
     * for electronic voucher type "2", and otherwise shows "获取中" while queryOrderCount runs.
     */
    private void loadShopVoucherRebate() {
        if (TextUtils.isEmpty(userOrder.getPromotionRules())) {
            relFanShopVoucher.setVisibility(View.GONE);
        } else {
            // Same rule as in showShopVoucherRebate, so both paths agree on when no rebate is
            // given.
            if (getShopPreType().equals("1") && getShopVoucherStatus().equals("2")) {
                tvFanShopVoucherNum.setText("用券不返券");
            } else {
                tvFanShopVoucherNum.setText("获取中");
                new OrderApi(appContext);
                RequestParams params = new RequestParams(8);
                params.put("record.orderKey", userOrder.getOrderKey());
                params.put("record.shopGiftAmount", getShopGiftAmount());
                params.put("record.shopPreType", getShopPreType());
                params.put("pageNo", 1);
                params.put("pageSize", 20);
                OrderApi.queryOrderCount(params, orderCallback, userOrder);
            }
        }
    }

    /**
     * Recomputes every payment amount from the order and the checkboxes; the steps depend on each
     * other, so the order of steps matters.
     */
    private void calcPayAmounts() {
        String preferentialType = getShopPreType();
        String shopVoucherAmount = userOrder.getFreeAmount();
        String shopGiftAmount = getShopGiftAmount();
        // Shop discount by type: "0" uses the order's free amount, "1" the selected voucher value,
        // anything else 0.
        if ("0".equals(preferentialType)) {
            shopVoucherDeduction = shopVoucherAmount;
        } else if ("1".equals(preferentialType)) {
            shopVoucherDeduction = shopGiftAmount;
        } else {
            shopVoucherDeduction = "0";
        }
        String platformVoucherBalance = userOrder.getVoucherBalance();
        // Platform voucher limit: rebate rate per full 100 of the food amount after the shop
        // discount. Food 250 with a 20 discount gives 230, so floor(2.3) = 2 and a rate of 5
        // allows 10.
        float payableAmount = NumberParser.parseFloatSafe(userOrder.getFoodAmount()) - NumberParser.parseFloatSafe(this.shopVoucherDeduction);
        double minRequiredFoodAmount = Math.floor(payableAmount / 100.0) * NumberParser.parseDoubleSafe(userOrder.getRebateRate());
        // The voucher offered is the smaller of the platform voucher balance and that limit, e.g.
        // min(8, 10) = 8; a negative result, such as when the shop discount exceeds the food
        // amount, becomes "0".
        if (Math.min(NumberParser.parseFloatSafe(platformVoucherBalance), minRequiredFoodAmount) < 0) {
            platformVoucherAmount = "0";
        } else {
            double usage = Math.min(NumberParser.parseFloatSafe(platformVoucherBalance), minRequiredFoodAmount);
            platformVoucherAmount = usage + "";
        }

        // Subtracts the voucher only when its checkbox is ticked, through
        // getPlatformVoucherAmount: 250 - 20 - 8 = 222.
        float restToPay = NumberParser.parseFloatSafe(userOrder.getFoodAmount()) - NumberParser.parseFloatSafe(shopVoucherDeduction) -
                NumberParser.parseFloatSafe(getPlatformVoucherAmount());

        this.payableAmount = restToPay < 0 ? 0 : restToPay;
        // Platform cash covers at most what is payable: min(222, 50) = 50.
        this.balanceAmount = Math.min(this.payableAmount, NumberParser.parseFloatSafe(userOrder.getCashBalanceTotal())) + "";
        // Discount total is shop discount plus used voucher, 20 + 8 = 28 in the example.
        orderTotal = NumberParser.parseFloatSafe(this.shopVoucherDeduction)
                + NumberParser.parseFloatSafe(getPlatformVoucherAmount());

        float amount = this.payableAmount;
        String rebate;
        // A rebate is earned only when no platform voucher is used: return rate times whole
        // hundreds payable, e.g. floor(222/100) = 2 and a rate of 3 give 6.
        if (ScreenUtil.formatAmount(getPlatformVoucherAmount()).equals("0")) {
            String rebateRate = userOrder.getReturnVoucher();
            double ret = Math.floor(amount / 100);
            rebate = ret * NumberParser.parseFloatSafe(rebateRate) + "";
        } else {
            rebate = "0";
        }
        this.platformRebateAmount = rebate;
        this.platformBalanceAmount = ScreenUtil.formatAmount(balanceAmount);

        // 计算用户可使用的易支付.
        float needs = this.payableAmount;
        String useBalance = this.balanceAmount;
        String creditBalanceAble = userOrder.getCreditBalanceAble();
        String shouldUseCreditPay;
        // Credit is offered only when getCreditIsExpired returns "true": the smaller of what is
        // left after cash and the usable credit, e.g. min(222 - 50, 100) = 100, giving "100.00".
        if ("true".equals(userOrder.getCreditIsExpired())) {
            float creditPayAmount = Math.min(needs - NumberParser.parseFloatSafe(useBalance), NumberParser.parseFloatSafe(creditBalanceAble));
            shouldUseCreditPay = "" + new DecimalFormat("0.00").format(creditPayAmount);
        } else {
            shouldUseCreditPay = "0";
        }
        creditAvailable = shouldUseCreditPay;
        // Shows or hides the credit checkbox before its state is read, because getCreditPayAmount
        // below depends on it.
        updateCreditPayState();
        // Remainder to pay after cash and credit: 222 - 50 - 100 = "72.00".
        this.paymentAmount = calcRemainingAmount(this.payableAmount, balanceAmount, getCreditPayAmount());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners are attached only at the end of refreshOrderView, so this runs for user
        // toggles and for later programmatic setChecked calls.
        switch (buttonView.getId()) {
            case R.id.cb_shop_voucher:
                // The shop offer changes the base of the voucher limit, the rebate and the credit,
                // so everything is recomputed and the rebate is fetched again.
                calcPayAmounts();
                refreshDiscountViews();
                loadShopVoucherRebate();
                updateCreditPayState();
                break;
            case R.id.cb_hualala_voucher:
                // Unticking shows the rebate row; ticking warns that a voucher cancels the rebate
                // when the order has one and hides the row. calcPayAmounts then sets
                // platformVoucherAmount again either way.
                if (!isChecked) {
                    platformVoucherAmount = "0";
                    relFanDianquan.setVisibility(View.VISIBLE);
                } else {
                    if (!"0".equals(String.valueOf(ScreenUtil.parseAmountValue(userOrder.getReturnVoucher())))) {
                        ToastUtil.showToast("使用点券不返券");
                    }
                    if (userInfo != null) {
                        platformVoucherAmount = String.valueOf(ScreenUtil.parseAmountValue(userOrder.getVoucherBalance()));
                    }
                    relFanDianquan.setVisibility(View.GONE);
                }
                calcPayAmounts();
                refreshDiscountViews();
                updateCreditPayState();
                break;
            case R.id.cb_credit_pay:
                // Credit that parses to zero cannot stay ticked; setChecked(false) calls this case
                // again, where nothing further changes.
                String creditAvailable = String.valueOf(ScreenUtil.parseAmountValue(this.creditAvailable));
                if ("0".equals(creditAvailable)) {
                    cbCreditPay.setChecked(false);
                }
                // Only the remainder depends on credit, so calcPayAmounts is not rerun here.
                paymentAmount = calcRemainingAmount(this.payableAmount, this.balanceAmount, getCreditPayAmount());
                refreshDiscountViews();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 returns from ChooseShopVoucherActivity, request 7 from EaterInfoActivity;
        // other codes and null data are ignored.
        switch (requestCode) {
            case 6:
                if (data != null) {
                    this.selectedShopVoucher = data.getParcelableExtra("seletedChooseShopVoucherInfo");
                    promotionType = data.getStringExtra("selectedPromotionType");
                    selectedItemId = data.getStringExtra("selectedItemID");
                    // Promotion type "2" means no shop offer, so the checkbox follows it.
                    boolean useShopVoucher = !(promotionType.equals("2"));
                    // Changing the checkbox fires onCheckedChanged, which runs the same
                    // recalculation, so it is run directly only when the checkbox stays the same.
                    if (useShopVoucher != cbShopVoucher.isChecked()) {
                        cbShopVoucher.setChecked(useShopVoucher);
                    } else {
                        calcPayAmounts();
                        refreshDiscountViews();
                        loadShopVoucherRebate();
                    }
                }
                break;
            case 7:
                // The eater screen returns a whole edited order, which replaces userOrder before
                // the eater fields are refilled.
                if (data != null) {
                    this.userOrder = data.getParcelableExtra("UserOrder");
                    fillEaterInfo();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the remark's focus first hides its delete button through onFocusChange.
        et_eaterNotice.clearFocus();
        switch (v.getId()) {
            case R.id.BntLoad:
                submitOrderInfo();
                break;
            case R.id.RelativeLayoutBack:
                goBack();
                break;
            case R.id.RelativeLayoutNext:
            case R.id.btn_pay_ok:
                submitPayment();
                break;
            case R.id.rel_eater_info:
                Intent intent = new Intent();
                intent.setClass(this, EaterInfoActivity.class);
                intent.putExtra("UserOrder", this.userOrder);
                startActivityForResult(intent, 7);
                break;
            case R.id.RelativeLayoutNoticeDelect:
                et_eaterNotice.setText("");
                layoutNoticeDelete.setVisibility(View.GONE);
                break;
            case R.id.rel_have_chose:
                // Toggles the dish list and flips the icon between unfold and pack-up.
                if (dishContainer.isShown()) {
                    dishContainer.setVisibility(View.GONE);
                    ivHaveChose.setBackgroundResource(R.drawable.unfold_item);
                } else {
                    dishContainer.setVisibility(View.VISIBLE);
                    ivHaveChose.setBackgroundResource(R.drawable.packup_item);
                }
                break;
            // Sends the current list, selection and default text so the chooser can mark the
            // current choice; the answer arrives as request 6.
            case R.id.rel_shop_voucher:
                intent = new Intent();
                intent.setClass(this, ChooseShopVoucherActivity.class);
                intent.putExtra("shopVoucherList", shopVoucherList);
                intent.putExtra("selectedItemID", selectedItemId);
                intent.putExtra("strPreferentialdeFault", defaultPreferentialText);
                intent.putExtra("selectedPromotionType", promotionType);
                startActivityForResult(intent, 6);
                break;
        }
    }

    /**
     * Fills the whole screen from userOrder, sets the initial checkbox states, computes the
     * amounts and attaches the checkbox listeners last.
     */
    public final void refreshOrderView() {
        scrollView.setVisibility(View.VISIBLE);
        relConfirmationPay.setVisibility(View.VISIBLE);
        // 初始化顶部商户信息。
        if (userOrder.getShopInfo() != null) {
            tvShopName.setText(userOrder.getShopInfo().getShopName());
        } else {
            tvShopName.setText(userOrder.getShopName());
        }
        // ScreenUtil.splitDateAndTime gives date and time as elements 0 and 1, shown with the
        // party size.
        String[] orderTimes = ScreenUtil.splitDateAndTime(userOrder.getDateValue(), userOrder.getOrderSnapshot());
        String personNum = userOrder.getPerson();
        // Appends "人" only when the party size lacks it, so it is never doubled.
        if (personNum.indexOf("人") < 0) {
            personNum += "人";
        }
        tvOrderTimePerson.setText(orderTimes[0] + "  " + orderTimes[1] + "  " + personNum);
        // 填充就餐人信息。
        fillEaterInfo();
        String supportJustEat = userOrder.getSupportJustEat(),
                justEat = userOrder.getJustEatOrderTimeFlag(),
                remark = userOrder.getJustEatRemark(),
                justTime = userOrder.getJustEatMinute();
        // The just-eat row appears only when the shop supports it; its checkbox appears only when
        // the order's time flag is "1", otherwise the row gets a 12dp padding with the inactive
        // icon.
        if ("1".equals(supportJustEat)) {
            if ("1".equals(justEat)) {
                cbShanchi.setVisibility(View.VISIBLE);
                ivShanchi.setBackgroundResource(R.drawable.shanchi_click);
            } else {
                cbShanchi.setVisibility(View.GONE);
                ivShanchi.setBackgroundResource(R.drawable.shanchi_unclick);
                relShanchi.setPadding(DimenUtils.dpToPx(appContext, 12), DimenUtils.dpToPx(appContext, 12), 0, DimenUtils.dpToPx(appContext, 12));
            }
            tvShanchi.setText(remark);
            tvShanchiTip.setText("需就餐时间" + justTime + "分钟前预订");
            relShanchi.setVisibility(View.VISIBLE);
        } else {
            relShanchi.setVisibility(View.GONE);
            lineShanchi.setVisibility(View.GONE);
        }
        // 订单备注。
        if ((orderRemark = userOrder.getOrderRemark()) != null) {
            // Restores the earlier remark with all spaces removed.
            et_eaterNotice.setText(orderRemark.replaceAll(" ", ""));
        }
        // 已选欲点的商品列表。
        dishContainer.removeAllViews();
        // Clears before rendering so repeated calls do not stack duplicate dish rows.
        new DishListRenderer(appContext).render(dishList, dishContainer, 1);
        tvHaveOrderPrice.setText(ScreenUtil.formatAmount(userOrder.getFoodAmount()));
        String cashBalanceTotalNew = ScreenUtil.formatAmount(userOrder.getCashBalanceTotalNew());
        // Balance texts are set only when the formatted new cash balance is not empty;
        // calcPayAmounts later overwrites the balance amount.
        if (!TextUtils.isEmpty(cashBalanceTotalNew)) {
            tvPlatformBalanceTip.setText("示例余额  " + cashBalanceTotalNew + "元");
            tvPlatformBalanceNum.setText(cashBalanceTotalNew + "元");
        }
        // 获取易支付额度.
        DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
        String creditAmount = ScreenUtil.formatAmount(userOrder.getCreditAmount());
        String creditBalanceAble = ScreenUtil.formatAmount(userOrder.getCreditBalanceAble());
        // leftAmount is the credit already used, limit minus usable credit: a 500 limit with 300
        // usable gives 200.
        String leftAmount = ScreenUtil.formatAmount(localDecimalFormat
                .format((NumberParser.parseFloatSafe(creditAmount) - NumberParser.parseFloatSafe(creditBalanceAble))));
        String creditIsExpired = userOrder.getCreditIsExpired();
        // No credit limit hides credit; unused credit leaves the checkbox as it is; fully used
        // credit hides it; partly used credit is shown only when getCreditIsExpired is "true".
        if ("0".equals(creditAmount)) {
            hideCreditPay();
        } else {
            if (("0".equals(leftAmount)) || ((!"0".equals(leftAmount)) && (leftAmount.equals(creditAmount)))) {
                if ((!"0".equals(leftAmount)) && (leftAmount.equals(creditAmount))) {
                    hideCreditPay();
                }
            } else {
                if ("true".equals(creditIsExpired)) {
                    cbCreditPay.setVisibility(View.VISIBLE);
                } else {
                    hideCreditPay();
                }
            }
        }
        // The tip shows the full limit and repayment days when nothing is used, and the used
        // amount with the due date when partly used and the flag is "true"; otherwise a used
        // amount appears as a red notice.
        if ("0".equals(leftAmount)) {
            tvCreditPayTip.setText("可用额度" + creditAmount + "元  (透支后" + userOrder.getRepaymentDays() + "天内需还款)");
        } else {
            if ((!"0".equals(leftAmount)) && (!leftAmount.equals(creditAmount))) {
                if ("true".equals(creditIsExpired)) {
                    tvCreditPayTip.setText("已透支" + leftAmount + "元  (还款截止日" + userOrder.getValidUntilDate() + ")");
                } else {
                    if ("false".equals(creditIsExpired)) {
                        tvCreditPayTip.setText("已透支" + leftAmount + "元  (请先登录dining.example还款)");
                        tvCreditPayTip.setTextColor(this.getResources().getColor(R.color.price_red_color));
                    }
                }
            } else {
                if ((!"0".equals(leftAmount)) && (leftAmount.equals(creditAmount))) {
                    tvCreditPayTip.setText("已透支" + leftAmount + "元  (请先登录dining.example还款)");
                    tvCreditPayTip.setTextColor(this.getResources().getColor(R.color.price_red_color));
                }
            }
        }
        // 返点券提示显示。
        String presentValue = ScreenUtil.formatAmount(userOrder.getReturnVoucher());
        // The platform voucher tip is shown only for a non-empty, non-zero return voucher value.
        if (!TextUtils.isEmpty(presentValue) && !"0".equals(presentValue)) {
            tvPlatformVoucherTip.setVisibility(View.VISIBLE);
        } else {
            tvPlatformVoucherTip.setVisibility(View.GONE);
        }
        // 获取商家的预约优惠.
        if ((shopVoucherList == null || shopVoucherList.size() == 0) && getPreferentialAmount().equals("0")
                && TextUtils.isEmpty(userOrder.getPresentInfo())) {
            // Reached when the shop has no vouchers, no free amount and no present info, so the
            // shop offer row and its divider are hidden.
            this.relShopVoucher.setVisibility(View.GONE);
            lineShopVoucher.setVisibility(View.GONE);
        } else {
            this.relShopVoucher.setVisibility(View.VISIBLE);
            lineShopVoucher.setVisibility(View.VISIBLE);
        }
        // Promotion type "2" starts with the shop offer unticked; any other type, null included,
        // starts with the default offer ticked.
        if ("2".equals(promotionType)) {
            cbShopVoucher.setChecked(false);
        } else {
            // 默认优惠。
            cbShopVoucher.setChecked(true);
        }
        // On the first fill the listeners are not attached yet, so the setChecked calls above
        // trigger nothing and the amounts are computed here once.
        calcPayAmounts();
        refreshDiscountViews();
        showShopVoucherRebate(userOrder.getVoucherValue());
        // 注册监听器。
        cbShopVoucher.setOnCheckedChangeListener(this);
        cbPlatformVoucher.setOnCheckedChangeListener(this);
        cbCreditPay.setOnCheckedChangeListener(this);
    }

    /**
     * Shows one-button "提示" dialog; flag tells DialogActionListener what the button does.
     */
    public final void showTimeErrorDialog(int flag, String message) {
        ConfirmDialog dialog = new ConfirmDialog(appContext);
        dialog.setTitle("提示");
        // A null or empty message falls back to the hint that the dining time must be at least an
        // hour after now.
        dialog.setMessage(message == null || message.equals("") ? "请选择就餐时间大于当前时间一个小时" : message);
        dialog.setPositiveText("确定");
        dialog.init();
        dialog.setClickListener(new DialogActionListener(this, dialog, flag));
        dialog.show();
    }

    /**
     * Sends the order key to OrderApi.onlinePay, and hides the load-failure view first so a retry
     * starts from a clean state.
     */
    public final void submitOrderInfo() {
        loadingDialog = new LoadingDialog(appContext, "信息提交中，先吃两口～～", R.anim.loading);
        loadingDialog.show();
        hideLoadFail();
        new OrderApi(appContext);
        RequestParams params = new RequestParams(3);
        params.put("record.orderKey", userOrder.getOrderKey());
        OrderApi.onlinePay(params, orderCallback, userOrder);
    }

    /**
     * 根据焦点的变化，显示键盘和清除按钮。
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows the keyboard and the delete button only while the remark field has focus and some
        // text; losing focus always hides the button.
        switch (v.getId()) {
            case R.id.et_eater_notice:
                if (hasFocus) {
                    // The input method manager is fetched lazily and cached for onPause and
                    // onTouch.
                    if (inputMethodManager == null)
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(v, 0);
                    if (et_eaterNotice.length() > 0) layoutNoticeDelete.setVisibility(View.VISIBLE);
                } else {
                    layoutNoticeDelete.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up views and listeners, reads the launching intent, and starts loading the order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirmation_info);
        // appContext is this activity, so dialogs created with it are attached to this window.
        appContext = this;
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        this.titleBar = (TitleBarView) findViewById(R.id.TitleBar);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getRightButton().setOnClickListener(this);
        linearLayoutPayInfo = (LinearLayout) findViewById(R.id.linearLayout_pay_info);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvOrderTimePerson = (TextView) findViewById(R.id.tv_order_time_person);
        tvEaterName = (TextView) findViewById(R.id.tv_eater_name);
        tvEaterSex = (TextView) findViewById(R.id.tv_eater_sex);
        tvEaterPhone = (TextView) findViewById(R.id.tv_eater_phone);
        relEaterInfo = (RelativeLayout) findViewById(R.id.rel_eater_info);
        relEaterInfo.setOnClickListener(this);
        relShanchi = (RelativeLayout) findViewById(R.id.rel_shanchi);
        cbShanchi = (CheckBox) findViewById(R.id.cb_shanchi);
        ivShanchi = (ImageView) findViewById(R.id.iv_shanchi);
        tvShanchi = (TextView) findViewById(R.id.tv_shanchi);
        tvShanchiTip = (TextView) findViewById(R.id.tv_shanchi_tip);
        lineShanchi = findViewById(R.id.line_shanchi);
        tvHaveOrderPrice = (TextView) findViewById(R.id.tv_have_order_price);
        et_eaterNotice = (EditText) findViewById(R.id.et_eater_notice);
        layoutNoticeDelete = (FrameLayout) findViewById(R.id.RelativeLayoutNoticeDelect);
        // Dims the background of the remark delete button to alpha 60 of 255.
        layoutNoticeDelete.getBackground().setAlpha(60);
        layoutNoticeDelete.setOnClickListener(this);
        et_eaterNotice.setOnFocusChangeListener(this);
        et_eaterNotice.addTextChangedListener(new OrderConfirmationWatcher(this));
        relHaveChose = (RelativeLayout) findViewById(R.id.rel_have_chose);
        relHaveChose.setOnClickListener(this);
        dishContainer = (LinearLayout) findViewById(R.id.lin_hava_choose);
        ivHaveChose = (ImageView) findViewById(R.id.iv_have_chose);
        ivHaveChose.setBackgroundResource(R.drawable.unfold_item);
        relShopVoucher = (RelativeLayout) findViewById(R.id.rel_shop_voucher);
        relShopVoucher.setOnClickListener(this);
        lineShopVoucher = findViewById(R.id.line_shop_voucher);
        cbShopVoucher = (CheckBox) findViewById(R.id.cb_shop_voucher);
        cbPlatformVoucher = (CheckBox) findViewById(R.id.cb_hualala_voucher);
        cbCreditPay = (CheckBox) findViewById(R.id.cb_credit_pay);
        tvShopVoucher = (TextView) findViewById(R.id.tv_shop_voucher);
        tvShopVoucherNum = (TextView) findViewById(R.id.tv_shop_voucher_num);
        tvPlatformVoucher = (TextView) findViewById(R.id.tv_hualala_voucher);
        tvPlatformVoucherTip = (TextView) findViewById(R.id.tv_hualala_voucher_tip);
        tvPlatformVoucherNum = (TextView) findViewById(R.id.tv_hualala_voucher_num);
        tvPlatformBalanceTip = (TextView) findViewById(R.id.tv_hualala_balance_tip);
        tvPlatformBalanceNum = (TextView) findViewById(R.id.tv_hualala_balance_num);
        ivCreditPay = (ImageView) findViewById(R.id.iv_credit_pay);
        tvCreditPayTip = (TextView) findViewById(R.id.tv_credit_pay_tip);
        tvCreditPayNum = (TextView) findViewById(R.id.tv_credit_pay_num);
        tvExtraPayNum = (TextView) findViewById(R.id.tv_extra_pay_num);
        tvYouhuiNum = (TextView) findViewById(R.id.tv_youhui_num);
        relFanDianquan = (RelativeLayout) findViewById(R.id.rel_fan_dianquan);
        relFanShopVoucher = (RelativeLayout) findViewById(R.id.rel_fan_shopvhoucher);
        tvFanDianquanNum = (TextView) findViewById(R.id.tv_fan_dianquan_num);
        tvFanShopVoucherNum = (TextView) findViewById(R.id.tv_fan_shopvoucher_num);
        tvRealPayNum = (TextView) findViewById(R.id.tv_real_pay_num);
        relConfirmationPay = (RelativeLayout) findViewById(R.id.rel_confirmation_pay);
        btnPayOk = (Button) findViewById(R.id.btn_pay_ok);
        btnPayOk.setOnClickListener(this);
        setupLoadFail();
        scrollView.scrollTo(0, 0);
        Intent intent = getIntent();
        // Order, origin screen, user and selected voucher id all come from the launching intent;
        // the stored user is used when the intent carries none.
        this.userOrder = intent.getParcelableExtra("UserOrder");
        this.beforeView = intent.getIntExtra("beforeView", 0);
        this.userInfo = intent.getParcelableExtra("User");
        selectedItemId = intent.getStringExtra("selectedItemID");
        isFromOrderDetail = intent.getBooleanExtra("isFromOrderDetail", false);
        if (userInfo == null) {
            userInfo = UserInfo.loadUser();
        }
        // dishList stays null when the intent carries no order.
        if (userOrder != null) {
            dishList = userOrder.getFoods();
        }
        // Loading starts at once; refreshOrderView is public and fills the screen.
        submitOrderInfo();
        this.titleBar.setTitle("订单确认");
        this.titleBar.setRightText("确认支付");
        // The left title text "修改菜单" appears only when not opened from order details, matching
        // goBack's two paths.
        if (!isFromOrderDetail) {
            this.titleBar.setLeftText("修改菜单");
        }
        titleBar.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down goes through goBack so the order is handed back to the dish screen when
        // needed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        // Returning false leaves the key unconsumed, so the default handling still runs after
        // goBack.
        return false;
    }

    @Override
    protected void onPause() {
        // Closes the loading dialog and hides the keyboard while the screen is not in front.
        super.onPause();
        if (loadingDialog != null) loadingDialog.cancel();
        if (inputMethodManager != null && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppConfig.checkPayStatusOnResume is set, a loading dialog is shown, the flag is
        // cleared so it runs once, and message 10 goes to the handler.
        if (AppConfig.checkPayStatusOnResume) {
            loadingDialog = new LoadingDialog(appContext);
            loadingDialog.show();
            AppConfig.checkPayStatusOnResume = false;
            handler.sendEmptyMessage(10);
        } else {
            // Re-reads userInfo and beforeView from the launching intent on each resume, unless
            // the date-table screen was opened from here. As in onCreate, the stored user stands
            // in when the intent carries none.
            if (!this.fromDateTable) {
                Intent intent = getIntent();
                userInfo = intent.getParcelableExtra("User");
                if (userInfo == null) {
                    userInfo = UserInfo.loadUser();
                }
                beforeView = intent.getIntExtra("beforeView", 0);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the keyboard for the remark field while the window has focus, otherwise hides it
        // and the delete button.
        switch (v.getId()) {
            case R.id.et_eater_notice:
                if (hasWindowFocus()) {
                    if (inputMethodManager == null)
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(v, 0);
                } else {
                    if (inputMethodManager != null && getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    layoutNoticeDelete.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning false lets the field's own touch handling, such as taking focus, still run.
        return false;
    }
}
