/* Stand-in for the Baidu search SDK's WalkingRouteResult (the SDK is not served by any registry). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

    /** A null line means that an end could not be placed. */
    WalkingRouteResult(WalkingRouteLine line) {
        if (line == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            routeLines.add(line);
        }
    }

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
