/*
 * Runs a repeating tick on one reused Timer. start replaces any running RefreshTimerTask with a
 * new one that fires at once and then every delay milliseconds, each tick posting to the handler.
 * stop cancels the task.
 */
package com.garmevex.huaxibeautiful.view;

import android.os.Handler;

import java.util.Timer;

class RefreshScroller {

	private RefreshTimerTask timerTask;
	private Timer timer;
	final PullToRefreshLayout layout;
	private Handler handler;

	public RefreshScroller(PullToRefreshLayout layout,Handler handler){
		this.layout = layout;
		this.handler = handler;
		timer = new Timer();
	}
	
	public void stop() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	public void start(long delay) {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timerTask = new RefreshTimerTask(this,handler);
		timer.schedule(timerTask, 0, delay);
	}
}
