package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框: full-screen overlay that dims everything below the top bar except a clear square frame
 * in the middle of that area. The frame is reported in px, relative to this view.
 */
public class CropOverlayView extends View {

    private final Paint maskPaint = new Paint();

    private final Paint borderPaint = new Paint();

    private int customTopBarHeight;

    private int clipWidth;

    private int clipHeight;

    private int clipLeftMargin;

    private int clipTopMargin;

    private CropReadyCallback adjuster;

    private boolean adjusted;

    public CropOverlayView(Context context) {
        super(context);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * The frame's side is four fifths of the shorter side of the area below the top bar.
     */
    public void initClip() {
        int width = getWidth();
        int height = getHeight() - customTopBarHeight;
        int side = Math.min(width, height) * 4 / 5;
        clipWidth = side;
        clipHeight = side;
        clipLeftMargin = (width - side) / 2;
        clipTopMargin = customTopBarHeight + (height - side) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initClip();
        // The adjuster runs once, after this layout pass, since it changes the image view.
        if (!adjusted && adjuster != null && w > 0 && h > 0) {
            adjusted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    adjuster.applyCropMatrix();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        // The border lies just outside the frame, so it is not part of the cropped picture.
        canvas.drawRect(clipLeftMargin - 1, clipTopMargin - 1, right + 1, bottom + 1, borderPaint);
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setAdjuster(CropReadyCallback adjuster) {
        this.adjuster = adjuster;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }
}
