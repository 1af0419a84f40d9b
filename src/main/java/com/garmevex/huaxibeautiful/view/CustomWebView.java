/*
 * Adds one hook to WebView: each scroll-position change is passed on, after WebView's own
 * handling, to the listener set through setOnCustomScroolChangeListener.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView{
	
	//自定义滚动监听
	public OnScrollChangedListener scrollListener;
	public CustomWebView(Context context) {
		super(context);
    }
    public CustomWebView(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
    public CustomWebView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Receives the new and old horizontal and vertical scroll offsets, in the same order as
		// this method's arguments.
		scrollListener.onScrollChanged(l, t, oldl, oldt);
		
	}
	
	public void setOnCustomScroolChangeListener(OnScrollChangedListener l){
		scrollListener = l;
		
	}
}
