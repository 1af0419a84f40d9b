/*
 * Transit route overlay for RoutePlanningActivity that swaps in custom start and end marker images
 * when the activity's customStartIcon flag is set.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.garmevex.huaxibeautiful.overlay.TransitRouteOverlay;

class RouteStartEndOverlay extends TransitRouteOverlay {
    final RoutePlanningActivity activity;
    public RouteStartEndOverlay(RoutePlanningActivity activity,BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // The flag is read on each call, so changing it affects overlays drawn after that. When
        // the flag is off, null is returned.
        if (activity.customStartIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // The end marker also depends on customStartIcon, so one flag switches both markers
        // together.
        if (activity.customStartIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
        return null;
    }
}
