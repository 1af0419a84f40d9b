// Stand-in for the ViewPagerIndicator library's slidebar.LayoutBar (com.shizhefei.view.indicator),
// which no registry serves: a bar inflated from a layout. A size fixed in the layout is kept;
// otherwise the bar takes the tab's size.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {

    private final View slideView;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.slideView = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int getWidth(int tabWidth) {
        ViewGroup.LayoutParams params = slideView.getLayoutParams();
        return params != null && params.width > 0 ? params.width : tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        ViewGroup.LayoutParams params = slideView.getLayoutParams();
        return params != null && params.height > 0 ? params.height : tabHeight;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
