/*
 * Camera autofocus callback that only logs, under tag "yan", whether focusing succeeded. It
 * changes no camera or activity state, so a failed focus never blocks taking a picture.
 */
package com.garmevex.huaxibeautiful;

import android.hardware.Camera;
import android.util.Log;

class AutoFocusLogger implements Camera.AutoFocusCallback {
    final CameraActivity activity;

    AutoFocusLogger(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.i("yan", "myAutoFocusCallback: success...");
        } else {
            Log.i("yan", "myAutoFocusCallback: 失败了...");
        }
    }
}
