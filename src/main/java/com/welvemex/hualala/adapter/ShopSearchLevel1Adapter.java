/*
 * Lists first-level filter names and highlights the row at selectedIndex with its own background
 * and a visible left marker line. Every other row gets the default filter background and an
 * invisible marker.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public final class ShopSearchLevel1Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

	private ArrayList items;
	private LinearItemHolder holder;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedIndex is called; a value
	 * outside the list highlights no row.
	 */
	private int selectedIndex;

	public ShopSearchLevel1Adapter(Context c) {
		this.context = c;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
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

		if (view == null) {
			view = inflater.inflate(R.layout.shopsearh_poptext_level1, null);
			holder = new LinearItemHolder(this);
			holder.layout = (LinearLayout) view
					.findViewById(R.id.shop_search_level1);
			holder.content = view.findViewById(R.id.line_level1_left);
			holder.title = (TextView) view.findViewById(R.id.tv_level1);
			view.setTag(holder);
		} else {
			holder = (LinearItemHolder) view.getTag();
		}
		// Each item is cast to CharSequence, so the list must hold text values.
		holder.title.setText((CharSequence) items.get(position));
		// Both branches set the background and the marker, so a recycled row never keeps a stale
		// highlight.
		if(position == selectedIndex){
			holder.layout.setBackgroundResource(R.color.shop_search_poptext_level2_bg);
			holder.content.setVisibility(View.VISIBLE);
		}else{
			holder.layout.setBackgroundResource(R.drawable.choose_shopsearch_filter1);
			// INVISIBLE rather than GONE keeps the title in the same place whether or not the row
			// is selected.
			holder.content.setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
