/*
 * Handles the result of a Baidu route plan started from NaviDemoActivity. On success it opens the
 * guidance screen for the planned node, unless a guide activity is already open. On failure it
 * shows a toast.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.List;

public class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
    final NaviDemoActivity navActivity;
    /**
     * The node given at construction is passed through unchanged to the guide activity.
     */
    private BNRoutePlanNode routePlanNode = null;


    public RoutePlanCallback(NaviDemoActivity navActivity,BNRoutePlanNode routePlanNode) {
        this.navActivity = navActivity;
        this.routePlanNode = routePlanNode;
    }
    @Override
    public void onJumpToNavigator() {
        // Any activity in the shared list whose class name ends with BNDemoGuideActivity counts as
        // already open, and in that case no second guide screen is started.
        for (Activity ac : (List<Activity>) NaviDemoActivity.activityList) {

            if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

                return;
            }
        }
        Intent intent = new Intent(navActivity, BNDemoGuideActivity.class);
        Bundle bundle = new Bundle();
        // The node travels as a Serializable extra under the key "routePlanNode".
        bundle.putSerializable("routePlanNode", routePlanNode);
        intent.putExtras(bundle);
        navActivity.startActivity(intent);

    }
    @Override
    public void onRoutePlanFailed() {

        Toast.makeText(navActivity, "算路失败", Toast.LENGTH_SHORT).show();
    }
}
