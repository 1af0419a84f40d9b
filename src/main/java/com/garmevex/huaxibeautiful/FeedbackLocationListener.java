/*
 * Receives location fixes for FeedbackMapActivity. A null fix or a server-error fix returns at
 * once. Other fixes store the city and coordinates in AppConfig, except the two exception types.
 * The first fix with a non-empty city adds the current address to the activity's place list. The
 * fix type then either appends diagnostic details to a local buffer or shows a toast explaining a
 * failure.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class FeedbackLocationListener implements BDLocationListener {
    final FeedbackMapActivity activity;
    FeedbackLocationListener(FeedbackMapActivity activity){
        this.activity=activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {

        //Receive Location
        if (location == null || location.getLocType() == BDLocation.TypeServerError) {
            return;
        }
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        // City and coordinates go to AppConfig on every fix with a position, even when the city is
        // null; the two exception types carry none. Coordinates are stored as text, e.g. 26.41
        // becomes "26.41".
        if (location.getLocType() != BDLocation.TypeNetWorkException
                && location.getLocType() != BDLocation.TypeCriteriaException) {
            AppConfig.city=location.getCity();
            AppConfig.latitude=location.getLatitude() + "";
            AppConfig.longitude=location.getLongitude() + "";
        }
        if (location.getCity() != null && !location.getCity().equals("")) {
            /**
             * 首次定位成功时，将当前位置加入列表
             */
            if (activity.isFirstLocate) {
                // Clearing isFirstLocate before the entry is added means later fixes never add the
                // current address a second time.
                activity.isFirstLocate = false;
                PoiInfo info = new PoiInfo();
                // The entry has the same shape as a search result: a name from the fix's address
                // string and a LatLng from its coordinates. A tap on the list can therefore read
                // it back like any other place.
                info.name = location.getAddrStr();
                info.location = new LatLng(location.getLatitude(), location.getLongitude());
                activity.poiResults.add(info);
                activity.resultAdapter.setItems(activity.poiResults);
                activity.resultAdapter.notifyDataSetChanged();
            }
        }
        Log.d("FragmentHome", "getCity:" + location.getCity());

        // GPS, network and offline fixes only append speed, satellite count, altitude or operator
        // details to the buffer. The network and criteria exceptions show explanatory toasts
        // instead.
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
