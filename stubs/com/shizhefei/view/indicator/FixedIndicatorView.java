// Stand-in for the ViewPagerIndicator library's FixedIndicatorView (com.shizhefei.view.indicator),
// which no registry serves: tabs share the width equally, the scroll bar is drawn on the selected tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectListener;
    private int currentItem;
    /** False inside ScrollIndicatorView, whose tabs keep their own width. */
    boolean splitEqually = true;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(v, position, currentItem);
                    }
                }
            });
            int width = splitEqually ? 0 : LayoutParams.WRAP_CONTENT;
            addView(tab, new LayoutParams(width, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentItem >= count) {
            currentItem = 0;
        }
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || (adapter != null && item >= adapter.getCount())) {
            return;
        }
        currentItem = item;
        updateTabs();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null
                && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!behind) {
            drawScrollBar(canvas);
        }
    }

    /**
     * The bar is drawn only in place over the selected tab, and updateTabs gives each tab a select
     * percent of just 0 or 1, unlike the library, where the bar slides and tab styles blend from
     * one tab to the next while the pager is being scrolled.
     */
    private void drawScrollBar(Canvas canvas) {
        if (scrollBar == null || currentItem >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentItem);
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(tab.getHeight());
        if (width <= 0 || height <= 0) {
            return;
        }
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int top = scrollBar.getGravity() == ScrollBar.Gravity.BOTTOM
                ? getHeight() - height : (getHeight() - height) / 2;
        canvas.save();
        canvas.translate(left, top);
        bar.draw(canvas);
        canvas.restore();
    }
}
