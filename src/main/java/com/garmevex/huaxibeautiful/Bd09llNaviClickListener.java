/*
 * Click handler that starts route planning in BD09LL coordinates through
 * NaviDemoActivity.launchRoute, once the navigation engine is ready.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class Bd09llNaviClickListener implements View.OnClickListener {
    final NaviDemoActivity navActivity;

    Bd09llNaviClickListener(NaviDemoActivity navActivity) {
        this.navActivity = navActivity;
    }
    @Override
    public void onClick(View v) {

        // A click before the engine reports initialized is silently ignored rather than queued.
        if (BaiduNaviManager.isNaviInited()) {
            navActivity.launchRoute(BNRoutePlanNode.CoordinateType.BD09LL);
        }
    }
}
