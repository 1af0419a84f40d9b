package com.garmevex.huaxibeautiful.receiver;

import com.garmevex.huaxibeautiful.model.NewsInfo;

/**
 * Called by UpdateReceiver with the changed item. itemType is 0 for news and 1 for volunteer.
 */
public interface ItemUpdateCallback {
    void onItemUpdated(NewsInfo item, int position, int itemType);
}
