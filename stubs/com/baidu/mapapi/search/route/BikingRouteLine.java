/* Stand-in for the Baidu search SDK's BikingRouteLine (the SDK is not served by any registry): a straight route at 15 km/h. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class BikingRouteLine extends RouteLine {
    /** 15 km/h, in metres per second. */
    private static final double SPEED = 15 / 3.6;

    BikingRouteLine(RouteNode starting, RouteNode terminal) {
        super(starting, terminal, SPEED);
    }
}
