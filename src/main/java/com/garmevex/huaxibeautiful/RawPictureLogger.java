/*
 * Raw-picture callback for CameraActivity that only logs that raw data arrived. It ignores the
 * bytes.
 */
package com.garmevex.huaxibeautiful;

import android.hardware.Camera;
import android.util.Log;

class RawPictureLogger implements Camera.PictureCallback {
    final CameraActivity activity;

    RawPictureLogger(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i("yan", "myRawCallback:onPictureTaken...");
    }
}
