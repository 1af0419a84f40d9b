/*
 * Biking route overlay for RoutePlanningActivity. It supplies the app's start and end markers when
 * the activity's customStartIcon flag is set.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.garmevex.huaxibeautiful.overlay.BikingRouteOverlay;

class RoutePlanBikingOverlay extends BikingRouteOverlay {

    final RoutePlanningActivity activity;

    public RoutePlanBikingOverlay(RoutePlanningActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public BitmapDescriptor getStartIcon() {
        if (activity.customStartIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }
        // With the flag clear, null is returned and no custom start icon is supplied.
        return null;
    }

    @Override
    public BitmapDescriptor getEndIcon() {
        // The end icon is gated by the same customStartIcon flag, so both markers switch together.
        if (activity.customStartIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
        return null;
    }
}
