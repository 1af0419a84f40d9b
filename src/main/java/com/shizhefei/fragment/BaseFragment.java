/*
 * Fragment base whose subclasses supply their view from initView by calling setContentLayout or
 * setContentView. onCreateView is final: it stores the inflater and container, runs initView and
 * returns that content view. onDestroyView drops the view, inflater and container, and onDetach
 * clears the support Fragment's child fragment manager field by reflection.
 */
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    private View contentView;
    private Context appContext;
    protected LayoutInflater inflater;
    private ViewGroup container;

    public void setContentLayout(int layoutId) {
        // Uses the inflater and container saved in onCreateView, so it only works between
        // onCreateView and onDestroyView; the layout root must be a ViewGroup.
        setContentView((ViewGroup) inflater.inflate(layoutId, container, false));
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Context getAppContext() {
        return appContext;
    }

    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    protected void initView(Bundle savedInstanceState) {

    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        // If initView set no content view, the default Fragment onCreateView result is returned
        // instead.
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // A missing field or denied access becomes a RuntimeException thrown from onDetach.
            childFragmentManager.set(BaseFragment.this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
