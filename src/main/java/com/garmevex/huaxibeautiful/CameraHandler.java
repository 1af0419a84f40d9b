/*
 * Handler that, on every message it receives, calls openFeedback on the camera activity it was
 * built with.
 */
package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler{
	final  CameraActivity activity;
	CameraHandler(CameraActivity act)
	{
		activity=act;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.openFeedback();
	}
}
