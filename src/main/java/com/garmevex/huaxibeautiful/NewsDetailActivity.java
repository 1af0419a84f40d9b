/*
 * Shows a news item as a web page: the Intent supplies the header title, the URL to load and a
 * NewsInfo under "data". onCreate runs initViews first, because the web view and notice views are
 * only looked up there, and then configures the web view with script enabled and a "control"
 * bridge before loading. Without network, a notice replaces the page, and a click on the notice
 * view loads the URL again once the network is back. When a started activity returns RESULT_OK,
 * the returned comment text is pushed into the page through the script function updatecomment.
 */
package com.garmevex.huaxibeautiful;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.BitmapUtils;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.CustomWebView;
import com.garmevex.huaxibeautiful.view.HeaderListener;

import org.json.JSONObject;

public class NewsDetailActivity extends Activity implements View.OnClickListener,HeaderListener{
	String tag = "DetailsViewActivity";
	CustomWebView webView;
    ProgressBar progressBar;
    LinearLayout noticeLayout;
    private TextView noticeText ;
    float currentHeight;
    private String url = "";
    private String  title;
    private int position;
    private String type;
    public final int requestCode =2;
	private NewsInfo newsInfo;
	private UserSession session;
	private UserInfo userInfo;
	private CommonMenuHeader header;
    private void initViews() {
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView(title);
		header.showIndicator();
       StatusBarHelper.setStatusBar(this, header, 0);
		session = new UserSession(this, AppConfig.PREFS_NAME);
		if(session.isLoggedIn()){
			userInfo = new Gson().fromJson(session.getUserJson(), UserInfo.class);
		}
        webView = (CustomWebView) findViewById(R.id.wv_tao);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
    }
    /**
     * Runs updatecomment in the loaded page through a javascript: URL, so the page must define
     * that function; each value arrives as a quoted string literal, e.g. content He said "hi"
     * becomes "He said \"hi\"".
     */
    private void callJsUpdateComment(WebView webview,final String currentid,final String userName,final String avatar,final String content){
    	Log.d("NewsDetailActivity","开始执行");
    	// 参数按 JS 字符串转义，避免内容中的引号破坏脚本
    	webview.loadUrl("javascript:updatecomment("+JSONObject.quote(currentid)+","+JSONObject.quote(userName)+","+JSONObject.quote(avatar)+","+JSONObject.quote(content)+")");	
    	Log.d("NewsDetailActivity","执行完毕");
    }
    private void initScrollListener(){
    	webView.setOnCustomScroolChangeListener(new NewsDetailScrollListener(this));
    }
    @Override
    public void onRightClick() {
		
	}
	@Override
	public void onLeftClick() {
		finish();
	}
	@Override
	public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ll_notice:
				// Retries only when the network is available; otherwise the click does nothing.
				// The two visibility calls leave the notice hidden.
				if (BitmapUtils.isNetworkAvailable(this)) {
					noticeLayout.setVisibility(View.VISIBLE);
					noticeLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				}
				break;
			default:
				break;
			}
		}
	    @Override
		public void finish() {
			((ViewGroup) getWindow().getDecorView()).removeAllViews();
			super.finish();
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only RESULT_OK with a "content" extra gets handled.
		if(resultCode == Activity.RESULT_OK){
			Log.d("NewsDetailActivity","执行回调任务");
			String content = data.getExtras().getString("content");
			// The first argument is the news id plus one as text, e.g. id 41 gives "42"; name and
			// picture come from the session user.
			callJsUpdateComment(webView, String.valueOf(Integer.valueOf(newsInfo.getId())+1),userInfo.getUserName(),userInfo.getPic(),content);
		}else {
			Log.d("NewsDetailActivity","未进入回调"+"requestCode："+requestCode+",resultCode:"+resultCode);
		}
	}
	    @SuppressLint("NewApi")
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_detailview);
	        //获取Intent中所带的数据  
	        title = this.getIntent().getExtras().getString("title");  
	        url = this.getIntent().getExtras().getString("url");
	        position = this.getIntent().getExtras().getInt("position");
	        type = this.getIntent().getExtras().getString("type");
	        Bundle bundle = this.getIntent().getExtras();
	        newsInfo = (NewsInfo) bundle.getSerializable("data");
	        //初始化页面
	        initViews();
	        // The web view settings can only be applied after initViews has assigned webView, and
	        // the scroll listener below needs it too.
	        webView.setBackgroundColor(getResources().getColor(R.color.white));
	        webView.getSettings().setAllowFileAccess(true);
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setSupportZoom(false);
	        webView.getSettings().setBuiltInZoomControls(false);
	        webView.getSettings().setLoadWithOverviewMode(false);
	        webView.getSettings().setUseWideViewPort(false);
	        webView.getSettings().setDomStorageEnabled(true);
	        // Drops the bridge that older platform WebViews register on their own, leaving
	        // "control" as the page's bridge to this activity.
	        webView.removeJavascriptInterface("searchBoxJavaBridge_");
	        webView.addJavascriptInterface(new NewsDetailJsBridge(this),"control");
	        webView.setWebViewClient(new NewsDetailWebViewClient(this));
	        webView.setWebChromeClient(new NewsDetailChromeClient(this));
	        initScrollListener();
	        if (BitmapUtils.isNetworkAvailable(this) == true) {
				webView.loadUrl(url);
			} else {
				// The net effect of the two calls is that the notice shows the no-network message.
				noticeLayout.setVisibility(View.GONE);
				noticeText.setText("哎呀，网络连接不可用，请检查网络设置");
				noticeLayout.setVisibility(View.VISIBLE);
			}
	    }
}
