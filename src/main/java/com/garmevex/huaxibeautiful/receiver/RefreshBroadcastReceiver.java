package com.garmevex.huaxibeautiful.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.garmevex.huaxibeautiful.refresh" (the action is set by the registering filter) and
 * hands it to the callback.
 */
public class RefreshBroadcastReceiver extends BroadcastReceiver {
    private final RefreshCallback callback;

    public RefreshBroadcastReceiver(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onRefresh();
    }
}
