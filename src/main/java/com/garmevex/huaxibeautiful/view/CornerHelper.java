package com.garmevex.huaxibeautiful.view;

import android.view.View;
import android.widget.LinearLayout;

import com.garmevex.huaxibeautiful.R;

/**
 * Backgrounds and corner radii of SegmentedGroup's segments: only the outer corners of the first
 * and the last segment are rounded.
 */
final class CornerHelper {
    final SegmentedGroup group;
    final float radius;

    CornerHelper(SegmentedGroup group, Float radius) {
        this.group = group;
        this.radius = radius;
    }

    /**
     * Both drawables must be shapes (GradientDrawable).
     */
    int getSelectedDrawableId() {
        return R.drawable.radio_checked;
    }

    int getUnselectedDrawableId() {
        return R.drawable.radio_unchecked;
    }

    /**
     * The 8 radii of GradientDrawable.setCornerRadii: top-left, top-right, bottom-right and
     * bottom-left, x and y each.
     */
    float[] getChildRadii(View view) {
        int count = group.getChildCount();
        int index = group.indexOfChild(view);
        float r = radius;
        if (count == 1) {
            return new float[]{r, r, r, r, r, r, r, r};
        }
        boolean horizontal = group.getOrientation() == LinearLayout.HORIZONTAL;
        if (index == 0) {
            return horizontal ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{r, r, r, r, 0, 0, 0, 0};
        }
        if (index == count - 1) {
            return horizontal ? new float[]{0, 0, r, r, r, r, 0, 0} : new float[]{0, 0, 0, 0, r, r, r, r};
        }
        return new float[8];
    }
}
