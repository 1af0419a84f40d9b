package com.garmevex.huaxibeautiful.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the places of a POI search as markers. A tap on one of them calls onPoiClick with the
 * place's index in getPoiResult().getAllPoi(); the overlay must be the map's marker click listener.
 */
public class PoiOverlay extends OverlayManager {

    private static final String INDEX = "index";

    private PoiResult poiResult = null;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return options;
        }
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle extra = new Bundle();
            extra.putInt(INDEX, i);
            options.add(new MarkerOptions().position(pois.get(i).location)
                    .icon(BitmapDescriptorFactory.defaultMarker()).extraInfo(extra));
        }
        return options;
    }

    /**
     * Called when the marker of the place at this index is tapped; true marks the tap as handled.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (!overlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt(INDEX));
    }
}
