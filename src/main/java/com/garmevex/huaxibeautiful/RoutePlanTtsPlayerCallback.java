/*
 * Outer TTS player handed to the navigation SDK that plays no audio. Every callback logs its name
 * under the test_TTS tag, and the two query methods return fixed values.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;

class RoutePlanTtsPlayerCallback implements BNOuterTTSPlayerCallback {

    final RoutePlanningActivity activity;

    RoutePlanTtsPlayerCallback(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void stopTTS() {
        Log.e("test_TTS", "stopTTS");
    }

    @Override
    public void resumeTTS() {
        Log.e("test_TTS", "resumeTTS");
    }

    @Override
    public void releaseTTSPlayer() {
        Log.e("test_TTS", "releaseTTSPlayer");
    }

    @Override
    public int playTTSText(String text, int isPre) {
        // Both the text and the isPre flag appear in the log line, for example "playTTSText_turn
        // left_0".
        Log.e("test_TTS", "playTTSText_" + text + "_" + isPre);

        // Returns 1 for every text without playing it.
        return 1;
    }

    @Override
    public void phoneHangUp() {
        Log.e("test_TTS", "phoneHangUp");
    }

    @Override
    public void phoneCalling() {
        Log.e("test_TTS", "phoneCalling");
    }

    @Override
    public void pauseTTS() {
        Log.e("test_TTS", "pauseTTS");
    }

    @Override
    public void initTTSPlayer() {
        Log.e("test_TTS", "initTTSPlayer");
    }

    @Override
    public int getTTSState() {
        Log.e("test_TTS", "getTTSState");
        // Reports state 1 on every query, whatever the earlier calls were.
        return 1;
    }
}
