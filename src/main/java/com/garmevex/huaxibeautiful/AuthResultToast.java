/*
 * Builds a long toast from the navigation activity's label. NaviInitCallback posts it to the UI
 * thread after it has set that label.
 */
package com.garmevex.huaxibeautiful;

import android.widget.Toast;

class AuthResultToast implements Runnable {
    final NaviInitCallback listener;

    AuthResultToast(NaviInitCallback listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        Toast.makeText(listener.navActivity, listener.navActivity.label, Toast.LENGTH_LONG).show();
    }
}
