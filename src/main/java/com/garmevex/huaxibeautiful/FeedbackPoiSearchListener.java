/*
 * Handles place-search results for FeedbackMapActivity. A detail result that has no error is shown
 * as a "name: address" toast. A list result replaces the map's markers with a new overlay, whose
 * taps request details, and zooms to fit the results. It also replaces the activity's place list.
 * An ambiguous keyword instead lists the suggested cities in a toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;

class FeedbackPoiSearchListener implements OnGetPoiSearchResultListener {
    final FeedbackMapActivity activity;
    FeedbackPoiSearchListener(FeedbackMapActivity activity){
        this.activity=activity;
    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        //获取Place详情页检索结果
        if (result.error == ERRORNO.NO_ERROR) {
            Toast.makeText(activity, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        //获取POI检索结果
        if (result == null
                || result.error == ERRORNO.RESULT_NOT_FOUND) {
            // A null result or a not-found result leaves the current markers and the current list
            // unchanged.
            return;
        }
        if (result.error == ERRORNO.NO_ERROR) {
            // The map is cleared first so that markers from an earlier search don't stay next to
            // the new ones. The overlay is also set as the map's marker-click listener.
            activity.baiduMap.clear();
            PoiOverlay overlay = new FeedbackMarkerClickListener(activity, activity.baiduMap);
            activity.baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
            // poiResults is replaced, not appended to. A current-location entry that the location
            // listener added earlier therefore drops out of the list.
            activity.poiResults = result.getAllPoi();
            int pageNum = result.getTotalPageNum();
            if (activity.poiResults != null)
                Log.d("FragmentHome", "listPoiInfo:" + activity.poiResults.size());
            Log.d("FragmentHome", ",pageNum:" + pageNum);
            activity.resultAdapter.setItems(activity.poiResults);
            activity.resultAdapter.notifyDataSetChanged();
        } else if (result.error == ERRORNO.AMBIGUOUS_KEYWORD) {
            //提示建议的城市列表
            String strInfo = "在";
            // Each suggested city is followed by a comma, between the fixed opening and closing
            // words, so the text ends with a comma before the closing words.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(activity, strInfo, Toast.LENGTH_LONG).show();
        }
    }

}
