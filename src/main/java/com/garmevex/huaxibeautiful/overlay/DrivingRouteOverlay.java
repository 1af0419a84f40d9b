package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * Shows a driving route: its line and its start and end markers.
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine routeLine = null;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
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
