/*
 * Fits the picked bitmap to the crop frame once the frame is ready. It reads the frame's size and
 * margins from the overlay and scales the bitmap so one side matches the frame. It then moves the
 * scaled image so its centre lands on the frame's centre, offset by the custom top bar height. The
 * result is written into the activity's shared image matrix and shown with the MATRIX scale type.
 */
package com.garmevex.huaxibeautiful;

import android.widget.ImageView;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.view.CropReadyCallback;

/**
 * <p>
 * description：裁剪框准备好的回调
 * </p>
 * 
 * @see CropReadyCallback
 *
 */
class CropImageAdjuster implements CropReadyCallback {

    final CropHeaderImage cropImage;

    CropImageAdjuster(CropHeaderImage crop) {
        cropImage = crop;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void applyCropMatrix() {
        /**
         * 1.获取裁剪框的中心坐标X、Y<BR/>
         * 2.计算图片缩放的倍数<BR/>
         * 3.计算图片中心应该移动到的位置<BR/>
         */
        cropImage.cropOverlay.initClip();
        // These values are read after initClip, so they reflect the frame as that call leaves it.
        int top = cropImage.cropOverlay.getClipHeight();
        int right = cropImage.cropOverlay.getClipWidth();
        // 获取裁剪框的中点的X，Y坐标
        int x = cropImage.cropOverlay.getClipLeftMargin() + right / 2;
        int y = cropImage.cropOverlay.getClipTopMargin() + top / 2;

        // 图片宽高
        int withBitmap = AppConfig.pickedBitmap.getWidth();
        int heightBitmap = AppConfig.pickedBitmap.getHeight();

        // A landscape bitmap is scaled to the frame height and any other to the frame width. For a
        // 600x600 frame, a 1200x800 bitmap gets 600/800 = 0.75 and becomes 900x600; an 800x1200
        // bitmap also gets 0.75 and becomes 600x900.
        float scale = 1f * right / withBitmap;

        if (withBitmap > heightBitmap) {
            scale = 1f * top / heightBitmap;
        }

        // 图片中心方移动的位置要移动到的位置
        float imageX = scale * withBitmap / 2f;
        // Adding the top bar height here makes the translation y - imageY smaller by that height.
        float imageY = scale * heightBitmap / 2f + cropImage.cropOverlay.getCustomTopBarHeight();

        cropImage.imageView.setScaleType(ImageView.ScaleType.MATRIX);

        // Scaling comes before translation, so the offset is in scaled pixels. Both are
        // post-multiplied onto the existing matrix, so a second run compounds with the first.
        cropImage.imageMatrix.postScale(scale, scale);
        cropImage.imageMatrix.postTranslate(x - imageX, y - imageY);
        cropImage.imageView.setImageMatrix(cropImage.imageMatrix);
        cropImage.imageView.setImageBitmap(AppConfig.pickedBitmap);
    }
}
