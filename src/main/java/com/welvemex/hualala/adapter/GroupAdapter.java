/*
 * Each row of items pairs a string resource id at index 0 with a drawable id at index 1. getView
 * inflates main_grid_item without attaching it, sets the text and icon from those ids, and forces
 * the cell height. Neither setter refreshes the grid, so a change shows only after the adapter is
 * notified.
 */
package com.welvemex.hualala.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvemex.hualala.activity.MainActivity;
import com.welvemex.xinladao.resource.R;

/**
 * The home screen's entry grid: one cell per row of items, each row a label string and an icon
 * drawable; every cell is given the same height.
 */
public final class GroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private GridView gridView;
	/**
	 * Starts empty, so the grid shows nothing until setItems is called.
	 */
	private int[][] items = new int[0][];
	/**
	 * WRAP_CONTENT applies until setItemHeight gives a fixed height in pixels.
	 */
	private int itemHeight = AbsListView.LayoutParams.WRAP_CONTENT;

	public GroupAdapter(MainActivity activity, GridView gridView) {
		this.inflater = LayoutInflater.from(activity);
		this.gridView = gridView;
	}

	public void setItems(int[][] items) {
		// The array is kept as given; a row with fewer than two entries would fail in getView.
		this.items = items;
	}

	public void setItemHeight(int height) {
		this.itemHeight = height;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_grid_item, gridView, false);
		}
		// Layout parameters are replaced on every bind, so a reused cell picks up a changed
		// itemHeight.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		((TextView) convertView.findViewById(R.id.GridItemText)).setText(items[position][0]);
		((ImageView) convertView.findViewById(R.id.GridItemIcon)).setImageResource(items[position][1]);
		return convertView;
	}
}
