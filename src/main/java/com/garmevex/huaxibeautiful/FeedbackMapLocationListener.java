/*
 * Feeds each location fix from the location SDK into FeedbackMapActivity's map. Every fix moves
 * the my-location marker. The first fix after the activity sets isLocating also animates the
 * camera to that point at zoom 18.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class FeedbackMapLocationListener implements BDLocationListener {
    final FeedbackMapActivity activity;
    public FeedbackMapLocationListener(FeedbackMapActivity activity){
        this.activity=activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置

        if (location == null || activity.mapView == null) {
            return;
        }

        // The accuracy circle uses the fix's radius, while the heading is fixed at 100 rather than
        // read from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        activity.baiduMap.setMyLocationData(locData);
        if (activity.isLocating) {
            // The flag is cleared before animating, so only one fix per isLocating request
            // recenters the map; later fixes only move the marker.
            activity.isLocating = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }


}
