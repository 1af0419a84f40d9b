/*
 * Shows a weather list for the device's current location. onStart registers
 * WeatherLocationListener with the application's shared LocationHelper and starts it, and onStop
 * unregisters and stops it, so location updates arrive only between those two calls. fetchWeather
 * builds the query URL from a location string, and requestWeather sends it through ApiClient with
 * WeatherResponseHandler. The list is backed by weatherItems through weatherAdapter, and both are
 * package-visible along with loadingDialog.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.baidu.location.BDLocationListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.adapter.WeatherAdapter;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

import java.util.ArrayList;

//天气
public class WeatherActivity extends Activity implements
		HeaderListener {
	private LocationHelper locationHelper;
	private ListView weatherListView;	
	WeatherAdapter weatherAdapter;
	private CommonMenuHeader headerView;
	LoadingDialog loadingDialog;
	
	ArrayList weatherItems=new ArrayList();
    private BDLocationListener locationCallback=new WeatherLocationListener(this);
	
	private void initViews(){
		headerView=(CommonMenuHeader) findViewById(R.id.header);	
	 	headerView.setTitleView("天气预报");
	 	headerView.showIndicator();
	 	headerView.setLeftTitle("返回");
	 	headerView.setListenner(this);
	 	StatusBarHelper.setStatusBar(this, headerView, 0);
	 	
	 	
	 	// The loading dialog opens during creation; nothing in this class dismisses it.
	 	loadingDialog=LoadingDialog.show(this,getResources().getString(R.string.progress_hint),true,false,null);
	 	weatherListView = (ListView) findViewById(R.id.lv_view);
	 	// Replaced after the field initializer so the adapter is built on this fresh list.
	 	weatherItems=new ArrayList();
	 	weatherAdapter=new WeatherAdapter(this, weatherItems);
	 	weatherListView.setAdapter(weatherAdapter);
	 	
	}
	
	
	@Override
	public void onRightClick() {

	}

	@Override
	public void onLeftClick() {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);	
		initViews();
	}
	
	/**
	 * 请求当前地址天气信息
	 * @param baseUrl 请求地址
	 */
	private void requestWeather(String baseUrl){
		RequestParams params = new RequestParams(); 
	    //打印日志 
        ApiClient.init(); 
        // The params are empty, so the logged URL is baseUrl with its own query string.
        Log.d("WeatherActivity","Url:"+  AsyncHttpClient.getUrlWithQueryString(baseUrl,params));
        ApiClient.request(baseUrl, params, new WeatherResponseHandler(this));
	   
	}
	public void fetchWeather(String location){
		
		  try{
			  // The location is appended as given, with json output and the ak key as further
			  // query parameters; any exception while building or sending is only printed.
			  String weatherurl=AppConfig.WEATHER_URL+"?output=json&location="+location+"&ak=YOUR_BAIDU_AK";
			  requestWeather(weatherurl);
        }catch(Exception e){
           e.printStackTrace();
        }
	}
	@Override
	protected void onStart() {
		super.onStart();
		locationHelper = ((LocationApplication)getApplication()).locationHelper;
		locationHelper.registerListener(locationCallback);
		// The from extra picks the location option: 0 or absent uses the default option, 1 uses
		// getLocationOption, and any other value keeps the current one.
		int from=getIntent().getIntExtra("from", 0);
		if(from==0){
			locationHelper.setLocationOption(locationHelper.getDefaultLocationOption());
		}else if(from==1){
			locationHelper.setLocationOption(locationHelper.getLocationOption());
		}
		locationHelper.start();
	}
	@Override
	protected void onStop() {
		// Unregisters before stopping, the reverse of the order in onStart.
		locationHelper.unregisterListener(locationCallback);
		locationHelper.stop();
		super.onStop();
	}
}
