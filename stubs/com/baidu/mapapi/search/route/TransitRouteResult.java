/* Stand-in for the Baidu search SDK's TransitRouteResult (the SDK is not served by any registry). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

    /** A null line means that an end could not be placed. */
    TransitRouteResult(TransitRouteLine line) {
        if (line == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            routeLines.add(line);
        }
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
