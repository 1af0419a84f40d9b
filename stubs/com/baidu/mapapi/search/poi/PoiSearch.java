/*
 * Stand-in for the Baidu search SDK's PoiSearch (the SDK is not served by any registry). It looks the
 * keyword up in the data file read by Places and answers the listener on the main thread:
 * NO_ERROR with the places of the city whose name or address holds the keyword; AMBIGUOUS_KEYWORD
 * with the other cities when only they hold it; RESULT_NOT_FOUND when none does. All matches come on
 * one page, so the page number asked for is not applied. Details are looked up by uid.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        Set<String> otherCities = new LinkedHashSet<String>();
        if (option.keyword != null) {
            for (PoiInfo place : Places.all()) {
                if (!Places.matches(place, option.keyword)) {
                    continue;
                }
                if (Places.sameCity(place.city, option.city)) {
                    found.add(place);
                } else {
                    otherCities.add(place.city);
                }
            }
        }
        List<CityInfo> suggestions = new ArrayList<CityInfo>();
        SearchResult.ERRORNO error = SearchResult.ERRORNO.NO_ERROR;
        if (found.isEmpty()) {
            error = otherCities.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                    : SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (String city : otherCities) {
                CityInfo info = new CityInfo();
                info.city = city;
                suggestions.add(info);
            }
        }
        final PoiResult result = new PoiResult(error, found, suggestions);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo match = null;
        for (PoiInfo place : Places.all()) {
            if (place.uid.equals(option.poiUid)) {
                match = place;
            }
        }
        final PoiDetailResult result = new PoiDetailResult(match);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
