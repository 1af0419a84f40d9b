/*
 * Receives location fixes from the Baidu location SDK for MapActivity. A fix that is not an error
 * type updates the shared AppConfig fields for city, latitude and longitude, with the coordinates
 * stored as strings. A text description of the fix is built up by type in a StringBuffer, and the
 * two exception types show toasts to the user.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

/**
 * 定位SDK监听函数
 */
class MapActivityLocationListener implements BDLocationListener {
    /**
     * Used as the Context for the toasts.
     */
    final MapActivity activity;

    MapActivityLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        // 167：服务端定位失败，不处理
        if (location == null || location.getLocType() == BDLocation.TypeServerError) {
            // Returning here skips the AppConfig update, so the last stored city and coordinates
            // stay in place.
            return;
        }
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        // City and coordinates are stored for every result with a position, i.e. not for the
        // network and criteria exception types.
        if (location.getLocType() != BDLocation.TypeNetWorkException && location.getLocType() != BDLocation.TypeCriteriaException) {
            AppConfig.city = location.getCity();
            // Appending "" turns each double into its decimal text; for example, 26.43 becomes
            // "26.43".
            AppConfig.latitude = location.getLatitude()+"";
            AppConfig.longitude = location.getLongitude()+"";
        }
        // Logged for every fix that passed the first check, including the exception types that
        // stored nothing.
        Log.d("FragmentHome", "getCity:" + location.getCity());
        // Only the GPS, network and offline types are successes; the two exception types show a
        // toast to the user.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
            // Only the GPS branch appends speed, satellite count and altitude.
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            // 运营商信息
            sb.append("\noperationers : ");
            // Operator information is appended only for network fixes.
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            // Offline results have already updated AppConfig above, like the other successful
            // types.
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            ToastUtil.show(activity, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            ToastUtil.show(activity, "网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            ToastUtil.show(activity, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

        }
    }

}
