/*
 * Supplies six calendar rows. Each is a freshly inflated calendar_line_item with no data bound to
 * it.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvemex.xinladao.resource.R;

/**
 * 日历行适配器
 */
public final class CalendarLineAdapter extends ArrayAdapter {

	// Inflater是getSystemService返回值的类型
	private LayoutInflater inflater;

	// Inflater是getSystemService的参数
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;

	public CalendarLineAdapter(Context context) {
		// Resource 0 and no items are passed because getCount and getView are overridden, so the
		// ArrayAdapter's own list is never used.
		super(context, 0);
		inflater = (LayoutInflater) context
				.getSystemService(inflaterServiceName);
	}

	/**
	 * 获取日期中行数
	 */
	@Override
	public int getCount() {
		return 6;
	}

	/**
	 * 获取指定日期中行的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated on every call.
		return inflater.inflate(R.layout.calendar_line_item, null);
	}

}
