/*
 * Handles route planning outcomes for RoutePlanningActivity. On success it opens
 * BNDemoGuideActivity with the route node given at construction, unless NaviDemoActivity's
 * activity list already holds a guide screen. On failure it shows a toast.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import java.util.List;

public class RoutePlanResultListener implements BaiduNaviManager.RoutePlanListener {

    final RoutePlanningActivity activity;
    private BNRoutePlanNode routePlanNode = null;

    public RoutePlanResultListener(RoutePlanningActivity activity, BNRoutePlanNode routePlanNode) {
        this.activity = activity;
        this.routePlanNode = routePlanNode;
    }

    @Override
    public void onJumpToNavigator() {
        // If a guide screen is already registered in activityList, return rather than open a second one.
        for (Activity ac : (List<Activity>) NaviDemoActivity.activityList) {

            if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

                return;
            }
        }
        Intent intent = new Intent(activity, BNDemoGuideActivity.class);
        Bundle bundle = new Bundle();
        // The node travels as a Serializable extra under the key routePlanNode, which the guide
        // screen has to read.
        bundle.putSerializable("routePlanNode", routePlanNode);
        intent.putExtras(bundle);
        activity.startActivity(intent);


    }

    @Override
    public void onRoutePlanFailed() {
        ToastUtil.show(activity,"算路失败");
    }

}
