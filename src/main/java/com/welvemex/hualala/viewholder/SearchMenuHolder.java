/*
 * Binds a filter container and two list views, a first and a second menu level, from the target's
 * tree. ShopFilterHolder builds one of these on its own target, and all three fields are private.
 */
package com.welvemex.hualala.viewholder;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvemex.xinladao.resource.R;

public final class SearchMenuHolder extends BaseHolder {

	private LinearLayout searchContainer;
	private ListView menuLevel1List;
	private ListView menuLevel2List;

	public SearchMenuHolder(Object target) {
		super(target);

		searchContainer = (LinearLayout) findView(R.id.ll_searhFilterContainer);
		menuLevel1List = (ListView) findView(R.id.lv_searchMenulistLevel1);
		menuLevel2List = (ListView) findView(R.id.lv_searchMenulistLevel2);
	}
}
