/*
 * Closes BNDemoGuideActivity when route guidance ends. When the navigation SDK reports action type
 * 0, it logs arrival under the activity's class-name tag.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager.OnNavigationListener;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class NavigationGuideListener implements OnNavigationListener {
    final BNDemoGuideActivity activity;
    NavigationGuideListener(BNDemoGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public void onNaviGuideEnd() {
        activity.finish();
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {

        // Any other action type is ignored, whatever its arguments.
        if (actionType == 0) {
            try {
                Log.i(activity.className, "notifyOtherAction actionType = " + actionType + ",导航到达目的地！");
            } catch (Exception e) {
                ToastUtil.show(activity, "导航失败");
            }
        }
    }
}
