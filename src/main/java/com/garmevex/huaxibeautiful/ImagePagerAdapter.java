/*
 * Feeds a ViewPager with one fragment per image URL. getCount reports the list size, or 0 when the
 * list is null, and getItem builds an ImageFragment for the URL at that position. The URL travels
 * to the fragment through its arguments Bundle. In onCreateView the fragment creates a plain
 * ImageView and hands it, with that URL, to Universal Image Loader's shared instance.
 */
package com.garmevex.huaxibeautiful;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per image URL for ImagePagerActivity. The pages are fragments, so the context the
 * activity passes is not needed.
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list is kept by reference, so getCount follows later changes to it; the pager
     * only redraws after notifyDataSetChanged.
     */
    private final ArrayList<String> urls;

    ImagePagerAdapter(Context context, FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(urls.get(position));
    }

    /**
     * Shows one image, loaded by Universal Image Loader from the "url" argument.
     */
    public static class ImageFragment extends Fragment {

        /**
         * The URL is stored in the arguments rather than in a field, so it is still there when the
         * system recreates the fragment.
         */
        static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
            return imageView;
        }
    }
}
