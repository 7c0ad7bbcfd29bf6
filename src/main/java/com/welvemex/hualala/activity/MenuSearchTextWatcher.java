/*
 * Text watcher on the panel's search field; only afterTextChanged does work, so every edit, typed
 * or set by code, reaches MenuSearchPanel.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MenuSearchTextWatcher implements TextWatcher {

	private MenuSearchPanel panel;
	
	MenuSearchTextWatcher(MenuSearchPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text keeps the keyboard up, shows the clear button and reruns the search on
		// every change. Empty text hides the results and the clear button.
		if (s.length() > 0) {
			panel.getInputMethodManager().showSoftInput(panel.holder.searchInput, 0);
			panel.holder.clearButton.setVisibility(View.VISIBLE);
			panel.searchFood();
		} else {
			// The views are hidden, but the results list keeps its entries until the next search
			// clears it.
			panel.holder.resultView.setVisibility(View.GONE);
			panel.holder.clearButton.setVisibility(View.GONE);
		}
	}

}
