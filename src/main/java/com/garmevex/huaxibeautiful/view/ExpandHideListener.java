/*
 * Animation listener that hides the given ExpandView once a hide animation finishes; the start and
 * repeat callbacks do nothing.
 */
package com.garmevex.huaxibeautiful.view;

import android.view.View;
import android.view.animation.Animation;

class ExpandHideListener implements Animation.AnimationListener {
    final ExpandView expandView;

    ExpandHideListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, not INVISIBLE, so the hidden view stops taking layout space.
        expandView.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
