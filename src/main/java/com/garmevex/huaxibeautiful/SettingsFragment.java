/*
 * Settings tab with a push toggle, the cache size with cache clearing, an about page and logout.
 * Cache clearing runs across four classes: a ConfirmDialog kept in cacheDialog,
 * ClearCacheConfirmListener showing progressDialog, ClearCacheTask deleting on a worker thread,
 * and ClearCacheHandler closing both dialogs. handler, progressDialog and cacheDialog are
 * package-visible so those classes can reach them.
 */
package com.garmevex.huaxibeautiful;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.FileSizeUtil;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.ConfirmDialog;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.garmevex.huaxibeautiful.view.LogoutDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener{
	private CommonMenuHeader header;
	private ToggleButton pushToggle;
	private RelativeLayout cacheLayout;
	TextView cacheSizeText;
	private RelativeLayout aboutLayout;
	private RelativeLayout logoutLayout;
	UserSession userSession;
	Handler handler;
	LoadingDialog progressDialog;
	AlertDialog cacheDialog;
	{
		// Built in an instance initializer, so the no-argument Handler binds to the looper of the
		// thread that creates the fragment. Messages sent from the worker thread are therefore
		// handled there.
		handler =new ClearCacheHandler(this);
	}
	private void initViews(View view) {
		header = (CommonMenuHeader) view.findViewById(R.id.header);
		header.setTitleView("设置");
		StatusBarHelper.setStatusBar(getActivity(), header,0);
		userSession = new UserSession(getActivity(),
				AppConfig.PREFS_NAME);
		pushToggle = (ToggleButton)view.findViewById(R.id.tb_event);
		cacheLayout = (RelativeLayout) view.findViewById(R.id.rl_cache);
		cacheSizeText= (TextView) view.findViewById(R.id.tv_cache);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.rl_about);
		logoutLayout = (RelativeLayout) view.findViewById(R.id.rl_loginout);
		// Set before the change listener is attached, so restoring the stored state does not fire
		// PushToggleListener.
		if(userSession.isPushOn()){
			pushToggle.setChecked(true);
		}else{
			pushToggle.setChecked(false);
		}
		// The same folder that ClearCacheTask deletes; its size is measured once, when the view is
		// built.
		String path = Environment.getExternalStorageDirectory() + "/"+AppConfig.cacheDirName;
		cacheSizeText.setText("当前缓存内容大小"+FileSizeUtil.getFolderSize(path));
		pushToggle.setOnCheckedChangeListener(new PushToggleListener(this));
		cacheLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}
	
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_settings, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cache:
			// Prompt, confirm label and cancel label, in that order.
			String[] messages = new String[3];
			messages[0] = "确定要清空缓存吗";
			messages[1] = "确定";
			messages[2] = "取消";
			// Kept so that ClearCacheHandler can dismiss it after deletion finishes.
			cacheDialog = ConfirmDialog.show(getActivity(),
					messages, new ClearCacheConfirmListener(this));
			break;
		case R.id.rl_about:
			Intent intent = new Intent(getActivity(), WebActivity.class);
			// The about page is served at SERVER_URL plus "gywm".
			intent.putExtra("url", AppConfig.SERVER_URL + "gywm");
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;
		case R.id.rl_loginout:
			LogoutDialog.createLogoutDialog(getActivity(),R.style.CustomDialog);
			break;	
		}
	}

}
