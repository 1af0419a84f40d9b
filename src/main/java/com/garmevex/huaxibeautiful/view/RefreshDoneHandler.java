/*
 * When its message arrives, sets the layout's state to 3 and then schedules the layout's release.
 */
package com.garmevex.huaxibeautiful.view;

import android.os.Handler;
import android.os.Message;

class RefreshDoneHandler extends Handler {
    final PullToRefreshLayout layout;

    RefreshDoneHandler(PullToRefreshLayout layout){
        this.layout = layout;
    }

	@Override
	public void handleMessage(Message msg) {
		layout.setState(3);
        layout.scheduleRelease();
	}
}
