package com.garmevex.huaxibeautiful.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevex.huaxibeautiful.model.NewsInfo;

/**
 * Receives "com.garmevex.huaxibeautiful" from CommentsActivity: extras "data" (NewsInfo),
 * "position" (int) and "type" (String, "1" news or "2" volunteer).
 */
public class UpdateReceiver extends BroadcastReceiver {
    private final ItemUpdateCallback callback;

    public UpdateReceiver(ItemUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NewsInfo item = (NewsInfo) intent.getSerializableExtra("data");
        int position = intent.getIntExtra("position", 0);
        String type = intent.getStringExtra("type");
        // The callback counts types as tab indexes: "1" -> 0, "2" -> 1; anything else -> -1 (ignored).
        int itemType = -1;
        if ("1".equals(type))
            itemType = 0;
        else if ("2".equals(type))
            itemType = 1;
        callback.onItemUpdated(item, position, itemType);
    }
}
