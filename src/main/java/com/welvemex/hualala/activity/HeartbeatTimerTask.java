package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {
	private PollingController holder;
	
	HeartbeatTimerTask(PollingController holder) {
		this.holder = holder;
	}
	
	/**
	 * 定时向页面发送消息
	 */
	@Override
	public void run() {
		// This runs on the timer thread, so it only posts message 2 to the activity's handler.
		holder.activity.handler.sendEmptyMessage(2);
	}

}
