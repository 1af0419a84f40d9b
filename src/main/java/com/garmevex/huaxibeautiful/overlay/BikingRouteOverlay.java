package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.List;

/**
 * Shows a biking route: its line and its start and end markers.
 */
public class BikingRouteOverlay extends OverlayManager {

    private BikingRouteLine routeLine = null;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine line) {
        this.routeLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        return routeOptions(routeLine, getStartIcon(), getEndIcon());
    }

    /**
     * The start marker's icon; null gives the default one.
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * The end marker's icon; null gives the default one.
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }
}
