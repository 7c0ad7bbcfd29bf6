/*
 * Sends an online-payment request as the pay_onlinePayMobileService dataset and folds the reply
 * into the caller's UserOrder. The reply's isSuccess property picks the path. A positive value
 * copies the order, gift and return-voucher data into the order and turns the usable vouchers into
 * the result list. Zero or below keeps the server's error text and flag. An absent value copies
 * only the order fields. The order object is changed in place and, on both paths that copy data,
 * is attached as the result's extra.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ScreenUtil;

import java.util.ArrayList;

final class OnlinePayTask extends BaseTask {
    /**
     * The caller's order, filled in place rather than copied.
     */
    private UserOrder order;

    public OnlinePayTask(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        super(requestParams, resultCallback);
        this.order = userOrder;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_onlinePayMobileService");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            Object obj = apiResult.getDataSet().getProperties().get("isSuccess");
            if (obj != null) {
                // isSuccess must parse as an integer. For example, "1" takes the success path, and
                // "0" or "-1" the failure path.
                if (Integer.parseInt(obj.toString()) > 0) {
                    this.order.setOrderFields(apiResult.getDataSet().getProperties());
                    // Gift info comes from the properties of userGiftDs, and voucher info from the
                    // first record of returnVoucherDs.
                    this.order.setGiftInfo(apiResult.getDataSet().getDataset("userGiftDs").getProperties());
                    this.order.setVoucherInfo(apiResult.getDataSet().getDataset("returnVoucherDs").getFirstRecord());
                    apiResult.setExtra(this.order);
                    // The vouchers are the records of the first nested dataset, taken by position
                    // rather than by name.
                    ArrayList arrayList = (ArrayList) ((Dataset) apiResult.getDataSet().getDatasets().get(0)).getRecords();
                    int size = arrayList.size();
                    ArrayList arrayList2 = new ArrayList();
                    // When there are no records, setList is not called and getList stays null.
                    // When records exist but all are filtered out, the list is set and empty.
                    if (arrayList != null && size > 0) {
                        for (int i = 0; i < size; i++) {
                            ChooseShopVoucherInfo chooseShopVoucherInfo = new ChooseShopVoucherInfo();
                            chooseShopVoucherInfo.loadFrom((Record) arrayList.get(i));
                            // Vouchers with no remaining value are left out.
                            if (!"0".equals(ScreenUtil.formatValue(chooseShopVoucherInfo.getMaxValueCount()))) {
                                arrayList2.add(chooseShopVoucherInfo);
                            }
                        }
                        apiResult.setList(arrayList2);
                    }
                } else {
                    // The erroMsg property is stored as the redirect URL and erroFlag as the error
                    // flag, for the caller to read off the result.
                    apiResult.setRedirectUrl(apiResult.getDataSet().getProperties().get("erroMsg").toString());
                    apiResult.setErrorFlag(apiResult.getDataSet().getProperties().get("erroFlag").toString());
                }
            } else {
                // Without isSuccess, only the root properties reach the order, and no voucher list
                // is built.
                this.order.setOrderFields(apiResult.getDataSet().getProperties());
                apiResult.setExtra(this.order);
            }
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
