/*
 * Full-screen pager over the image URLs passed in the "image_urls" extra. It opens at the
 * "image_index" extra, or at the saved position after recreation. A "current of total" indicator
 * is set for page 1 and then kept up to date by PagerPageChangeListener.
 */
package com.garmevex.huaxibeautiful;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.view.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

    HackyViewPager viewPager;
    TextView indicatorView;
    private int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);
        pageIndex = getIntent().getIntExtra("image_index", 0);

        ArrayList<String> images = getIntent().getStringArrayListExtra("image_urls");

        viewPager = (HackyViewPager)findViewById(R.id.pager);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);

        // 顶部显示的指示器
        indicatorView = (TextView) findViewById(R.id.indicator);

        // Shows page 1 of N. The change listener is installed before setCurrentItem, so a jump to
        // a different start page fires it and corrects the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorView.setText(text);
        // 更新下标
        viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));

        // A saved position overrides the index from the intent, so rotation keeps the page the
        // user was on.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key read back in onCreate.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }
}
