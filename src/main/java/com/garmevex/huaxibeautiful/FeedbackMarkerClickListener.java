/*
 * A search-result overlay whose marker tap looks up the tapped place by index in the overlay's own
 * result. It then starts a detail search on the activity's poiSearch, using that place's uid.
 * Returning true marks the tap as handled.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;

class FeedbackMarkerClickListener extends PoiOverlay {
    final FeedbackMapActivity activity;

    public FeedbackMarkerClickListener(FeedbackMapActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public boolean onPoiClick(int i) {
        super.onPoiClick(i);
        PoiInfo info = getPoiResult().getAllPoi().get(i);
        activity.poiSearch.searchPoiDetail((new PoiDetailSearchOption())
                .poiUid(info.uid));
        return true;
    }
}
