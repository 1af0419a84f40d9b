/* Stand-in for the Baidu search SDK's DrivingRouteLine (the SDK is not served by any registry): a straight route at 30 km/h. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class DrivingRouteLine extends RouteLine {
    /** 30 km/h, in metres per second. */
    private static final double SPEED = 30 / 3.6;

    DrivingRouteLine(RouteNode starting, RouteNode terminal) {
        super(starting, terminal, SPEED);
    }
}
