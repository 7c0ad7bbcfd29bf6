/*
 * Shows shop-search keyword suggestions from a list of SearchShopKeywordItem, one row per item
 * with the keyword and its hit count. Nothing appears until setItems supplies a list.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.SearchShopKeywordItem;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public final class ShopSearchKeywordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

	private ArrayList items;
	private KeywordHolder holder;
	private SearchShopKeywordItem item;

	public ShopSearchKeywordAdapter(Context c) {
		this.context = c;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public Object getItem(int arg0) {

		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View view, ViewGroup arg2) {

		// Row views are cached in a KeywordHolder stored as the view tag and reused when the row
		// is recycled.
		if (view == null) {
			view = inflater.inflate(R.layout.shopsearhkeyword_poptext, null);
			holder = new KeywordHolder(this);
			holder.keywordText = (TextView) view
					.findViewById(R.id.tv_keyword_text);
			holder.hitsText = (TextView) view.findViewById(R.id.tv_keyword_hits);
			view.setTag(holder);
		} else {
			holder = (KeywordHolder) view.getTag();
		}
		item = (SearchShopKeywordItem) items.get(position);
		holder.keywordText.setText(item.getKeyword());
		// A hit count of 0 shows an empty label instead of "0", which also clears text left by a
		// recycled row.
		if(item.getHits()!=0)
			holder.hitsText.setText(String.valueOf(item.getHits()));
		else{
			holder.hitsText.setText("");
		}

		return view;
	}
}
