/*
 * TTS play-state listener for RoutePlanningActivity whose playStart and playEnd callbacks do
 * nothing.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class RoutePlanTtsStateListener implements BaiduNaviManager.TTSPlayStateListener{

    final RoutePlanningActivity activity;

    RoutePlanTtsStateListener(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void playEnd() {
    }

    @Override
    public void playStart() {
    }
}
