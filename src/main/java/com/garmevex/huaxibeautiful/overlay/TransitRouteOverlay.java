package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/**
 * Shows a transit route: its line and its start and end markers.
 */
public class TransitRouteOverlay extends OverlayManager {

    private TransitRouteLine routeLine = null;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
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
