/*
 * Location listener for WeatherActivity that turns a position fix into a "longitude,latitude"
 * string and asks the activity to fetch weather for it. It does this only while no weather items
 * are loaded.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class WeatherLocationListener implements BDLocationListener {
    final WeatherActivity activity;

    WeatherLocationListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        //Receive Location
        if (location == null) {
            // A null fix is ignored and leaves the loading dialog open.
            return;
        }
        // A fix of type TypeServerError is dropped without requesting weather; the dialog closes.
        if (location.getLocType() == BDLocation.TypeServerError) {
            activity.loadingDialog.dismiss();
            return;
        }
        // Longitude comes first, so a fix at 104.06, 30.67 becomes "104.06,30.67".
        StringBuffer sb = new StringBuffer();
        sb.append(location.getLongitude());
        sb.append(",");
        sb.append(location.getLatitude());
        // Fetching only when the list is null or empty keeps repeated fixes from sending more
        // requests once data has arrived.
        if (activity.weatherItems == null || activity.weatherItems.size() < 1) {
            activity.fetchWeather(sb.toString());
        }
        Log.d("WeatherActivity", "调用了定位：" + sb.toString());
    }
}
