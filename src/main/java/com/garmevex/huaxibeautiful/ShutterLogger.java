/*
 * Camera shutter callback for CameraActivity that only logs the event under tag "yan".
 */
package com.garmevex.huaxibeautiful;

import android.hardware.Camera;
import android.util.Log;

class ShutterLogger implements Camera.ShutterCallback {
    final CameraActivity activity;

    ShutterLogger(CameraActivity activity) {
        this.activity = activity;
    }
    // 快门按下的时候onShutter()被回调
    @Override
    public void onShutter() {
        Log.i("yan", "myShutterCallback:onShutter...");
    }
}
