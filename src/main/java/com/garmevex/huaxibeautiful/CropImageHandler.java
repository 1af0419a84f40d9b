package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Message;

/**
 * Adds no handling of its own; every message gets Handler's default.
 */
class CropImageHandler extends Handler {

    final CropHeaderImage image;

    CropImageHandler(CropHeaderImage header) {
        image = header;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
