/*
 * Supplies the seven week-day header cells, Sunday first. Each cell is inflated fresh and labeled
 * from a fixed array.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * 星期标题适配器
 */
public final class WeekCalendarAdapter extends ArrayAdapter {

	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;

	// 日历文字描述
	private String[] weekDayNames;

	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;

	/**
	 * Overwritten on each getView call with the label of the cell just inflated.
	 */
	private TextView textView;

	public WeekCalendarAdapter(Context context) {
		// The layout passed to super is not used for drawing, because getView inflates its own
		// views.
		super(
				context,
				R.layout.week_calendar_item);
		this.inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
		// Position maps straight to this array, so index 0 (日) is the first column and getCount is
		// its length, 7.
		this.weekDayNames = new String[] { "日", "一", "二", "三", "四", "五", "六" };
	}

	/**
	 * 获取日历的行数(星期数)
	 */
	@Override
	public int getCount() {
		return this.weekDayNames.length;
	}

	/**
	 * 获取日历中指定行的视图(一周七天的每天的标题)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell.
		convertView = inflater.inflate(
				R.layout.week_calendar_item, null);
		textView = (TextView) convertView
				.findViewById(R.id.WeekCalendarDate);
		textView.setText(this.weekDayNames[position]);
		return convertView;
	}

}
