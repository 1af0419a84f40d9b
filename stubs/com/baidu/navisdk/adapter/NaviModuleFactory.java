/*
 * Stand-in for the Baidu navigation SDK's NaviModuleFactory (the SDK is not served by any registry).
 * The common module it gives passes everything to the BNRouteGuideManager stand-in, so
 * BNRouteGuideManager.getInstance().endGuidance() ends either kind of guidance.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class NaviModuleFactory {
    private static final NaviModuleManager MANAGER = new NaviModuleManager();

    public static NaviModuleManager getNaviModuleManager() {
        return MANAGER;
    }

    public static class NaviModuleManager {

        /**
         * This stub ignores moduleType and style, so every call builds a new module that forwards
         * each lifecycle call to BNRouteGuideManager; the SDK picks the module by moduleType.
         */
        public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity, int style,
                BNRouteGuideManager.OnNavigationListener listener) {
            return new GuideModule(activity, listener);
        }
    }

    private static class GuideModule implements BaiduNaviCommonModule {
        private final Activity activity;
        private final BNRouteGuideManager.OnNavigationListener listener;
        private View view;

        GuideModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onCreate() {
            view = BNRouteGuideManager.getInstance().onCreate(activity, listener);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void onResume() {
            BNRouteGuideManager.getInstance().onResume();
        }

        @Override
        public void onPause() {
            BNRouteGuideManager.getInstance().onPause();
        }

        @Override
        public void onStop() {
            BNRouteGuideManager.getInstance().onStop();
        }

        @Override
        public void onDestroy() {
            BNRouteGuideManager.getInstance().onDestroy();
        }

        @Override
        public void onBackPressed(boolean isNeedAnim) {
            BNRouteGuideManager.getInstance().onBackPressed(isNeedAnim);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }
}
