/*
 * Click handler that starts route planning in GCJ02 coordinates through
 * NaviDemoActivity.launchRoute, once the navigation engine is ready.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class GcjNaviClickListener implements View.OnClickListener {
    final NaviDemoActivity navActivity;

    GcjNaviClickListener(NaviDemoActivity navActivity) {
        this.navActivity = navActivity;
    }
    @Override
    public void onClick(View v) {

        // A click before the engine reports initialized is silently ignored rather than queued.
        if (BaiduNaviManager.isNaviInited()) {
            navActivity.launchRoute(BNRoutePlanNode.CoordinateType.GCJ02);
        }
    }
}
