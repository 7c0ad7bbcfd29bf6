/*
 * Receives the pay-success result for the order-finish screen and turns it into up to three reward
 * rows: a shop voucher, a platform voucher and points. On success it closes the loading dialog,
 * stores the parsed info and each figure on the activity's fields, and shows each row only when
 * its amount is non-zero. When every figure reads "0", it hides the whole reward block. On failure
 * it closes the dialog and shows the load-failure view.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.PaySuccessInfo;
import com.welvemex.hualala.util.ScreenUtil;

/**
 * 支付完成信息回调
 */
final class OrderFinishCallback implements ResultCallback {
    private OrderFinishActivity activity;

    OrderFinishCallback(OrderFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int tag, final ApiResult result) {
        // The dialog is closed on both paths, so it never stays open after a result arrives.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        // The result's extra is cast to PaySuccessInfo. Each figure read from it is then parsed,
        // turned back into text and kept on the activity.
        activity.paySuccessInfo = (PaySuccessInfo) result.getExtra();
        if (!TextUtils.isEmpty(activity.paySuccessInfo.getVoucherValue())) {
            activity.voucherValue =
                    String.valueOf(ScreenUtil.parseNumber(activity.paySuccessInfo.getVoucherValue()));
            // An amount whose text is "0" hides the shop voucher row, the same way a missing
            // amount does in the outer else.
            if (!"0".equals(activity.voucherValue)) {
                activity.rewardHolder.shopVoucherValue
                        .setText(activity.voucherValue);
                activity.rewardHolder.shopVoucherLayout
                        .setVisibility(View.VISIBLE);
            } else {
                activity.rewardHolder.shopVoucherLayout
                        .setVisibility(View.GONE);
            }
        } else {
            activity.rewardHolder.shopVoucherLayout
                    .setVisibility(View.GONE);
        }
        activity.insideVoucherAmount =
                String.valueOf(ScreenUtil
                        .parseNumber(activity.paySuccessInfo.getInsideUserVoucherAmount()));
        activity.returnVoucher =
                String.valueOf(ScreenUtil
                        .parseNumber(activity.paySuccessInfo.getReturnVoucher()));
        // The platform row needs a positive return voucher and an inside-user amount of exactly
        // "0". For example, a return voucher of 5 with an inside amount of 0 shows 5, while an
        // inside amount of 3 hides the row.
        if (Float.parseFloat(activity.returnVoucher) > 0
                && "0".equals(activity.insideVoucherAmount)) {
            activity.rewardHolder.platformVoucherValue
                    .setText(activity.returnVoucher);
            activity.rewardHolder.platformVoucherLayout
                    .setVisibility(View.VISIBLE);
        } else {
            activity.rewardHolder.platformVoucherLayout
                    .setVisibility(View.GONE);
        }
        activity.returnPoints =
                String.valueOf(ScreenUtil
                        .parseNumber(activity.paySuccessInfo.getReturnPoints()));
        // The points row shows only for a positive parsed amount. Zero or a negative amount hides
        // it.
        if (Float.parseFloat(activity.returnPoints) > 0) {
            activity.rewardHolder.pointValue
                    .setText(activity.returnPoints);
            activity.rewardHolder.pointLayout
                    .setVisibility(View.VISIBLE);
        } else {
            activity.rewardHolder.pointLayout
                    .setVisibility(View.GONE);
        }
        // The block is hidden only when all three texts equal "0" (the shop voucher may also be
        // empty). Otherwise its visibility is left as it was.
        if (("0".equals(activity.voucherValue) || TextUtils
                .isEmpty(activity.voucherValue))
                && "0".equals(activity.returnVoucher)
                && "0".equals(activity.returnPoints)) {
            activity.rewardHolder.rewardInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(final int tag, final ApiResult result) {
        // The failure view is shown only after the dialog is closed.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.showLoadFail();
    }
}
