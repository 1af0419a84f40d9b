/*
 * Listens to Baidu navigation engine start-up for NaviDemoActivity. It toasts each stage, applies
 * the activity's navigation settings on success, and stores the key-check outcome in the
 * activity's label for AuthResultToast to show.
 */
package com.garmevex.huaxibeautiful;

import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class NaviInitCallback implements BaiduNaviManager.NaviInitListener {
    final NaviDemoActivity navActivity;
    NaviInitCallback(NaviDemoActivity navActivity) {
        this.navActivity = navActivity;
    }
    @Override
    public void initFailed() {

        Toast.makeText(navActivity, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void initStart() {

        Toast.makeText(navActivity, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void initSuccess() {

        Toast.makeText(navActivity, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();

        // Settings are applied only after initialization succeeds, because initFailed does not
        // reach this call.
        navActivity.setNaviSettings();
    }
    @Override
    public void onAuthResult(int status, String message) {
        // Status 0 counts as a passed key check. Any other status appends the SDK message, so
        // status 1 with message "x" gives "key校验失败, x".
        if (status == 0) {
            navActivity.label = "key校验成功!";

        } else {
            navActivity.label = "key校验失败, " + message;
        }
        // toast需要再主线程中执行
        navActivity.runOnUiThread(new AuthResultToast(this));
    }
}
