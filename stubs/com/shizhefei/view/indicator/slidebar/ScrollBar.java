// Stand-in for the ViewPagerIndicator library's slidebar.ScrollBar (com.shizhefei.view.indicator),
// which no registry serves: the bar an Indicator draws on its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Where the bar sits on the selected tab: along its bottom, or centred behind it. */
    enum Gravity {
        BOTTOM, CENTENT_BACKGROUND
    }

    View getSlideView();

    int getWidth(int tabWidth);

    int getHeight(int tabHeight);

    Gravity getGravity();
}
