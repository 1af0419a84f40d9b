package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.util.ToastUtil;

/**
 * Shows the key check result on the thread it is posted to.
 */
class ShowAuthResultRunnable implements Runnable{

    final RoutePlanNaviInitListener listener;

    ShowAuthResultRunnable(RoutePlanNaviInitListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // naviInitInfo is read at run time, so it shows whatever value is set then.
        ToastUtil.show(listener.activity,listener.activity.naviInitInfo);
    }
}
