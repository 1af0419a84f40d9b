/*
 * Feeds each location fix into the my-location layer of the route-planning map. On the first fix
 * only, it also animates the camera to that point.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class RoutePlanMapLocationListener implements BDLocationListener {

    final RoutePlanningActivity activity;

    public RoutePlanMapLocationListener(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // With no fix, or no map view on the activity, the method returns without touching the
        // map.
        if(location == null || activity.mapView == null){
            return;
        }
        // Accuracy comes from the fix's radius. Direction is always 100 and is not taken from the
        // fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        // firstLocation is cleared before the animation, so later fixes move only the marker and
        // leave the camera and the zoom of 18 as the user sets them.
        if (activity.firstLocation) {
            activity.firstLocation = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
}
