/*
 * Stand-in for the Baidu navigation SDK's BNRouteGuideManager (the SDK is not served by any
 * registry). It guides nothing: onCreate gives a plain empty view and keeps the navigation listener;
 * guidance ends (onNaviGuideEnd) when back is pressed, or when a test calls endGuidance().
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    /** A marker drawn over the guidance; the stand-in draws none. */
    public static class CustomizedLayerItem {

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType type,
                Drawable icon, int alignType) {
        }
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    private OnNavigationListener listener;

    private BNRouteGuideManager() {
    }

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        return new View(activity);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    /** Back ends guidance at once (the SDK would ask first). */
    public void onBackPressed(boolean isNeedAnim) {
        endGuidance();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
    }

    public void showCustomizedLayer(boolean show) {
    }

    public void resetEndNodeInNavi(BNRoutePlanNode node) {
    }

    /** Test hook (not in the SDK): ends the guidance, as arriving would; tells the listener once. */
    public void endGuidance() {
        OnNavigationListener ending = listener;
        listener = null;
        if (ending != null) {
            ending.onNaviGuideEnd();
        }
    }
}
