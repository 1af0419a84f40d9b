/*
 * Entry screen that styles the status bar over its root layout and hands taps on the enter area to
 * StartClickListener.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmevex.huaxibeautiful.util.StatusBarHelper;

public class StartActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_start);
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ll_layout);
	    StatusBarHelper.setStatusBar(this, layout, 0);
	    
	    RelativeLayout enterLayout = (RelativeLayout)findViewById(R.id.ll_enter);
	    
	    enterLayout.setOnClickListener(new StartClickListener(this));
	}
}
