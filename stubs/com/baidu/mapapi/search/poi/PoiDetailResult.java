/* Stand-in for the Baidu search SDK's PoiDetailResult (the SDK is not served by any registry): one place's details. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private final PoiInfo place;

    PoiDetailResult(PoiInfo place) {
        this.place = place;
        this.error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getName() {
        return place == null ? null : place.name;
    }

    public String getAddress() {
        return place == null ? null : place.address;
    }
}
