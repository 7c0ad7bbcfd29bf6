/*
 * Shared row binding for tag lists. A given convertView is reused; otherwise tag_list_item is
 * inflated. The title from getTitle goes into TagName, and the row is marked selected when its
 * position equals the last one set. init must run before the first getView, because the inflater
 * stays null until then.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * Base of the wheel adapters: each item is a tag icon and a title (tag_list_item). The item set
 * with setSelectedItem gets the selected state.
 */
public abstract class BaseTagAdapter extends AbstractObservableAdapter {
	protected Context context;
	private LayoutInflater inflater;
	/**
	 * -1 leaves every row unselected, since no position equals it.
	 */
	private int selectedItem = -1;

	protected BaseTagAdapter(Context context) {
		this.context = context;
	}

	/** Prepares the inflater; subclasses call it from their constructor. */
	protected void init() {
		inflater = LayoutInflater.from(context);
	}

	/** The title of the item at the position. */
	protected abstract CharSequence getTitle(int position);

	/**
	 * The list is not refreshed here, so the new selection shows only after the adapter is
	 * notified.
	 */
	public void setSelectedItem(int position) {
		selectedItem = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tag_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.TagName)).setText(getTitle(position));
		// This is set on every bind, so a reused row does not keep the selection of the position
		// it showed before.
		convertView.setSelected(position == selectedItem);
		return convertView;
	}
}
