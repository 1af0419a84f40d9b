package com.garmevex.huaxibeautiful.callback;

/**
 * Called by DataRefreshReceiver with the index of the tab whose list was cleared.
 */
public interface DataRefreshCallback {
    void onReset(int tabIndex);
}
