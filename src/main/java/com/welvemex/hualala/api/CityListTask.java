/*
 * Sends "sys_queryCityList" to the pay URL with the params built into a named dataset, then turns
 * each returned record into a CityInfo through loadFrom.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.CityInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city list; the result's list holds one CityInfo per record, the default city first.
 */
final class CityListTask extends BaseTask {
    public CityListTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("sys_queryCityList");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        // Without a dataset the result goes back as the transport returned it, with no list set.
        if (apiResult.getDataSet() != null) {
            ArrayList cities = new ArrayList();
            // Records are walked in reply order, so a city's place in the list is its place in the
            // server's reply.
            for (Record record : (List<Record>) apiResult.getDataSet().getRecords()) {
                CityInfo city = new CityInfo();
                city.loadFrom(record);
                cities.add(city);
            }
            apiResult.setList(cities);
        }
        return apiResult;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
