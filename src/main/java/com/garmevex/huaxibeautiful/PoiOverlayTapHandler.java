/*
 * Map overlay of POI search results. A tap looks up the tapped POI by index and starts a detail
 * search for its uid through the poiSearch of MapActivity.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;

class PoiOverlayTapHandler extends PoiOverlay {

    final MapActivity activity;

    public PoiOverlayTapHandler(MapActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public boolean onPoiClick(int index) {
        super.onPoiClick(index);
        PoiInfo poi = getPoiResult().getAllPoi().get(index);
        activity.poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));

        // Returning true reports the tap as handled.
        return true;
    }
}
