// Stand-in for the ViewPagerIndicator library's slidebar.ColorBar (com.shizhefei.view.indicator),
// which no registry serves: a plain coloured line, tab-wide, along the bottom of the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    private final View slideView;
    private final int height;

    /** height is in pixels. */
    public ColorBar(Context context, int color, int height) {
        this.slideView = new View(context);
        this.slideView.setBackgroundColor(color);
        this.height = height;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }
}
