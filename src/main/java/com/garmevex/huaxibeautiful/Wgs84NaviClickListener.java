/*
 * When clicked, starts route planning in NaviDemoActivity with WGS84 coordinates.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class Wgs84NaviClickListener implements View.OnClickListener {
    final NaviDemoActivity owner;

    Wgs84NaviClickListener(NaviDemoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before the navigation manager is initialised do nothing.
        if (BaiduNaviManager.isNaviInited()) {
            owner.launchRoute(BNRoutePlanNode.CoordinateType.WGS84);
        }
    }
}
