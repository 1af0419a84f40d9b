/*
 * Defers a fragment's content until setUserVisibleHint reports it visible. When lazy loading is on
 * and the fragment is not yet visible, initView installs an empty FrameLayout as the content view.
 * The first visible hint then calls onLazyLoad, and the subclass's setContentView or
 * setContentLayout calls are redirected into that placeholder. The final lifecycle methods forward
 * pause, resume, start and stop to the onLazy hooks only after loading, and isStarted keeps start
 * and stop paired.
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends BaseFragment {

    private FrameLayout lazyContainer;
    private boolean isInitialized = false;
    private boolean isStarted = false;
    private boolean lazyLoad = true;

    private static final String TAG = LazyFragment.class.getSimpleName();
    @Override
    public void setContentLayout(int layoutId) {
        // The placeholder path applies only once the current content view is attached to a parent;
        // before that, the call just records the view through BaseFragment.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            View contentView = inflater.inflate(layoutId, lazyContainer,false);
            lazyContainer.addView(contentView);
        } else {
            super.setContentLayout(layoutId);
        }
    }

    private Bundle savedInstanceState;

    @Override
    public void setContentView(View contentView) {
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            lazyContainer.addView(contentView);
        } else {
            super.setContentView(contentView);
        }
    }

    @Deprecated
    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument intent_boolean_lazyLoad can turn lazy loading off; a missing argument
            // keeps the current value, which is true by default.
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            // Example: a fragment already visible when its view is created loads here at once,
            // while one created with a false visible hint gets the placeholder and waits.
            if (getUserVisibleHint()&&!isInitialized) {
                isInitialized = true;
                this.savedInstanceState = savedInstanceState;
                onLazyLoad(savedInstanceState);
            } else {
                lazyContainer = new FrameLayout(getAppContext());
                lazyContainer
                        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                super.setContentView(lazyContainer);
            }
        } else {
            isInitialized = true;
            onLazyLoad(savedInstanceState);
        }
    }

    protected void onLazyLoad(Bundle savedInstanceState) {

    }


    protected void onDestroyLazyView() {

    }

    protected void onLazyStart() {

    }

    protected void onLazyStop() {

    }

    protected void onLazyResume() {

    }

    protected void onLazyPause() {

    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (isInitialized) {
            onDestroyLazyView();
        }
        // Reset so that a recreated view goes through lazy loading again.
        isInitialized = false;
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (isInitialized) {
            onLazyPause();
        }
    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        if (isInitialized) {
            onLazyResume();
        }
    }


    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        if (this.isInitialized && !this.isStarted && this.getUserVisibleHint()) {
            this.isStarted = true;
            this.onLazyStart();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        if (this.isInitialized && this.isStarted && this.getUserVisibleHint()) {
            this.isStarted = false;
            this.onLazyStop();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&!isInitialized&&getContentView()!=null) {
            isInitialized = true;
            // Passes the stored bundle, which is only assigned on the immediate-load path in
            // initView, so a deferred first load of a new fragment receives null.
            onLazyLoad(savedInstanceState);
            onLazyResume();
        }
        // Runs after a deferred load as well, so that first visible hint also triggers
        // onLazyStart; a false hint calls onLazyStop whenever the fragment is loaded.
        if (this.isInitialized && this.getContentView() != null) {
            if (isVisibleToUser) {
                this.isStarted = true;
                this.onLazyStart();
            } else {
                this.isStarted = false;
                this.onLazyStop();
            }
        }
    }
}
