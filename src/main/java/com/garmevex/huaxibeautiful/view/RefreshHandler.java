package com.garmevex.huaxibeautiful.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final PullToRefreshLayout layout;
	RefreshHandler(PullToRefreshLayout layout){
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
        // The step grows as the pull nears the view height. At 0 it is 8 px; at half the height it
        // is 8 + 5·tan(π/4) = 13 px.
        layout.dragThreshold = (float) (8 + 5 * Math
                .tan(Math.PI / 2 / layout.getMeasuredHeight()
                        * layout.pullDistance));

        // In state REFRESHING with no pending refresh, the pull stops at refreshDistance and scrolling
        // halts.
        if (!layout.refreshPending && layout.state == PullToRefreshLayout.REFRESHING) {
            if (layout.pullDistance <= layout.refreshDistance) {
                layout.pullDistance = layout.refreshDistance;
                layout.scroller.stop();
            }
        }

        if (layout.pullDistance > 0)
            layout.pullDistance -= layout.dragThreshold;
        // Once fully retracted, the arrow animation and timer stop. Any state except REFRESHING resets to
        // PULL_TO_REFRESH.
        if (layout.pullDistance <= 0) {
            layout.pullDistance = 0;
            layout.arrowIcon.clearAnimation();
            if (layout.state != PullToRefreshLayout.REFRESHING)
                layout.setState(PullToRefreshLayout.PULL_TO_REFRESH);
            layout.scroller.stop();
        }

        layout.requestLayout();
	}

}
