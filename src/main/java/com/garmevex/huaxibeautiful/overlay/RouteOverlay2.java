package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The transit route overlay under the name RouteStartEndOverlay extends; subclasses override
 * getStartMarker and getTerminalMarker.
 */
public class RouteOverlay2 extends TransitRouteOverlay {

    public RouteOverlay2(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
