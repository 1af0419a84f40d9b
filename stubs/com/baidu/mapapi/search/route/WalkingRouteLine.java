/* Stand-in for the Baidu search SDK's WalkingRouteLine (the SDK is not served by any registry): a straight route at 5 km/h. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class WalkingRouteLine extends RouteLine {
    /** 5 km/h, in metres per second. */
    private static final double SPEED = 5 / 3.6;

    WalkingRouteLine(RouteNode starting, RouteNode terminal) {
        super(starting, terminal, SPEED);
    }
}
