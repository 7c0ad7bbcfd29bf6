/*
 * Handles clicks in the menu search list. A click shows the selected foods, closes the search
 * panel and scrolls the controller to the clicked position with offset 0 and the flag false.
 */
package com.welvemex.hualala.activity;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private MenuSearchPanel panel;
	
	MenuItemClickListener(MenuSearchPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * 菜品列表处理事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks that report a negative id are ignored, so nothing closes or scrolls.
		if (id >= 0) {
			panel.showSelectedFoods();
			panel.close();
			panel.controller.scrollToCategory(position, 0, false);
		}
	}

}
