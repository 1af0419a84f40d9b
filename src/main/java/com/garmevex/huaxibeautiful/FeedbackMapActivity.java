/*
 * Shows a map with the device's position and lets the user search for places by keyword in the
 * configured city, listing the results under the map. onCreate initializes the map SDK and builds
 * the views. It then starts a private LocationClient that reports to locationListener every 1000
 * ms, and creates a PoiSearch whose results go to poiSearchListener. The list shows poiResults
 * through resultAdapter. Separately, onStart and onStop register and unregister locationCallback
 * on the application-wide LocationHelper, so that listener is attached only between those two
 * calls.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garmevex.huaxibeautiful.adapter.MapPoiAdapter;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMapActivity extends Activity implements View.OnClickListener, HeaderListener {
    private EditText keyInput;
    private Button queryButton;
    private CommonMenuHeader menuHeader;
    MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient;

    /**
     * Registered on the private locationClient in onCreate, unlike locationCallback, which goes to
     * the shared LocationHelper in onStart.
     */
    public FeedbackMapLocationListener locationListener = new FeedbackMapLocationListener(this);
    private MyLocationConfiguration.LocationMode locationMode;
    private ListView listView;
    private ArrayAdapter adapter = null;
    MapPoiAdapter resultAdapter = null;
    /**
     * Replaced by a new list in onCreate just before resultAdapter is built around it.
     */
    List poiResults = new ArrayList<>();
    boolean isFirstLocate = true;
    boolean isLocating = true;
    PoiSearch poiSearch;
    private LocationHelper locationHelper;

    private OnGetPoiSearchResultListener poiSearchListener = new FeedbackPoiSearchListener(this);

    private BDLocationListener locationCallback = new FeedbackLocationListener(this);

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout; it routes
     * the header's left button to onLeftClick and the query button to onClick.
     */
    private void initViews() {
        menuHeader = (CommonMenuHeader) findViewById(R.id.header);
        menuHeader.setListenner(this);
        menuHeader.setTitleView("定位");
        menuHeader.showIndicator();
        StatusBarHelper.setStatusBar(this, menuHeader, 0);

        mapView = (MapView) findViewById(R.id.bmapView);


        listView = (ListView) findViewById(R.id.lv_list);
        keyInput = (EditText) findViewById(R.id.edt_key);
        queryButton = (Button) findViewById(R.id.btn_query);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        String searchKey = keyInput.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text counts as empty and shows a toast
        // instead of searching.
        if (!searchKey.equals("")) {
            // poiSearch is created in onCreate, so a click relies on onCreate having run; results
            // arrive through poiSearchListener, not here. The search is limited to AppConfig.city,
            // and asks for the first page (0).
            poiSearch.searchInCity(new PoiCitySearchOption()
                    .city(AppConfig.city)
                    .keyword(searchKey)
                    .pageNum(0));
        } else {
            ToastUtil.show(this, "请输入关键字");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the map SDK is initialized before the layout's MapView is
        // inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_feedbackmap);

        // Must precede mapView.getMap below, because initViews is what assigns mapView.
        initViews();

        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Scan span is in milliseconds, so a fix is requested about once a second until
        // locationClient.stop in onDestroy.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();


        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        poiResults = new ArrayList<>();
        resultAdapter = new MapPoiAdapter(this, poiResults);
        listView.setAdapter(resultAdapter);
        // Taps on a result row are handled by FeedbackMapItemClickListener, which is given this
        // activity.
        listView.setOnItemClickListener(new FeedbackMapItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        locationClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // The map is released and the field nulled, so nothing may use mapView after this point.
        mapView.onDestroy();
        mapView = null;
        // Releases the search instance; the listener set in onCreate gets nothing afterwards.
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cast requires LocationApplication to be the app's Application class, otherwise it
        // throws ClassCastException.
        locationHelper = ((LocationApplication)getApplication()).locationHelper;
        locationHelper.registerListener(locationCallback);
        // The helper is reset to its default options on every start.
        LocationClientOption option = locationHelper.getDefaultLocationOption();
        locationHelper.setLocationOption(option);
        locationHelper.start();
    }

    @Override
    protected void onStop() {
        // Undoes the registration from onStart, keeping one registration per start/stop pair.
        locationHelper.unregisterListener(locationCallback);
        locationHelper.stop();
        super.onStop();
    }
}
