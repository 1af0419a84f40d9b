/*
 * Feeds each Baidu location fix into the map of MapActivity as the my-location data. On the first
 * fix only, it also centres the map there at zoom level 18.
 */
package com.garmevex.huaxibeautiful;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位SDK监听函数
 */
public class MyLocationListener implements BDLocationListener {
    final MapActivity activity;

    public MyLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || activity.mapView == null) {
            return;
        }
        // Accuracy comes from the fix radius, while the direction is fixed at 100 instead of being
        // taken from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        // isFirstLocate is shared with MapActivity. Clearing it here means later fixes update only
        // the location data, not the camera.
        if (activity.isFirstLocate) {
            activity.isFirstLocate = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            // animateMapStatus moves the camera with an animation instead of jumping.
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

}
