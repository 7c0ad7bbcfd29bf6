/*
 * Runs a shop keyword search through shop_searchShopKeyword. Each returned record is turned into a
 * SearchShopKeywordItem, in the order received, and the items are attached to the result as its
 * list.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.SearchShopKeywordItem;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

final class SearchShopKeywordTask extends BaseTask {

	public SearchShopKeywordTask(RequestParams params,
			ResultCallback resultCallback) {
		super(params, resultCallback);
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		resultDataset.setDataset(RequestParamsBuilder.build(params));
		resultDataset.setName("shop_searchShopKeyword");
		ApiResult result = ApiTransport.request(AppConfig.getPayUrl(),
				resultDataset, false);
		// Each record fills a fresh item through populate. The list is set only when at least one
		// record arrived, so an empty response leaves the result's list unset.
		if (result.getDataSet() != null) {
			ArrayList<Record> listt = (ArrayList<Record>) result.getDataSet()
					.getRecords();
			int size = listt.size();
			ArrayList<SearchShopKeywordItem> list = new ArrayList<SearchShopKeywordItem>();
			if (listt != null && size > 0) {
				for (int j = 0; j < size; j++) {
					SearchShopKeywordItem si = new SearchShopKeywordItem();
					si.populate(listt.get(j));
					list.add(si);
				}
				result.setList(list);
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Ignores its arguments and runs fetch on the task's own params.
		return fetch();
	}
}
