/*
 * Receives location fixes for EventHandleActivity. While its autoLocate flag is set, it copies the
 * first usable fix's latitude, longitude and location description into the global AppConfig
 * fields.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.garmevex.huaxibeautiful.util.AppConfig;

class LocationUpdateListener implements BDLocationListener {
    final EventHandleActivity activity;

    LocationUpdateListener(EventHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes and server-error fixes are skipped entirely, without logging.
        if((location != null) && (location.getLocType() != BDLocation.TypeServerError)) {
            if((this.activity.autoLocate) && (location.getLocationDescribe() != null)) {
                AppConfig.latitude = location.getLatitude() + "";
                AppConfig.longitude = location.getLongitude() + "";
                AppConfig.address = location.getLocationDescribe();
                // Clearing the flag makes this a one-shot capture; later fixes are only logged.
                this.activity.autoLocate = false;
            }

            Log.d("MainActivity", "latitude:" + AppConfig.latitude + ",lontitude:" + AppConfig.longitude + ",address:" + AppConfig.address);
        }
    }
}
