/*
 * Runs MenuSearchPanel.refresh on this handler's thread when a message with what 50 arrives; any
 * other message is dropped.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

final class MenuMessageHandler extends Handler {
	
	private MenuSearchPanel panel;
	
	MenuMessageHandler(MenuSearchPanel panel) {
		this.panel = panel;
	}

	/**
	 * 消息处理函数
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 50: 
				panel.refresh();
				break;
		}
	}

}
