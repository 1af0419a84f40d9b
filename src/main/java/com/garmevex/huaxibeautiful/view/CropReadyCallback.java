package com.garmevex.huaxibeautiful.view;

/**
 * 裁剪框准备好的回调: run once by CropOverlayView when its crop frame has a size.
 */
public interface CropReadyCallback {

    void applyCropMatrix();

}
