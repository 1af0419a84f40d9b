/*
 * Updates ImagePagerActivity's indicator text each time a new page is selected; the scroll and
 * scroll-state callbacks do nothing.
 */
package com.garmevex.huaxibeautiful;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "page/total" indicator of ImagePagerActivity on the current page.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    PagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, so selecting the third of five pages passes 3 and 5 to the
        // viewpager_indicator format.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1,
                activity.viewPager.getAdapter().getCount());
        activity.indicatorView.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
