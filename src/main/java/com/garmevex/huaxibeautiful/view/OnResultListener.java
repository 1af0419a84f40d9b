package com.garmevex.huaxibeautiful.view;

/**
 * Called by ZoomImageView when a transform ends: state 1 after the enter transform, 2 after the
 * exit transform.
 */
public interface OnResultListener {

    void onResult(int state);

}
