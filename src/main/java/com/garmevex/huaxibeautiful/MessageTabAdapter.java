/*
 * Supplies the tabs and pages for the indicator view pager of MyMessage. Each page is a new
 * MessageListFragment whose arguments hold its position as the tab index. Each tab is a TextView
 * inflated from tab_top2, with its title taken from the activity.
 */
package com.garmevex.huaxibeautiful;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

class MessageTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final MyMessage activity;

    public MessageTabAdapter(MyMessage activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read from the activity on every call, so the page count follows the current tabCount
        // whenever the pager asks.
        return activity.tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone after a data change, so
        // pages are recreated.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        MessageListFragment frag = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View getViewForTab(int position, View convertView,
                            ViewGroup container) {
        if (convertView == null) {
            // The root of this layout must be a TextView, since the view is cast to one below.
            convertView = (View) activity.inflater.inflate(R.layout.tab_top2, container, false);
        }
        TextView textView = (TextView) convertView;
        // The modulo keeps the index inside titles; for example, with 2 titles, position 3 shows
        // titles[1].
        textView.setText(activity.titles[position
                % activity.titles.length]);
        int padding = 20;
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }
}
