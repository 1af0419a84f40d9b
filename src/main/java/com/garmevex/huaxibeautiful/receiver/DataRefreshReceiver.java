package com.garmevex.huaxibeautiful.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevex.huaxibeautiful.callback.DataRefreshCallback;

/**
 * Receives "com.garmevex.huaxibeautiful.refresh.clear" and passes its int extra "type" (the
 * cleared tab) to the callback.
 */
public class DataRefreshReceiver extends BroadcastReceiver {
    private final DataRefreshCallback callback;

    public DataRefreshReceiver(DataRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onReset(intent.getIntExtra("type", 0));
    }
}
