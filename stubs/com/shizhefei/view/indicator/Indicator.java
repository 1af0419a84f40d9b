// Stand-in for the ViewPagerIndicator library's Indicator interface (com.shizhefei.view.indicator),
// which no registry serves. It declares what the app calls and what IndicatorViewPager uses.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A row of tabs with a bar on the selected one.
 */
public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Builds one tab per adapter item. */
    void setAdapter(IndicatorAdapter adapter);

    /** Told when a tab is clicked; the indicator does not change its selection by itself. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item);

    int getCurrentItem();

    /** Supplies the tab views. */
    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Styles a tab: selectPercent is 1 for the selected tab and 0 for the others. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
