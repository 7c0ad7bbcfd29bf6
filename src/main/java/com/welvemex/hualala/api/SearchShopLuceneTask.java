/*
 * Performs a shop search through shop_searchShopLucene. Spaces are stripped from the keyword list,
 * the request dataset is built from the params, and each returned record becomes a
 * ShopSearchItemInfo collected on the result's list.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

/**
 * 基于Lucene的商家搜索
 */
final class SearchShopLuceneTask extends BaseTask {

	public SearchShopLuceneTask(RequestParams params,
			ResultCallback resultCallback) {
		super(params, resultCallback);
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		// Spaces are removed and written back into params before build runs, so a keyword list
		// such as hot pot goes out as hotpot; the caller's params object is changed as well.
		String temp = params.getString("record.keywordLst");
		temp = temp.replace(" ", "");
		params.put("record.keywordLst", temp);
		resultDataset.setName("shop_searchShopLucene");
		resultDataset.setDataset(RequestParamsBuilder.build(params));
		ApiResult result = ApiTransport.request(AppConfig.getPayUrl(),
				resultDataset, false);
		if (result.getDataSet() != null) {
			ArrayList<Record> listt = (ArrayList<Record>) result.getDataSet()
					.getRecords();
			int size = listt.size();
			ArrayList<ShopSearchItemInfo> list = new ArrayList<ShopSearchItemInfo>();
			// As in the keyword search, the list is set only when at least one record came back.
			if (listt != null && size > 0) {
				for (int j = 0; j < size; j++) {
					ShopSearchItemInfo si = new ShopSearchItemInfo();
					si.populateFromJson(listt.get(j));
					list.add(si);
				}
				result.setList(list);
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetch();
	}
}
