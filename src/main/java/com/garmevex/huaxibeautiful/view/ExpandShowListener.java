/*
 * Animation listener that makes the given ExpandView visible only after the animation ends; the
 * start and repeat callbacks are empty.
 */
package com.garmevex.huaxibeautiful.view;

import android.view.View;
import android.view.animation.Animation;

class ExpandShowListener implements Animation.AnimationListener {
    final ExpandView expandView;

    ExpandShowListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Until this runs, the view keeps whatever visibility it had while the animation played.
        expandView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
