/*
 * Records the index of the newly shown tab in HomeFragment.currentTab, which onRefresh and onLoad
 * use to pick a list.
 */
package com.garmevex.huaxibeautiful;

import com.shizhefei.view.indicator.IndicatorViewPager;

//页签监听
class TabPageListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final HomeFragment home;

    TabPageListener(HomeFragment homeFragment){
        home = homeFragment;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        home.currentTab=currentItem;
    }
}
