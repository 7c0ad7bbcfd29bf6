/*
 * Supplies one list row per CityInfo in the given list, each row a change_city_item layout whose
 * CityText shows the city name. Rows are recycled: a new row gets a CityHolder stored as its tag,
 * and a recycled row's tag gives the holder back, so the view lookup runs only once per inflated
 * row.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.bean.CityInfo;
import com.welvemex.xinladao.resource.R;

import java.util.List;

public final class CityAdapter extends BaseAdapter {

	private LayoutInflater        inflater;
	private CityHolder            holder;
	private String                inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	/**
	 * Elements must be CityInfo, because getView casts each one; a null list gives a count of
	 * zero.
	 */
	private List cities;
	public CityAdapter(Context context,List cities) {
		inflater      = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
		this.cities   = cities;
	}
	@Override
	public final int getCount() {
		return cities != null ?cities.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.change_city_item, null);
			holder      = new CityHolder(this);
			holder.text  = (TextView) convertView.findViewById(R.id.CityText);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}
		// The holder field is overwritten on every call, so it only ever refers to the row being
		// bound right now.
		holder.text.setText(((CityInfo)cities.get(position)).getName());
		return convertView;
	}
}
