package com.garmevex.huaxibeautiful.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the map overlays. Subclasses say what to draw in getOverlayOptions(); addToMap draws it
 * and keeps what was drawn, so removeFromMap can take it off again and zoomToSpan can centre on it.
 * addToMap asks for the options again each time, so a redraw picks up changed icons.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    final BaiduMap baiduMap;
    final List<Overlay> overlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                overlayList.add(baiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        overlayList.clear();
    }

    /**
     * Centres the map on the middle of everything this overlay drew; does nothing before addToMap.
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (Overlay overlay : overlayList) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                points.addAll(((Polyline) overlay).getPoints());
            }
        }
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng point : points) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng((north + south) / 2, (east + west) / 2)));
    }

    /** Route overlays draw no popups, so a tap on their markers is left to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The options of a route: a start marker, an end marker (the default icon where the given one
     * is null) and one line through the way points of each step.
     */
    static List<OverlayOptions> routeOptions(RouteLine line, BitmapDescriptor startIcon,
            BitmapDescriptor endIcon) {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (line == null) {
            return options;
        }
        for (RouteStep step : line.getAllStep()) {
            if (step.getWayPoints() != null && step.getWayPoints().size() >= 2) {
                options.add(new PolylineOptions().points(step.getWayPoints()));
            }
        }
        if (line.getStarting() != null) {
            options.add(new MarkerOptions().position(line.getStarting().getLocation())
                    .icon(startIcon != null ? startIcon : BitmapDescriptorFactory.defaultMarker()));
        }
        if (line.getTerminal() != null) {
            options.add(new MarkerOptions().position(line.getTerminal().getLocation())
                    .icon(endIcon != null ? endIcon : BitmapDescriptorFactory.defaultMarker()));
        }
        return options;
    }
}
