/*
 * Stores the newly selected tab index in MyMessage.currentTab whenever the indicator pager changes
 * page, and logs both indexes.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.shizhefei.view.indicator.IndicatorViewPager;

class TabChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final MyMessage activity;

    TabChangeListener(MyMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int preItem,int currentItem) {
        activity.currentTab = currentItem;
        Log.d("FragmentHome","preItem:"+preItem+",currentItem:"+currentItem);
    }
}
