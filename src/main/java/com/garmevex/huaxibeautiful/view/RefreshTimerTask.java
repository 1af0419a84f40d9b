/*
 * Runs on the Timer thread and only posts an empty message to the handler, so the layout is moved
 * on the handler's thread rather than here.
 */
package com.garmevex.huaxibeautiful.view;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final RefreshScroller scroller;
	private Handler handler;

	public RefreshTimerTask(RefreshScroller scroller,Handler handler) {
		this.scroller = scroller;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		msg.sendToTarget();
	}

}
