/* Stand-in for the Baidu search SDK's BikingRouteResult (the SDK is not served by any registry). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<BikingRouteLine>();

    /** A null line means that an end could not be placed. */
    BikingRouteResult(BikingRouteLine line) {
        if (line == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            routeLines.add(line);
        }
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
