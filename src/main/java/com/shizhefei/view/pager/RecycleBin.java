/*
 * Keeps views removed from a pager so they can be handed back when a page is recreated, with one
 * scrap SparseArray per view type keyed by page position. setViewTypeCount must run first because
 * it creates those arrays; addScrapView then stores views and getScrapView takes them out.
 */
package com.shizhefei.view.pager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

    private View[] activeViews = new View[0];

    private int[] activeViewPositions = new int[0];

    @SuppressWarnings("unchecked")
    private SparseArray<View>[] scrapViews;

    private int viewTypeCount;

    private SparseArray<View> singleScrapViews;

    /**
     * Prefers the view scrapped at the same position; otherwise it takes the entry with the
     * largest key, because SparseArray keeps its keys sorted ascending. Example: with keys {2, 5,
     * 7}, position 5 returns the view at 5 and position 3 returns the one at 7; an empty array
     * returns null. Whichever view is returned is removed from the array.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(singleScrapViews, position);
        } else if (type >= 0 && type < scrapViews.length) {
            return retrieveFromScrap(scrapViews[type], position);
        }
        return null;
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // Calling this again discards every scrapped view; singleScrapViews aliases slot 0.
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        singleScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            singleScrapViews.put(position, scrap);
        } else {
            // viewType must lie in 0 to viewTypeCount - 1; a view already stored at the same
            // position is replaced.
            scrapViews[viewType].put(position, scrap);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
}
