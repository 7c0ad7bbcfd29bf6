/*
 * Wraps each account and user-centre call in a new task and starts it with start(String, Context),
 * so every call goes through the test-reply dialog before sending. The string given to start keys
 * that dialog; it is the service name for most calls and "login" for the login. The result reaches
 * the callback under the request code held in the params. Several of the tasks are also handed
 * this UserApi instance.
 */
package com.welvemex.hualala.api;

import android.content.Context;

/**
 * Entry points for the account and user-centre calls. Each one wraps its arguments in a task and
 * starts it.
 */
public final class UserApi {
    /**
     * Held for the life of this object and passed to the dialog by every call.
     */
    private Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    public final void requestLogin(RequestParams requestParams, ResultCallback resultCallback) {
        // Keyed plain "login" for the dialog; LoginTask sends to the separate login URL.
        new LoginTask(requestParams, resultCallback).start("login", this.context);
    }

    public final void queryPhone(RequestParams requestParams, ResultCallback resultCallback) {
        new ValidateRegMobileTask(this, requestParams, resultCallback).start("gozap_validateRegMobile", this.context);
    }

    public final void queryUserName(RequestParams requestParams, ResultCallback resultCallback) {
        new ValidateLoginNameTask(this, requestParams, resultCallback).start("gozap_validateUserLoginName", this.context);
    }

    public final void sendCheckCode(RequestParams requestParams, ResultCallback resultCallback) {
        new SendRegisterMsgTask(this, requestParams, resultCallback).start("user_sendMsgForRegister", this.context);
    }

    public final void registerUser(RequestParams requestParams, ResultCallback resultCallback) {
        new ValidateRegisterTask(this, requestParams, resultCallback).start("user_validCheckCodeAndRegister", this.context);
    }

    public final void modifyAccountInfo(RequestParams requestParams, ResultCallback resultCallback) {
        new ModifyAccountInfoTask(this, requestParams, resultCallback).start("user_modifyAccountInfoWithPhone", this.context);
    }

    public final void changePassword(RequestParams requestParams, ResultCallback resultCallback) {
        // No dedicated task: ServiceTask sends user_changePassword and passes the reply on
        // unparsed, so the caller checks status and dataset.
        new ServiceTask("user_changePassword", requestParams, resultCallback).start("user_changePassword", this.context);
    }

    public final void queryOrderCount(RequestParams requestParams, ResultCallback resultCallback) {
        new QueryUserPointsTask(requestParams, resultCallback).start("order_Phone_UserCenter", this.context);
    }

    public final void requestBalanceRecords(RequestParams requestParams, ResultCallback resultCallback) {
        new QueryCashDetailTask(this, requestParams, resultCallback).start("pay_queryCashDetail", this.context);
    }

    public final void requestPointsRecords(RequestParams requestParams, ResultCallback resultCallback) {
        new PointsTask(this, requestParams, resultCallback).start("pay_searchPoints", this.context);
    }

    public final void requestShopComments(RequestParams requestParams, ResultCallback resultCallback) {
        new ShopCommentTask(this, requestParams, resultCallback).start("shop_queryShopAssessmentDetail", this.context);
    }

    public final void requestVouchers(RequestParams requestParams, ResultCallback resultCallback) {
        // Both voucher lists leave getList() null when the server sends no records, so the
        // callback must handle that case.
        new QueryVoucherTask(requestParams, resultCallback).start("pay_searchVoucher", this.context);
    }

    public final void requestShopVouchers(RequestParams requestParams, ResultCallback resultCallback) {
        new QueryShopVoucherTask(requestParams, resultCallback).start("pay_searchShopVoucher", this.context);
    }
}
