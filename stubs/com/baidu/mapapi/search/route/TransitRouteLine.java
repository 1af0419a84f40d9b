/* Stand-in for the Baidu search SDK's TransitRouteLine (the SDK is not served by any registry): a straight route at 20 km/h. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class TransitRouteLine extends RouteLine {
    /** 20 km/h, in metres per second. */
    private static final double SPEED = 20 / 3.6;

    TransitRouteLine(RouteNode starting, RouteNode terminal) {
        super(starting, terminal, SPEED);
    }
}
