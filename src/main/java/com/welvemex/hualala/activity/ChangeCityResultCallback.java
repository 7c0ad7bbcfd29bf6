/*
 * Handles the responses for request code 1 on the change-city screen. Either outcome first cancels
 * the activity's loading dialog if there is one. A success stores the returned list as the
 * activity's cities. A failure shows the error message and reveals the load-fail tip. Any other
 * request code only cancels the dialog.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.adapter.CityAdapter;
import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;

final class ChangeCityResultCallback implements ResultCallback {

    private ChangeCityActivity activity;

    ChangeCityResultCallback(ChangeCityActivity activity) {
        this.activity = activity;
    }

    /**
     * The city adapter is built and attached on the first success only. Later successes just
     * replace activity.cities.
     */
    @Override
    public final void onSuccess(int requestCode, ApiResult result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        switch (requestCode) {
            case 1:
                activity.cities = result.getList();
                if (activity.cityAdapter == null) {
                    activity.cityAdapter = new CityAdapter(activity.appContext, activity.cities);
                    activity.cityList.setAdapter(activity.cityAdapter);
                }
                break;
        }
    }

    /**
     * Failure leaves cities and the adapter as they were and makes the retry tip visible.
     */
    @Override
    public final void onFailure(int requestCode, ApiResult result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        switch (requestCode) {
            case 1:
                ToastUtil.showToast(result.getErrorMessage());
                activity.loadFailTip.setVisibility(View.VISIBLE);
                break;
        }
    }
}
