/*
 * Runs the sys_CheckVersionUpdate request in the background. When the response has records, only
 * the first is wrapped in a VersionUpdatesInfo and stored as the result's list.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.VersionUpdatesInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

/**
 * 系统检测更新异步任务类
 * 
 */
final class CheckVersionTask extends BaseTask {
    public CheckVersionTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult runRequest() {
        NamedDataset ds = new NamedDatasetImpl();
        ds.setDataset(RequestParamsBuilder.build(requestParams));
        ds.setName("sys_CheckVersionUpdate");

        ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);
        // A null result, or one without a dataset, is returned unchanged; an empty record list
        // likewise leaves the list unset.
        if (r != null && r.getDataSet() != null) {
            ArrayList<Record> list = (ArrayList<Record>) r.getDataSet().getRecords();
            if (list != null && list.size() > 0) {
                ArrayList<VersionUpdatesInfo> versionUpdatesList = new ArrayList<VersionUpdatesInfo>();
                VersionUpdatesInfo info = new VersionUpdatesInfo();
                info.applyData(list.get(0));
                versionUpdatesList.add(info);
                r.setList(versionUpdatesList);
            }
        }
        return r;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runRequest();
    }
}
