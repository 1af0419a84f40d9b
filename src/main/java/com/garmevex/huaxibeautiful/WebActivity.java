/*
 * Shows the page named by the url extra in a CustomWebView, under a header titled from the title
 * extra. onCreate reads both extras before initViews. It turns JavaScript and DOM storage on and
 * file access and zoom off, then attaches WebPageClient, WebProgressClient and WebScrollListener.
 * Without a network it shows a notice instead of loading. onClick reloads the page from that
 * notice once the network is available.
 */
package com.garmevex.huaxibeautiful;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.util.BitmapUtils;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.CustomWebView;
import com.garmevex.huaxibeautiful.view.HeaderListener;

/**
 * 信息详情页:通过webview加载显示
 * */
public class WebActivity extends Activity
	implements View.OnClickListener, HeaderListener {
	CustomWebView webView;
	ProgressBar loadingBar;
	private CommonMenuHeader header;
	LinearLayout noticeLayout;
	private TextView noticeText;
	float currentHeight;
	String logTag="DetailsViewActivity";

    private String url="";
    private String title="";


	private void initViews( )
	{
		header = (CommonMenuHeader)findViewById(R.id.header);
		header.setListenner( this );
		header.setTitleView(title);
		header.showIndicator();
		StatusBarHelper.setStatusBar(this, header,0);	

        webView = (CustomWebView)findViewById( R.id.wv_tao );
		noticeLayout = (LinearLayout)findViewById( R.id.ll_notice );
		noticeText = (TextView)findViewById( R.id.tv_notice );
		loadingBar =(ProgressBar)findViewById( R.id.loading_progress_bar );

	}

	private void bindScrollListener() 
	{
		webView.setOnCustomScroolChangeListener(new WebScrollListener(this));
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void finish() {
	     ((ViewGroup) getWindow().getDecorView()).removeAllViews();
	     super.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId( )) {
		case R.id.ll_notice:
			// Reloads only when the network is available; otherwise the notice stays as it is.
			if (BitmapUtils.isNetworkAvailable(this)) {
			 // The notice ends up hidden, and the web view is shown and loads url again.
			 noticeLayout.setVisibility(View.VISIBLE);
			 noticeLayout.setVisibility(View.GONE);
			 webView.setVisibility(View.VISIBLE);
			 webView.loadUrl( url );
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailview);
        // getExtras must not be null, so the starting intent has to carry url and title; title has
        // to be read before initViews sets the header.
        url=getIntent().getExtras().getString("url");
		title=getIntent().getExtras().getString("title");
		initViews();
	    webView.setBackgroundColor(getResources().getColor(R.color.white));
		// File access is switched off, both for the view and for pages loaded from file URLs,
		// while JavaScript stays on.
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(false);
		webView.getSettings().setUseWideViewPort(false);

		webView.getSettings().setDomStorageEnabled(true);
		// Removes the searchBoxJavaBridge_ object from the interfaces exposed to page JavaScript.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		bindScrollListener();
		
		// Without a network the web view loads nothing, and the notice text is set and shown in
		// its place.
		if (BitmapUtils.isNetworkAvailable(this)) {
			webView.loadUrl(url);
		} else {
			noticeLayout.setVisibility(View.GONE);
			noticeText.setText("哎呀，网络连接不可用，请检查网络设置");
			noticeLayout.setVisibility(View.VISIBLE);
		}
	}
}
