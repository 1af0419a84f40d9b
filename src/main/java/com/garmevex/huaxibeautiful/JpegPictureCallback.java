/*
 * Receives the JPEG bytes from a picture taken in CameraActivity. It decodes them into the shared
 * AppConfig.pickedBitmap, rotates the image, marks its source as camera and opens the feedback
 * screen, then restarts the preview. The camera and previewing flag on the activity are updated
 * together so they stay in step.
 */
package com.garmevex.huaxibeautiful;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.BitmapUtils;
import com.garmevex.huaxibeautiful.util.ToastUtil;

 class JpegPictureCallback implements Camera.PictureCallback {
     final CameraActivity activity;

     JpegPictureCallback(CameraActivity activity) {
         this.activity = activity;
     }

	@Override
	 public void onPictureTaken(byte[] data, Camera camera) {
        try {
			Log.i("yan", "myJpegCallback:onPictureTaken...");
			// When data is null, decoding and stopping the preview are skipped. Any bitmap left in
			// AppConfig.pickedBitmap from before is then still used below.
			if (data != null) {

				AppConfig.pickedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				activity.camera.stopPreview();
				activity.previewing = false;

			}
			// decodeByteArray returns null for bytes it cannot decode, and in that case the
			// feedback screen is not opened.
			if (AppConfig.pickedBitmap != null) {
				// A 90-degree turn is applied to every picture, so a 640x480 decode becomes
				// 480x640.
				AppConfig.pickedBitmap = BitmapUtils.rotate(AppConfig.pickedBitmap, 90);
				AppConfig.photoSource = "camera";
				activity.openFeedback();
			}
			//再次进入预览
			activity.camera.startPreview();
			// The preview restarts whether or not a picture was produced. Any exception in the
			// block is caught, including one from the camera calls.
			activity.previewing = true;
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(activity.getApplicationContext(), "调用异常");

		}

    }
}
