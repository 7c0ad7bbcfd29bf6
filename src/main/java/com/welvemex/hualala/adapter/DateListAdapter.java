/*
 * Each cell is a plain TextView built in code and reused when given. Its text is the date string,
 * and its colours depend on whether its position is the selected index. setSelectedIndex refreshes
 * the grid itself.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvemex.hualala.util.ScreenUtil;

import java.util.List;

/**
 * The day cells of the booking calendar (the day numbers of two weeks), each a seventh of the
 * screen wide and as high; the selected day is marked.
 */
public final class DateListAdapter extends BaseAdapter {
	private Context context;
	private List dates;
	/**
	 * -1 leaves every cell unselected.
	 */
	private int selectedIndex = -1;

	public DateListAdapter(Context context, List dates) {
		this.context = context;
		this.dates = dates;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is held as passed, so it must not be null.
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast directly, so only cells made here may come back for reuse.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(16);
			// The height is a seventh of the screen width, which matches the seventh-wide cells
			// and makes each one square. For example, a width of 1080 px gives 154 px.
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(context) / 7));
		}
		cell.setText((String) dates.get(position));
		boolean selected = position == selectedIndex;
		// Both colours are set on every bind, so a reused cell drops an old selection; background
		// 0 is transparent.
		cell.setBackgroundColor(selected ? 0xffb60005 : 0);
		cell.setTextColor(selected ? 0xffffffff : 0xff4d4b47);
		return cell;
	}
}
