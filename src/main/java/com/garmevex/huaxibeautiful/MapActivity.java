/*
 * Map screen that shows the device's position and searches places by keyword in the configured
 * city, drawing the results as markers. onCreate starts a private LocationClient that reports
 * every 1000 ms to myLocationListener. It also creates a PoiSearch with this activity as its
 * result listener. onClick sends a search, and onGetPoiResult either redraws the map with the
 * results or toasts the suggested cities for an ambiguous keyword. onStart and onStop attach
 * locationListener to the shared LocationHelper.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;

/**
 * 地图
 */
public class MapActivity extends Activity implements View.OnClickListener, OnGetPoiSearchResultListener, HeaderListener {
    private CommonMenuHeader menuHeader;
    private Button queryButton;
    private EditText keyInput;
    PoiSearch poiSearch = null;
    LocationClient locationClient;
    public MyLocationListener myLocationListener = new MyLocationListener(this);
    private MyLocationConfiguration.LocationMode locationMode;
    MapView mapView;
    BaiduMap baiduMap;
    /**
     * Stays 0 in this class, so each search asks for the first page of results.
     */
    private int pageNum = 0;
    private LocationHelper locationHelper;
    boolean isFirstLocate = true;

    /**
     * Feeds the shared locationHelper; myLocationListener feeds this activity's own locationClient.
     */
    private BDLocationListener locationListener = new MapActivityLocationListener(this);

    /**
     * 初始化控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map);

        menuHeader = (CommonMenuHeader) findViewById(R.id.header);
        menuHeader.setListenner(this);
        menuHeader.setTitleView("电子地图");
        menuHeader.showIndicator();
        StatusBarHelper.setStatusBar(this, menuHeader, 0);

        queryButton = (Button) findViewById(R.id.btn_query);
        queryButton.setOnClickListener(this);
        keyInput = (EditText) findViewById(R.id.edt_key);
        // 定位初始化
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Looked up only after setContentView, and baiduMap is taken from it before the location
        // layer is enabled.
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        //初始化搜索模块，注册事件监听
        this.poiSearch = PoiSearch.newInstance();
        this.poiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The keyword is sent exactly as typed, with no trimming or empty check, to AppConfig.city.
     */
    @Override
    public void onClick(View v) {
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(AppConfig.city)
                .keyword(keyInput.getText().toString())
                .pageNum(pageNum));
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        locationClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // The map is released and the field nulled, so nothing may use mapView after this.
        mapView.onDestroy();
        mapView = null;
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only successful detail results produce a toast; any error is ignored.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this,
                    result.getName() + ": " + result.getAddress(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null or not-found result returns early and leaves the markers from the previous search
        // on the map.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clears old markers before drawing, and replaces the marker click listener with the
            // new overlay so taps refer to the current results.
            baiduMap.clear();
            PoiOverlay overlay = new PoiOverlayTapHandler(this,
                    baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);

            overlay.setData(result);
            overlay.addToMap();
            // Called after addToMap so the camera fits the markers just drawn.
            overlay.zoomToSpan();

        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // Every suggested city is followed by a comma; with cities X and Y the text reads
            // 在X,Y,找到结果.
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cast requires LocationApplication to be the app's Application class, otherwise it
        // throws ClassCastException.
        locationHelper = ((LocationApplication)getApplication()).locationHelper;
        locationHelper.registerListener(locationListener);
        LocationClientOption option = locationHelper.getDefaultLocationOption();
        locationHelper.setLocationOption(option);
        locationHelper.start();
    }

    @Override
    protected void onStop() {
        // Undoes the registration from onStart, keeping one registration per start/stop pair.
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }
}
