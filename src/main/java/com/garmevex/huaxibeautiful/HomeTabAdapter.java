/*
 * Supplies the four tab labels and the four pages of the home pager, building each page from a
 * layout and storing its views in HomeFragment's fields so the fragment's loading and click code
 * can reach them. Each list page makes the fragment its refresh and load listener, gets its
 * adapter, then starts its first load. The convenience page only hooks its four tap targets to the
 * fragment's onClick.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

/**
 * 适配器，显示新闻标签
 */
class HomeTabAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter{
    final HomeFragment home;
    HomeTabAdapter(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public int getCount() {
        // One tab per title, so the pager has exactly four pages.
        return home.tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Tab views are reused, and the layout's root must be a TextView for the cast below.
        if (convertView == null) {
            convertView = home.inflater.inflate(R.layout.tab_top2, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(home.tabTitles[position]);
        return convertView;
    }

    @Override
    public View getViewForPage(final int position, View convertView, ViewGroup container) {
        // Each case inflates a fresh page, ignoring convertView, and overwrites the fragment
        // fields for that page's views.
        switch (position) {
            case 0://新闻列表
                convertView = home.inflater.inflate(R.layout.home_list, container, false);
                home.newsRefreshLayout = (PullToRefreshLayout) convertView.findViewById(R.id.refresh_view);
                home.newsListView = (PullableListView) convertView.findViewById(R.id.content_view);
                // Load-more stays off until a response handler turns it on.
                home.newsListView.setCanLoad(false);
                home.newsListView.setOnLoadListener(home);
                home.newsRefreshLayout.setOnRefreshListener(home);
                // initAdapter reads newsListView, so it must come after the findViewById above.
                home.initAdapter(position);
                // The news page's first load is left to startRefreshing, while pages 1 and 3 call
                // loadData directly with isIgnoreMode true.
                home.newsRefreshLayout.startRefreshing();
                break;
            case 1://志愿服务
                convertView = home.inflater.inflate(R.layout.home_list, container, false);
                home.volunteerRefreshLayout = (PullToRefreshLayout) convertView.findViewById(R.id.refresh_view);
                home.volunteerListView = (PullableListView) convertView.findViewById(R.id.content_view);
                home.volunteerListView.setCanLoad(false);
                home.volunteerListView.setOnLoadListener(home);
                home.volunteerRefreshLayout.setOnRefreshListener(home);
                home.initAdapter(position);
                // Column 1, page 1, as a refresh; isIgnoreMode true marks it as the automatic
                // first load.
                home.loadData(1, 1, true);
                break;
            case 2://便民信息
                convertView = home.inflater.inflate(R.layout.home_bmxx_item, container, false);
                home.deptLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dep);
                home.queryButton = (Button) convertView.findViewById(R.id.btn_query);
                home.weatherLayout = (RelativeLayout) convertView.findViewById(R.id.rl_weather);
                home.weatherIcon = (ImageView) convertView.findViewById(R.id.iv_wearther);
                home.mapLayout = (RelativeLayout) convertView.findViewById(R.id.rl_map);
                home.mapIcon = (ImageView) convertView.findViewById(R.id.iv_map);
                home.deptNameText = (TextView) convertView.findViewById(R.id.tv_depname);
                // All four tap targets share HomeFragment.onClick, which switches on the view id.
                home.queryButton.setOnClickListener(home);
                home.deptLayout.setOnClickListener(home);
                home.weatherLayout.setOnClickListener(home);
                home.mapLayout.setOnClickListener(home);
                break;
            case 3://我的事件
                convertView = home.inflater.inflate(R.layout.my_comment_list, container, false);
                home.eventRefreshLayout = (PullToRefreshLayout) convertView.findViewById(R.id.refresh_view);
                home.eventListView = (PullableListView) convertView.findViewById(R.id.content_view);
                home.eventListView.setCanLoad(false);
                home.eventListView.setOnLoadListener(home);
                home.eventRefreshLayout.setOnRefreshListener(home);
                home.initAdapter(position);
                // Logged-out users get a login toast from this automatic load instead of a
                // request.
                home.loadData(3, 1, true);
                break;

            default:
                break;
        }
        return convertView;
    }

}
