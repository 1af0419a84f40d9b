/*
 * Handler bound to RoutePlanningActivity whose handleMessage ignores every message, since its
 * switch has only a default case that returns.
 */
package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Message;

class RoutePlanHandler extends Handler{

    final RoutePlanningActivity activity;

    RoutePlanHandler(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }
}
