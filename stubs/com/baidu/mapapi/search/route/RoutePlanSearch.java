/*
 * Stand-in for the Baidu search SDK's RoutePlanSearch (the SDK is not served by any registry). It
 * places both ends (a point as it is, a place name through the data file that POI search reads) and
 * answers the listener on the main thread with one straight route line (see RouteLine), or with
 * RESULT_NOT_FOUND when an end cannot be placed.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.poi.Places;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        RouteNode start = place(option.from, null);
        RouteNode end = place(option.to, null);
        final DrivingRouteResult result = new DrivingRouteResult(
                start == null || end == null ? null : new DrivingRouteLine(start, end));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        RouteNode start = place(option.from, option.city);
        RouteNode end = place(option.to, option.city);
        final TransitRouteResult result = new TransitRouteResult(
                start == null || end == null ? null : new TransitRouteLine(start, end));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        RouteNode start = place(option.from, null);
        RouteNode end = place(option.to, null);
        final WalkingRouteResult result = new WalkingRouteResult(
                start == null || end == null ? null : new WalkingRouteLine(start, end));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        RouteNode start = place(option.from, null);
        RouteNode end = place(option.to, null);
        final BikingRouteResult result = new BikingRouteResult(
                start == null || end == null ? null : new BikingRouteLine(start, end));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** A node named without a city is looked up in the option's city (transit gives one). */
    private static RouteNode place(PlanNode node, String optionCity) {
        if (node == null) {
            return null;
        }
        if (node.location != null) {
            return new RouteNode(null, node.location);
        }
        PoiInfo found = Places.find(node.city != null ? node.city : optionCity, node.placeName);
        return found == null ? null : new RouteNode(found.name, found.location);
    }

    private void post(final Runnable answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    answer.run();
                }
            }
        });
    }
}
