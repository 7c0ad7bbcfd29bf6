/*
 * Fills the views of an OrderInfoHolder from one UserOrder, falling back to a UserInfo for the
 * customer line. Each bind method reads one part of the order and shows or hides its views and
 * divider lines, so callers invoke them one by one on the same holder. Some take an order status
 * int: 7 suppresses the remark, and 7 or 9 suppress the order number. The holder, order, user and
 * context are set at construction and no method replaces them.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.viewholder.OrderInfoHolder;
import com.welvemex.xinladao.resource.R;

public final class OrderDetailBinder {

    private Context context;
    private UserInfo user;
    private UserOrder order;

    private OrderInfoHolder holder;

    public OrderDetailBinder(final OrderInfoHolder aHolder,
                             final UserOrder aOrder, UserInfo aUser,
                             final Context aContext) {

        holder = aHolder;
        order = aOrder;
        user = aUser;
        context = aContext;
    }

    /**
     * Clears any background on the password view, then shows a status string with a 3-pixel top
     * padding.
     */
    private void setStatusText(final int aId) {
        holder.consumePasswordText.setBackgroundResource(0);
        holder.consumePasswordText.setText(context.getString(aId));
        holder.consumePasswordText.setPadding(0, 3, 0, 0);
    }

    /**
     * Shows the password block, the customer line and its divider together; hideActions undoes all
     * three.
     */
    private void showActions() {
        holder.consumePasswordLayout.setVisibility(View.VISIBLE);
        holder.userInfoText.setVisibility(View.VISIBLE);
        holder.lineUnderUserInfo.setVisibility(View.VISIBLE);
    }

    private void hideActions() {
        holder.consumePasswordLayout.setVisibility(View.GONE);
        holder.userInfoText.setVisibility(View.GONE);
        holder.lineUnderUserInfo.setVisibility(View.GONE);
    }

    public final void bindName() {
        // Prefers the nested shop info's name and uses the order's own shop name only when that is
        // null.
        if (order.getShopInfo() != null) {
            holder.shopNameText.setText(order.getShopInfo().getShopName());
        } else {
            holder.shopNameText.setText(order.getShopName());
        }
    }

    public final void bindActivityTip(final int aStatus) {

        String remark = order.getOrderRemark();
        if (remark != null) {
            // Every space is stripped, so a remark made only of spaces becomes empty and is hidden
            // below.
            remark = remark.replaceAll(" ", "");
        }

        // Status 7 hides the remark even when it has text.
        if (remark == null || remark.equals("") || aStatus == 7) {
            holder.lineUnderPromo.setVisibility(View.GONE);
            holder.orderRemarkText.setVisibility(View.GONE);
        } else {
            holder.orderRemarkText.setVisibility(View.VISIBLE);
            holder.orderRemarkText.setText(context
                    .getString(R.string.pay_activity_tip2)
                    + remark);
            holder.lineUnderPromo.setVisibility(View.VISIBLE);
        }
    }

    public final void bindTotalDiscount(final String aDiscount) {
        // Shown only when the discount's integer form, compared as a string, is not "0". The price
        // layout is left non-clickable in both branches.
        if (aDiscount != null
                && !("" + ScreenUtil.toInt(aDiscount)).equals("0")) {
            holder.shengText.setVisibility(View.VISIBLE);
            holder.shengText.setText(context
                    .getString(R.string.scant_total)
                    + ScreenUtil.toInt(aDiscount)
                    + context.getString(R.string.pay_activity_tip5));
            holder.priceInfoLayout.setClickable(false);

        } else {
            holder.shengText.setVisibility(View.GONE);
            holder.priceInfoLayout.setClickable(false);

        }
    }

    public final void bindStatus() {
        final String status = order.getOrderStatus();
        // "20" shows the check password itself, "30" and "40" show fixed strings, and null or any
        // other code hides the block.
        if (status == null) {
            hideActions();
        } else if (status.equals("20")) {
            holder.consumePasswordText.setText(order.getOrderCheckPwd());
            showActions();
        } else if (status.equals("30")) {
            setStatusText(R.string.order_confirmation_activity_tip3);
            showActions();
        } else if (status.equals("40")) {
            setStatusText(R.string.order_confirmation_activity_tip4);
            showActions();
        } else {
            hideActions();
        }
    }

    public final void bindOrderNumber(final int aStatus) {
        final String orderId = order.getOrderId();
        // An empty id, or status 7 or 9, hides the order number together with its divider line.
        if (orderId == null || orderId.equals("") || aStatus == 7
                || aStatus == 9) {
            hideOrderNumber();
        } else {
            holder.lineUnderRemark.setVisibility(View.VISIBLE);
            holder.orderIdText.setVisibility(View.VISIBLE);
            holder.orderIdText.setText("订单号："
                    + order.getOrderId());

        }

    }

    public final void bindUserInfo() {
        String info = "";
        // The order's own name wins, and the stored user fills in only when the order has none.
        // Sex "1" picks one label and any other value picks the other, so the order's sex must be
        // non-null here. With neither source, the text keeps its previous value.
        if (order.getUserName() != null) {

            final String gender = order.getUserSex().equals("1") ? context
                    .getString(R.string.order_confirmation_user_activity_tip6)
                    : context
                            .getString(R.string.order_confirmation_user_activity_tip5);
            info = order.getUserName() + "   " + gender + "   "
                    + order.getUserMobile();
            holder.userInfoText.setText(info);
        } else if (user != null) {
            final String gender = user.getSex().equals("1") ? context
                    .getString(R.string.order_confirmation_user_activity_tip6)
                    : context
                            .getString(R.string.order_confirmation_user_activity_tip5);
            info = user.getUserName() + "   " + gender + "   "
                    + user.getPhone();
            holder.userInfoText.setText(info);

        }

    }

    public final void bindTimeAndPeople() {
        // Only the first two entries of the split date and time are shown.
        final String[] array = ScreenUtil.splitDateTime(order
                .getDateValue(), order.getOrderSnapshot());
        String person = order.getPerson();

        // Appends the people suffix only when absent: "4" becomes "4人" and "4人" stays unchanged.
        // The person value must not be null.
        if (person.indexOf("人") < 0) {

            person += "人";
        }

        holder.orderTimeText.setText(array[0] + "  " + array[1] + "  "
                + person);

    }

    public final void bindPrice() {
        final String total = order.getOrderTotal();
        // A null total, the literal string "null", or a negative value shows "0".
        if (total == null || total.equals("null")
                || NumberParser.parseFloatSafe(total) < 0) {
            holder.totalPriceText.setText("0");
        } else {

            holder.totalPriceText.setText("" + ScreenUtil.toInt(total));

        }
    }

    public final void bindExtraDiscount() {
        final String refund = order.getOrderRefundAmount();
        // Empty, "null", or a refund whose integer form is "0" hides the refund line.
        if (TextUtils.isEmpty(refund) || refund.equals("null")) {
            holder.refundPriceText.setVisibility(View.GONE);
        } else {
            final String amount = ""
                    + ScreenUtil.toInt(refund);
            if (amount.equals("0")) {
                holder.refundPriceText.setVisibility(View.GONE);
            } else {
                holder.refundPriceText.setVisibility(View.VISIBLE);
                holder.refundPriceText.setText(context
                        .getString(R.string.allorder_activity_tip1)
                        + amount
                        + context.getString(R.string.pay_activity_tip5));
            }
        }
    }

    public final void bindRemark() {
        final String remark = order.getShopPromotionInfo();
        // Blank promotion text, including one or two bare newlines, hides the whole promo block
        // with its logo and divider.
        if (remark == null || remark.equals("") || remark.equals("\n")
                || remark.equals("\n\n")) {
            holder.lineUnderTotalPrice.setVisibility(View.GONE);
            holder.shopPromoText.setVisibility(View.GONE);
            holder.shopPromoLogo.setVisibility(View.GONE);
            holder.shopPromoLayout.setVisibility(View.GONE);
        } else {

            holder.lineUnderTotalPrice.setVisibility(View.VISIBLE);
            holder.shopPromoLogo.setVisibility(View.VISIBLE);
            holder.shopPromoText.setVisibility(View.VISIBLE);
            holder.shopPromoText.setText(remark);

            holder.shopPromoLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideOrderNumber() {
        holder.lineUnderRemark.setVisibility(View.GONE);
        holder.orderIdText.setVisibility(View.GONE);
    }

    public final void bindContact() {
        final String address = order.getAddress();
        final String tel = order.getTel();
        // Hidden only when both the address and the phone are empty.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(tel)) {
            hideContact();
        } else {
            holder.lineUnderOrderId.setVisibility(View.VISIBLE);
            holder.shopInfoLayout.setVisibility(View.VISIBLE);
            // only the phone may be present
            holder.addressText.setText(address == null ? "" : address.replace(" ",
                    ""));
            // The phone is passed through unchanged, unlike the address, which has its spaces
            // removed.
            holder.phoneText.setText(order.getTel());

        }
    }

    public final void hideContact() {
        holder.lineUnderOrderId.setVisibility(View.GONE);
        holder.shopInfoLayout.setVisibility(View.GONE);
    }

}
