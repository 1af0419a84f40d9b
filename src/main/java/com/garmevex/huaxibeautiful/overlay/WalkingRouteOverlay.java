package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * Shows a walking route: its line and its start and end markers.
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine routeLine = null;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.routeLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        return routeOptions(routeLine, getStartMarker(), getTerminalMarker());
    }

    /**
     * The start marker's icon; null gives the default one.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * The end marker's icon; null gives the default one.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
