/*
 * POI result overlay for RoutePlanningActivity that turns a tap on a marker into a detail search
 * for that POI, using the activity's poiSearch.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;

class PoiOverlayTap extends PoiOverlay {
    final RoutePlanningActivity activity;
    public PoiOverlayTap(RoutePlanningActivity activity,BaiduMap baiduMap) {
    	
    	
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public boolean onPoiClick(int index) {
    	super.onPoiClick(index);
		// The index refers to the list in the overlay's current POI result, so the result must be
		// set before markers can be tapped.
		PoiInfo info=getPoiResult().getAllPoi().get(index);
    	
    	PoiDetailSearchOption option = new PoiDetailSearchOption().poiUid(info.uid);
    	// Only the POI uid is sent, and the detail arrives through whatever listener is attached
    	// to poiSearch.
    	activity.poiSearch.searchPoiDetail(option);
        // Returning true marks the tap as handled.
        return true;
    }
}
