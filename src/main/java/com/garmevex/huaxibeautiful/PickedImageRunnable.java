/*
 * Runs on the result of the camera or gallery intent started for CameraActivity. It loads the
 * image into the shared AppConfig.pickedBitmap, sets the photo source to picture, and lets
 * delayHandler carry on the flow.
 */
package com.garmevex.huaxibeautiful;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

/**
 * Loads the chosen image into AppConfig.pickedBitmap, then signals delayHandler.
 */
class PickedImageRunnable implements Runnable {
    final CameraActivity activity;
    final Intent intent;

    PickedImageRunnable(CameraActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public void run() {
        try {
            Uri uri = intent.getData();
            // Camera intents can return the image as a "data" extra instead of a content uri.
            if (uri == null) {
                // use bundle to get data
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Bundle.get returns null for a missing key, so a bundle without "data" sets
                    // pickedBitmap to null and still signals below.
                    AppConfig.pickedBitmap = (Bitmap) bundle.get("data"); // get bitmap

                } else {
                    ToastUtil.show(activity.getApplicationContext(), "未获取到数据");
                    // Returning here skips both the source flag and the handler message, so the
                    // flow stops with only a toast.
                    return;
                }
            } else {
                ContentResolver resolver = activity.getContentResolver();

                // The full-size image is read through the content resolver. This can throw
                // IOException if the uri cannot be opened.
                AppConfig.pickedBitmap = MediaStore.Images.Media.getBitmap(
                        resolver, uri);

            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(activity.getApplicationContext(), "调用异常");
            // After a read error the previous pickedBitmap stays in place and no message is sent.
            return;
        }

        AppConfig.photoSource = "picture";
        // An empty message is sent to the handler's target. The bitmap has already been stored, so
        // the handler can read it from AppConfig.
        activity.delayHandler.obtainMessage().sendToTarget();
    }
}
