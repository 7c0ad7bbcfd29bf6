/*
 * One listener per dish row, holding that row's position. A tap updates the adapter's shared
 * alertEnabled and alertPosition fields and redraws the whole list.
 */
package com.welvemex.hualala.adapter;

import android.view.View;

/**
 * A tap on a dish row shows the dish's ordering note (clickAlertMess) under it, or hides it when
 * it already shows there.
 */
final class AlertToggleListener implements View.OnClickListener {
	private ChooseMenuFoodAdapter adapter;
	private int position;

	AlertToggleListener(ChooseMenuFoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Tapping the row already showing its note gives false; any other tap gives true. For
		// example, with the note open at 2, tapping 2 hides it and tapping 4 moves it to 4.
		adapter.alertEnabled = !(adapter.alertEnabled && adapter.alertPosition == position);
		adapter.alertPosition = position;
		adapter.notifyDataSetChanged();
	}
}
