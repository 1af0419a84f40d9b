/*
 * Click listener for the shutter button that starts a still capture on the activity's camera,
 * passing it the activity's shutter and JPEG callbacks.
 */
package com.garmevex.huaxibeautiful;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * title：拍照单击监听
 */
public class CameraShutterListener implements View.OnClickListener {

	final CameraActivity activity;
	public CameraShutterListener(CameraActivity act)
	{
		activity=act;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Clicks are ignored unless preview is running and a camera is open.
		if (activity.previewing && (activity.camera != null)) {
			activity.camera.takePicture(activity.shutterCallback, null, activity.jpegPictureCallback);

		}
	}

}
