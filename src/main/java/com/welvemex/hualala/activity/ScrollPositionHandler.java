/*
 * On message 1, scrolls waterfallList to the bundle's position with the negated y as the top
 * offset. For example, position 3 and y 40 place item 3 forty pixels above the list's top edge.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

final class ScrollPositionHandler extends Handler {
	
	private ChooseMenuController panel;
	
	ScrollPositionHandler(ChooseMenuController panel) {
		this.panel = panel;
	}

	/**
	 * 消息处理函数
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: 
				panel.viewHolder.waterfallList.setSelectionFromTop(msg.getData().getInt("position"), -msg.getData().getInt("y"));
				break;
		}
	}

}
