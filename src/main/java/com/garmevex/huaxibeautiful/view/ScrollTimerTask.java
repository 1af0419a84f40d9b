/*
 * Timer-thread task that only posts an empty message to the handler, so each scroll step runs on
 * the handler's thread.
 */
package com.garmevex.huaxibeautiful.view;

import android.os.Handler;

import java.util.TimerTask;

// 关于定时器线程
class ScrollTimerTask extends TimerTask {

	final PickerScrollView view;
	Handler handler;

	public ScrollTimerTask(PickerScrollView view, Handler handler) {
        this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {

        handler.sendMessage(handler.obtainMessage());

	}

}
