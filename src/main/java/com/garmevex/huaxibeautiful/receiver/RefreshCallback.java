package com.garmevex.huaxibeautiful.receiver;

/**
 * Called by RefreshBroadcastReceiver when the refresh broadcast arrives.
 */
public interface RefreshCallback {
    void onRefresh();
}
