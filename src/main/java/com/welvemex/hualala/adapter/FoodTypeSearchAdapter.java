/*
 * Lists food entries held as underscore-joined strings, one food_type_search_item row per string.
 * getView splits the string and fills the title, unit and price views. Each row keeps a
 * ChooseMenuHolder in its tag, so a recycled row skips the view lookups and only has its texts
 * replaced.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

import java.util.List;

public final class FoodTypeSearchAdapter extends BaseAdapter{

	private String                inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private ChooseMenuHolder      holder;
	private LayoutInflater        inflater;
	private Context               context;
	private List                  items;
	
	public FoodTypeSearchAdapter(Context context, List items) {
		this.context  = context;
		inflater      = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
		this.items      = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView  = inflater.inflate(R.layout.food_type_search_item, null);
			holder       = new ChooseMenuHolder(this);
			
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout);
			holder.titleView   = (TextView) convertView.findViewById(R.id.TextFoodTypeName);
			// The title colour is set only when the row is first inflated, so a recycled row keeps
			// it.
			holder.titleView.setTextColor(context.getResources().getColor(R.color.food_type_text_color_no));
			holder.nameView    = (TextView) convertView.findViewById(R.id.TextCaiUnit);
			holder.detailView  = (TextView) convertView.findViewById(R.id.TextCaiPrice);
			convertView.setTag(holder);
		} else {
			holder = (ChooseMenuHolder) convertView.getTag();
		}
		
		if(items != null ){
			// Each string needs at least four underscore-separated parts: a1_b_c_12 gives title
			// a1, unit text c and price ¥12, while the second part is never shown.
			String[] info = ((String) items.get(position)).split("_");

			holder.titleView.setText(info[0]);
			holder.nameView.setText(info[2]);
			holder.detailView.setText("¥" +info[3]);              //位置3为菜品价格
		}
		
		return convertView;
	}

}
