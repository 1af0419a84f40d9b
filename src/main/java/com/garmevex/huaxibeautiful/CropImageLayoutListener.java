/*
 * Waits for the image view's first layout pass, then adds the crop overlay at the image's top
 * coordinate. getTop is only meaningful once layout has happened.
 */
package com.garmevex.huaxibeautiful;

import android.view.ViewTreeObserver;

/**
 * title：裁剪框布局监听器
 */
@SuppressWarnings("deprecation")
class CropImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final CropHeaderImage activity;

        CropImageLayoutListener(CropHeaderImage cropImage) {
            activity = cropImage;
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so the overlay is added once and not on every
            // later layout pass.
            activity.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // 根据图片的top坐标添加裁剪框
            activity.addCropOverlay(activity.imageView.getTop());

        }


    }
