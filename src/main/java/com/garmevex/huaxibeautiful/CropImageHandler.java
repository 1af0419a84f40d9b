/*
 * Handler bound to the crop activity. Its handleMessage only defers to the base class, so messages
 * sent to it have no effect here.
 */
package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {

    final CropHeaderImage activity;

    CropImageHandler(CropHeaderImage cropImage) {
        activity = cropImage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
