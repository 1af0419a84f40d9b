/*
 * Reports navigation engine setup to RoutePlanningActivity. Each stage shows a toast, and a
 * successful init then applies the activity's navigation settings. The key check result is stored
 * in naviInitInfo and shown on the UI thread.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class RoutePlanNaviInitListener implements BaiduNaviManager.NaviInitListener{

    final RoutePlanningActivity activity;

    RoutePlanNaviInitListener(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        if (0 == status) {
            activity.naviInitInfo = "key校验成功!";
        } else {
            activity.naviInitInfo = "key校验失败, " + msg;
        }
        // The result is posted with runOnUiThread because toasts need the UI thread. naviInitInfo
        // is written first, so the runnable reads the new text.
        activity.runOnUiThread(new ShowAuthResultRunnable(this));
    }

    @Override
    public void initStart() {
       ToastUtil.show(activity,"百度导航引擎初始化开始");
    }

    @Override
    public void initSuccess() {
        ToastUtil.show(activity,"百度导航引擎初始化成功");

        activity.setNaviSettings();
    }

    @Override
    public void initFailed() {
        ToastUtil.show(activity,"百度导航引擎初始化失败");
    }


}
