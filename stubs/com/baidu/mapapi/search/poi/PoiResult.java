/* Stand-in for the Baidu search SDK's PoiResult (the SDK is not served by any registry): the places found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;
    private final List<CityInfo> suggestCities;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi, List<CityInfo> suggestCities) {
        this.error = error;
        this.allPoi = allPoi;
        this.suggestCities = suggestCities;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** The cities that hold the keyword when the city searched does not (AMBIGUOUS_KEYWORD). */
    public List<CityInfo> getSuggestCityList() {
        return suggestCities;
    }

    /** All matches fit on one page. */
    public int getTotalPageNum() {
        return allPoi.isEmpty() ? 0 : 1;
    }
}
