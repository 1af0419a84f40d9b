/*
 * Shows the route from the device's current position to one event's location, and can hand both
 * points to turn-by-turn navigation. The event comes in as an EventInfo under the "data" extra,
 * and the current position is read from the AppConfig latitude/longitude strings. Picking a mode
 * in the segmented group calls searchButtonProcess, which starts an asynchronous drive, transit or
 * walk search. The matching on*RouteResult callback then draws the first route line and fills the
 * time and distance texts. The navi and start buttons call launchNavigation once prepareNaviDir
 * and initNaviSdk have set up the navigation engine in onCreate.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.overlay.BikingRouteOverlay;
import com.garmevex.huaxibeautiful.overlay.DrivingRouteOverlay;
import com.garmevex.huaxibeautiful.overlay.OverlayManager;
import com.garmevex.huaxibeautiful.overlay.PoiOverlay;
import com.garmevex.huaxibeautiful.overlay.TransitRouteOverlay;
import com.garmevex.huaxibeautiful.overlay.WalkingRouteOverlay;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.SegmentedGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoutePlanningActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, BaiduMap.OnMapClickListener,View.OnClickListener,OnGetPoiSearchResultListener,
		OnGetRoutePlanResultListener{

    /**
     * onCreate adds every instance to this static list, and onDestroy removes it.
     */
    public static List<Activity> activityStack = new LinkedList<Activity>();
    
    LocationClient locationClient;
    
    /**
     * Set to -1 by each route callback that draws a result.
     */
    int selectedIndex = -1;
    /**
     * Holds the first line of the last successful route result; searchButtonProcess sets it to
     * null before each new search.
     */
    RouteLine currentRouteLine = null;
    /**
     * Holds the overlay of the last drawn route; changeRouteIcon redraws it. A POI result does not
     * replace it.
     */
    OverlayManager currentOverlay = null;
    /**
     * Flipped by changeRouteIcon each time a drawn route exists.
     */
    boolean customStartIcon = false;

   
	private Button naviButton,startButton,searchButton,clearButton;
	
	private TextView timeText,infoText,moreText;
	
	private EditText addressEdit;
	
	private LocationHelper locationHelper;

	private TextView statusText = null;
	
	private EventInfo routeData;
	MapView mapView = null;
	BaiduMap baiduMap = null;

	// 搜索
	RoutePlanSearch routeSearch = null;
    /**
     * Created as a field initialiser with this activity, so it already exists when onCreate
     * registers it with locationClient.
     */
    public RoutePlanMapLocationListener locationListener = new RoutePlanMapLocationListener(this);
	

	PoiSearch poiSearch = null; // 搜索模块，也可去掉地图模块独立使用
	/**
	 * Holds the checked radio id and stays 0 until a mode is picked; onClick treats 0 as "run a
	 * keyword POI search instead of a route search".
	 */
	private int searchType = 0;
	/**
	 * Never changed in this class, so every POI search asks for page 0.
	 */
	private int pageNum =0;
	boolean firstLocation = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    activityStack.add(this);
		setContentView(R.layout.activity_routeplanning);
		
		// The activity needs this extra: later code reads the event's address and its
		// "latitude;longitude" string from routeData, so a missing bundle or value fails here or
		// later.
		Bundle data = getIntent().getExtras();
		routeData = (EventInfo) data.getSerializable("data");
		
		addressEdit = (EditText)findViewById(R.id.edt_address);
		// Pre-filled with the event address; searchButtonProcess only searches by typed place name
		// once the text differs from this value.
		addressEdit.setText(routeData.getAddress());
		
		clearButton = (Button)findViewById(R.id.btn_clear);
		searchButton = (Button)findViewById(R.id.btn_search);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		timeText = (TextView)findViewById(R.id.tv_time);
		infoText = (TextView)findViewById(R.id.tv_info);
		moreText = (TextView)findViewById(R.id.tv_more);

		naviButton = (Button)findViewById(R.id.btn_navi);
		startButton = (Button)findViewById(R.id.btn_start);
		
		naviButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		SegmentedGroup segmented = (SegmentedGroup) findViewById(R.id.segmented);
		segmented.setTintColor(getResources().getColor(
				R.color.radio_button_selected_color));
		segmented.setOnCheckedChangeListener(this);

		// 地图初始化
		mapView = (MapView) findViewById(R.id.map);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asks for bd09ll coordinates, the coordinate system the Baidu map uses.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a new fix every 1000 ms rather than a single one.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
		
		
		baiduMap.setOnMapClickListener(this);
		// 初始化搜索模块，注册搜索事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        
        BNOuterLogUtil.setLogSwitcher(true);
        // 初始化导航引擎
        if (prepareNaviDir()) {
			initNaviSdk();
        }
	}
	
	/**
	 * 生命周期 销毁
	 */
	@Override
	protected void onDestroy() {
		// Stops the location client and destroys both search modules before the map view is
		// destroyed, then removes the activity from activityStack.
		activityStack.remove(this);
		locationClient.stop();
		poiSearch.destroy();
		routeSearch.destroy();
		
		mapView.onDestroy();
		super.onDestroy();
	}

    private void launchNavigation(BNRoutePlanNode.CoordinateType coord) {
        // An empty longitude string means no fix has been stored yet, so the toast is shown
        // instead.
        if (!AppConfig.longitude.equals("")) {

            // The event string is "latitude;longitude". BNRoutePlanNode takes longitude first, so
            // index 1 is passed before index 0. For example, "30.66;104.06" gives an end node with
            // longitude 104.06 and latitude 30.66.
            String eventLatLng[] = routeData.getLatLng().split(";");
            Log.d("MainActivity", "sNode latitude:" + AppConfig.latitude + ",lontitude:"
                    + AppConfig.longitude + ",address:" + AppConfig.address);
            Log.d("MainActivity", "eNode latitude:" + eventLatLng[0] + ",lontitude:"
                    + eventLatLng[1] + ",address:"+routeData.getAddress());
            BNRoutePlanNode sNode = new BNRoutePlanNode(Double.parseDouble(AppConfig.longitude),
                    Double.parseDouble(AppConfig.latitude), AppConfig.address,
                    null, coord);
            BNRoutePlanNode eNode = new BNRoutePlanNode(Double.parseDouble(eventLatLng[1]),
                    Double.parseDouble(eventLatLng[0]), routeData.getAddress(),
                    null, coord);
            if (sNode != null && eNode != null) {
                List<BNRoutePlanNode> list = new ArrayList();
                list.add(sNode);
                list.add(eNode);
                // 开始规划路线
                BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new RoutePlanResultListener(this,sNode));
            }
        } else {
            ToastUtil.show(this,"定位失败,请重试！");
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
	protected void onStart() {
		super.onStart();

		// The shared LocationHelper comes from the application. Registering it here and
		// unregistering it in onStop means the callback only receives fixes while the screen is
		// visible.
		locationHelper = ((LocationApplication) getApplication()).locationHelper;
		locationHelper.registerListener(locationCallback);
		locationHelper.setLocationOption(locationHelper.getDefaultLocationOption());
		locationHelper.start();
	}

	@Override
	protected void onStop() {
		locationHelper.unregisterListener(locationCallback);
		locationHelper.stop();
		super.onStop();
	}
	
	private BDLocationListener locationCallback = new RoutePlanLocationListener(this);
	
	
    private String naviDir = null;

    String naviInitInfo = null;

	/**
	 * Sets naviDir to the external storage root as a side effect, and initNaviSdk reads it, so
	 * this must run first. It returns false when storage is not mounted, leaving naviDir null.
	 */
	private boolean prepareNaviDir() {
		boolean success = false;
		naviDir = getSdcardPath();
		if (naviDir != null) {
			File file = new File(naviDir, "BNSDKSimpleDemo");
			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			success = true;
		}
		return success;
	}
	private void initNaviSdk(){
        // Uses the same folder name that prepareNaviDir creates. naviHandler is a field
        // initialiser, so it is already set when onCreate reaches this call.
        BaiduNaviManager.getInstance().init(this, naviDir, "BNSDKSimpleDemo", new RoutePlanNaviInitListener(this), null, naviHandler, null);
	}
	
    private Handler naviHandler = new RoutePlanHandler(this);

    /**
     * TTS播报状态监听
     */
    private BaiduNaviManager.TTSPlayStateListener ttsStateListener = new RoutePlanTtsStateListener(this);
	/**
	 * TTS播报回调
	 */
	private BNOuterTTSPlayerCallback ttsPlayerCallback = new RoutePlanTtsPlayerCallback(this);

    /**
     * 获取SD卡根目录，未挂载时返回null
     * @return
     */
	private String getSdcardPath() {
		// Stays null unless the storage state is MEDIA_MOUNTED; callers use that null to skip
		// navigation setup.
		String sdcardPath = null;
		boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * Set navi settings
	 */
	final void setNaviSettings() {
		BNaviSettingManager.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);
	}

	public void changeRouteIcon(View v) {
		// Does nothing until a route result has been drawn.
		if (currentOverlay == null) {
			return;
		}
		Button button = (Button) v;
		// The label shows the option the next press will select, so it is set from the value
		// before the flip.
		if (customStartIcon) {
			button.setText("自定义起终点图标");
		} else {
			button.setText("系统起终点图标");
		}
		customStartIcon = !customStartIcon;
		// Removes the overlay and adds it back so it is drawn again after customStartIcon changes.
		currentOverlay.removeFromMap();
		currentOverlay.addToMap();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the id so a later press of the search button repeats this mode's search.
		searchType = checkedId;
		searchButtonProcess(checkedId);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_clear:

			addressEdit.setText("");
			
		break;
		case R.id.btn_search:

			
			// With no mode picked, the typed text is searched as a keyword within AppConfig.city,
			// and the results arrive in onGetPoiResult.
			if(searchType == 0){
				poiSearch.searchInCity((new PoiCitySearchOption())
						.city(AppConfig.city)
						.keyword(addressEdit.getText().toString())
		                .pageNum(pageNum));
			}else{
				searchButtonProcess(searchType);
			}

		break;
		case R.id.btn_start:
		// Both buttons fall through to the same launch, which passes WGS84 as the coordinate type
		// for both nodes.
		case R.id.btn_navi:
            if(BaiduNaviManager.isNaviInited()){
                launchNavigation(BNRoutePlanNode.CoordinateType.WGS84);
            } else {
            	ToastUtil.show(this, "导航初始化失败");
            }
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
		
		// Any error, including an ambiguous address, shows the toast, but only a NO_ERROR result
		// goes on to be drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedIndex = -1;
			// Only the first of the returned route lines is used.
			currentRouteLine = result.getRouteLines().get(0);
			BikingRouteOverlay overlay = new RoutePlanBikingOverlay(this,
					baiduMap);
			currentOverlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The failure text is set here, but a later success in the same screen replaces it.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show(this, "抱歉，未找到结果");
			timeText.setText("路线规划失败");
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedIndex = -1;
			// Replaces currentOverlay and the marker click listener, so taps on markers go to this
			// route's overlay.
			currentRouteLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new RoutePlanDrivingOverlay(this,
					baiduMap);
			currentOverlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

			List<DrivingRouteLine> list = result.getRouteLines();
			if (list != null && list.size() > 0) {
				// Duration is in seconds and is cut down by integer division, so 1559 s shows 25
				// minutes. Distance in metres is divided as a double, so 12345 m shows 12.345 km.
				int time = list.get(0).getDuration() / 60;
				double distance = (double)list.get(0).getDistance() / 1000;
				timeText.setText("预计耗时" + time + "分钟");
				infoText.setText("全程" + distance + "公里");
			}

		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Only reports failure; nothing is drawn for a detail result.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show(this, "抱歉，未找到结果");
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {

		// A null result and RESULT_NOT_FOUND both end here. Error codes not handled below end
		// silently.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			ToastUtil.show(this, "抱歉，未找到结果");
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clears the map first, which wipes any drawn route. currentOverlay still refers to
			// that route afterwards.
			baiduMap.clear();
			PoiOverlay overlay = new PoiOverlayTap(this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			ToastUtil.show(this, strInfo);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show(this, "抱歉，未找到结果");
			timeText.setText("路线规划失败");
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedIndex = -1;
			currentRouteLine = result.getRouteLines().get(0);
			// Same flow as the driving callback: first line drawn, marker taps sent to this
			// overlay, time and distance shown.
			TransitRouteOverlay overlay = new RouteStartEndOverlay(this,baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			currentOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			List<TransitRouteLine> list = result.getRouteLines();
			if (list != null && list.size() > 0) {
				int time = list.get(0).getDuration() / 60;
				double distance = (double)list.get(0).getDistance() / 1000;
				timeText.setText("预计耗时" + time + "分钟");
				infoText.setText("全程" + distance + "公里");
			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show(this, "抱歉，未找到结果");
			timeText.setText("路线规划失败");
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedIndex = -1;
			currentRouteLine = result.getRouteLines().get(0);
			// Same flow as the transit callback, for walking.
			WalkingRouteOverlay overlay = new WalkingStartEndOverlay(this,baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			currentOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			List<WalkingRouteLine> list = result.getRouteLines();
			if(list != null && list.size() > 0){
				int time = list.get(0).getDuration() / 60;
				double distance = (double)list.get(0).getDistance() / 1000;
				timeText.setText("预计耗时" + time + "分钟");
				infoText.setText("全程" + distance + "公里");
			}
		}
		
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A tap on empty map closes any open info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves POI taps unhandled by this activity.
		return false;
	}
	
	
	public void searchButtonProcess(int checkedId) {
		// 重置浏览节点的路线数据
		currentRouteLine = null;
		baiduMap.clear();
		
		// Only latitude is checked here, while launchNavigation checks longitude. Both come from
		// AppConfig as strings, and empty means no fix yet.
		if(AppConfig.latitude.equals("")){
			ToastUtil.show(this, "定位失败");
			return;
		} 
		
		// stNode is the current position and serves as the origin. enNode is the destination.
		PlanNode stNode = PlanNode.withLocation(new LatLng(Double.parseDouble(AppConfig.latitude),
				Double.parseDouble(AppConfig.longitude)));

		// Unlike BNRoutePlanNode, LatLng takes latitude first, so the event parts are used in
		// their stored order, [0] then [1].
		String eventLatLng[] = routeData.getLatLng().split(";");
		LatLng location = new LatLng(Double.parseDouble(eventLatLng[0]),
				Double.parseDouble(eventLatLng[1]));
		


		PlanNode enNode;
		// Typed text is resolved as a place name in AppConfig.city only when it is non-empty and
		// differs from the event address. An unchanged or cleared box falls back to the event's
		// exact coordinates.
		if(!addressEdit.getText().toString().equals(routeData.getAddress()) && !addressEdit.getText().toString().equals("")){
			enNode = PlanNode.withCityNameAndPlaceName(
					AppConfig.city, addressEdit.getText().toString());
		}else{
			enNode = PlanNode.withLocation(location); 
		}

		// Each branch starts an asynchronous search whose result comes back through the matching
		// on*RouteResult callback. Transit also needs the city, and ids other than the three below
		// start nothing.
		if (checkedId == R.id.drive) {
			// 驾车路线
			routeSearch
					.drivingSearch((new DrivingRoutePlanOption())
							.from(stNode).to(enNode));

		} else if (checkedId == R.id.transit) {
			// 公交路线
			
			routeSearch
					.transitSearch((new TransitRoutePlanOption())
							.from(stNode).city(AppConfig.city).to(enNode));
		} else if (checkedId == R.id.walk) {
			// 步行路线
			routeSearch
					.walkingSearch((new WalkingRoutePlanOption())
							.from(stNode).to(enNode));
		}
	}
}
