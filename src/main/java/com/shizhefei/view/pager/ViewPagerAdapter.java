/*
 * PagerAdapter that recycles page views through a RecycleBin. destroyItem removes a page and
 * stores it as scrap under its position and view type, and instantiateItem passes a matching scrap
 * view, or null, to getView as convertView. Each item object is the page view itself, which is why
 * isViewFromObject compares by identity.
 */
package com.shizhefei.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class ViewPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public ViewPagerAdapter() {
        this(new RecycleBin());
    }

    ViewPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from the constructor, before a subclass's own fields are set,
        // so an override must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Types must lie between 0 and getViewTypeCount() - 1, or be AdapterView.ITEM_VIEW_TYPE_IGNORE
     * to skip recycling.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        // a view type of -1 is never recycled
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View scrap = null;
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            scrap = recycleBin.getScrapView(position, viewType);
        }
        View view = getView(position, scrap, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
