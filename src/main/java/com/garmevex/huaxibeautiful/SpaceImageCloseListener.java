/*
 * Result listener for SpaceImageDetailActivity that closes the screen when a dialog or view
 * reports state 2.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnResultListener;

class SpaceImageCloseListener implements OnResultListener {
    final SpaceImageDetailActivity activity;

    SpaceImageCloseListener(SpaceImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int state) {
        // Only state 2 finishes the activity. Every other state is ignored.
        if (state == 2) {
            activity.finish();
        }

    }
}
