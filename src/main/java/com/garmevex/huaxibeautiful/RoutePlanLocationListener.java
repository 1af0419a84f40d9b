/*
 * Receives location fixes for RoutePlanningActivity and publishes the city, latitude and longitude
 * into AppConfig's static fields for other code to read. Null fixes and server-error fixes are
 * dropped at once. Network and criteria exceptions leave the stored position unchanged and show an
 * explanatory toast instead.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class RoutePlanLocationListener implements BDLocationListener {

    final RoutePlanningActivity activity;

    RoutePlanLocationListener(RoutePlanningActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location && location.getLocType() != BDLocation.TypeServerError) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            // Every other result with a position overwrites AppConfig; the network and criteria
            // exception types carry none.
            if (location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // These fields are overwritten on each accepted fix, so AppConfig holds the most
                // recent usable position.
                AppConfig.city = location.getCity();
                // Coordinates are stored as decimal strings; for example, latitude 30.66 becomes
                // "30.66".
                AppConfig.latitude = location.getLatitude() + "";
                AppConfig.longitude = location.getLongitude() + "";
            }
            // The city is logged for every fix that passed the first check, including exception
            // types where it was not stored.
            Log.d("FragmentHome", "getCity:" + location.getCity());
            // Success types append speed, satellite, altitude or operator details to sb, while
            // failure types show a toast to the user.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {

                ToastUtil.show(activity,"服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                ToastUtil.show(activity,"网络不同导致定位失败，请检查网络是否通畅");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                ToastUtil.show(activity,"无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
        }
    }
}
