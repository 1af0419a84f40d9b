/*
 * Applies an edited item delivered through the update receiver to the news list (type 0) or the
 * volunteer list (type 1) at the given position, then redraws that list; other types are ignored.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.receiver.ItemUpdateCallback;

/**
 * Item修改刷新
 */
class ItemUpdateHandler implements ItemUpdateCallback {
    final HomeFragment home;

    ItemUpdateHandler(HomeFragment fragmentHome) {
        home = fragmentHome;
    }

    @Override
    public void onItemUpdated(NewsInfo updateItem, int position, int itemType) {
        switch (itemType) {
            case 0:
                // position must lie within the list, or set throws.
                home.newsItems.set(position, updateItem);
                home.newsAdapter.setItems(home.newsItems);
                home.newsAdapter.notifyDataSetChanged();
                break;
            case 1:
                home.volunteerItems.set(position, updateItem);
                home.volunteerAdapter.setItems(home.volunteerItems);
                home.volunteerAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
