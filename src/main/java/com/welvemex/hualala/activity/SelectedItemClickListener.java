/*
 * Handles a click on a search result: it closes the panel, scrolls the controller to the indices
 * encoded in the clicked entry and hides the soft keyboard.
 */
package com.welvemex.hualala.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welvemex.hualala.util.NumberParser;

import java.util.List;

final class SelectedItemClickListener implements AdapterView.OnItemClickListener {

	private MenuSearchPanel panel;
	private List<String> items;
	
	SelectedItemClickListener(MenuSearchPanel panel, List<String> items) {
		this.panel = panel;
		this.items = items;
	}
	
	/**
	 * 条目被点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		panel.close();
		
		// Only the text after the first underscore is used, and it must hold two
		// semicolon-separated values; for example, x_3;7 passes 3 and 7 to scrollToCategory with
		// the flag true.
		String[] index = items.get(position).split("_")[1].split(";");
		panel.controller.scrollToCategory(NumberParser.parseIntSafe(index[0]), NumberParser.parseIntSafe(index[1]), true);

		// 隐藏软键盘
		panel.getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
