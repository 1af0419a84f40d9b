package com.garmevex.huaxibeautiful.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Full-screen image that grows out of a thumbnail's screen bounds (enter transform) and shrinks
 * back into them (exit transform), over a black backdrop that fades in and out with it. The end
 * of each transform is reported to the OnResultListener.
 */
public class ZoomImageView extends ImageView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_TRANSFORM_IN = 1;
    private static final int STATE_TRANSFORM_OUT = 2;

    private int originWidth, originHeight, originX, originY;

    private int state = STATE_NORMAL;

    // 0 draws the picture in the thumbnail bounds, 1 fills the view.
    private float progress = 1f;

    private ValueAnimator animator;

    private OnResultListener transformListener;

    private final Matrix drawMatrix = new Matrix();

    public ZoomImageView(Context context) {
        super(context);
    }

    /**
     * The thumbnail's size and its position on the screen, in px.
     */
    public void setOriginBounds(int width, int height, int x, int y) {
        originWidth = width;
        originHeight = height;
        originX = x;
        originY = y;
    }

    public void setOnTransformListener(OnResultListener listener) {
        transformListener = listener;
    }

    /**
     * The transform starts at the first draw that has both a size and a picture.
     */
    public void startEnterTransform() {
        state = STATE_TRANSFORM_IN;
        progress = 0f;
        invalidate();
    }

    /**
     * Without a picture or a size there is nothing to shrink, so the end is reported at once.
     */
    public void startExitTransform() {
        state = STATE_TRANSFORM_OUT;
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            endTransform();
            return;
        }
        animateTo(0f);
    }

    private void animateTo(float end) {
        ValueAnimator old = animator;
        animator = null;
        if (old != null) {
            old.cancel();
        }
        final ValueAnimator next = ValueAnimator.ofFloat(progress, end);
        next.setDuration(300);
        next.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animator also ends here; only the current one counts.
                if (animation == animator) {
                    endTransform();
                }
            }
        });
        animator = next;
        next.start();
    }

    private void endTransform() {
        int ended = state;
        animator = null;
        // After the exit the picture stays in the thumbnail bounds until the screen closes.
        if (ended == STATE_TRANSFORM_IN) {
            state = STATE_NORMAL;
            progress = 1f;
        } else {
            progress = 0f;
        }
        invalidate();
        if (transformListener != null) {
            transformListener.onResult(ended);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_NORMAL) {
            canvas.drawColor(Color.BLACK);
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (state == STATE_TRANSFORM_IN && animator == null) {
            animateTo(1f);
        }

        int[] location = new int[2];
        getLocationOnScreen(location);
        float left = originX - location[0];
        float top = originY - location[1];
        RectF thumb = new RectF(left, top, left + originWidth, top + originHeight);
        RectF full = new RectF(0, 0, getWidth(), getHeight());
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = getWidth();
            imageHeight = getHeight();
        }
        // The thumbnail shows the picture center-cropped, the full view fits it in.
        RectF image = lerp(fit(thumb, imageWidth, imageHeight, true),
                fit(full, imageWidth, imageHeight, false), progress);

        canvas.drawColor(Color.argb((int) (255 * progress), 0, 0, 0));
        canvas.save();
        canvas.clipRect(lerp(thumb, full, progress));
        drawMatrix.setRectToRect(new RectF(0, 0, imageWidth, imageHeight), image, Matrix.ScaleToFit.FILL);
        canvas.concat(drawMatrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    private static RectF fit(RectF box, float width, float height, boolean crop) {
        float scale = crop ? Math.max(box.width() / width, box.height() / height)
                : Math.min(box.width() / width, box.height() / height);
        float halfWidth = width * scale / 2;
        float halfHeight = height * scale / 2;
        return new RectF(box.centerX() - halfWidth, box.centerY() - halfHeight,
                box.centerX() + halfWidth, box.centerY() + halfHeight);
    }

    private static RectF lerp(RectF from, RectF to, float t) {
        return new RectF(from.left + (to.left - from.left) * t, from.top + (to.top - from.top) * t,
                from.right + (to.right - from.right) * t, from.bottom + (to.bottom - from.bottom) * t);
    }
}
