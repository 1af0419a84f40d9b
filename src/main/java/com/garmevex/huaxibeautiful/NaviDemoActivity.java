/*
 * Screen that sets up the Baidu navigation SDK and starts a fixed demo route from its buttons.
 * onCreate registers the instance in activityList, looks up four buttons, enables SDK logging and
 * binds one click listener per coordinate type, each given this activity. The SDK is initialised
 * only after a working directory exists on mounted external storage; the order matters because
 * initNavi reads the sdcardPath that initSdkDirectory stores. launchRoute builds start and end
 * nodes in the chosen coordinate type and hands them to the SDK with a RoutePlanCallback.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;

import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NaviDemoActivity extends Activity {

	/**
	 * Every created instance is added here, and removed again in onDestroy.
	 */
	public static List activityList = new LinkedList();

	private Button gcjNaviButton;
	private Button wgsNaviButton;
	private Button bdmcNaviButton;
	private Button mDb06llNaviButton;

	String label;
	private String sdcardPath;

	private Handler handler;

	/**
	 * The null checks let the layout omit any of the four buttons; a missing one simply gets no
	 * listener.
	 */
	private void bindClickListeners() {
		if (wgsNaviButton != null) {
			wgsNaviButton
					.setOnClickListener(new Wgs84NaviClickListener(this));
		}
		if (gcjNaviButton != null) {
			gcjNaviButton
					.setOnClickListener(new GcjNaviClickListener(this));
		}
		if (bdmcNaviButton != null) {
			bdmcNaviButton
					.setOnClickListener(new Bd09McNaviClickListener(this));
		}
		if (mDb06llNaviButton != null) {
			mDb06llNaviButton
					.setOnClickListener(new Bd09llNaviClickListener(this));
		}

	}

	final void launchRoute(BNRoutePlanNode.CoordinateType coType) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		// Each case uses the same two place names, with coordinates written for that coordinate
		// type. BD09_MC uses integer values, while the others use decimals.
		switch (coType) {
		// GCJ02坐标系的起终点坐标
		case GCJ02: {
			sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", null,
					coType);
			eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", null,
					coType);
			break;
		}
		case WGS84: {
			sNode = new BNRoutePlanNode(116.300821, 40.050969, "百度大厦", null,
					coType);
			eNode = new BNRoutePlanNode(116.397491, 39.908749, "北京天安门", null,
					coType);
			break;
		}
		case BD09_MC: {
			sNode = new BNRoutePlanNode(12947471, 4846474, "百度大厦", null, coType);
			eNode = new BNRoutePlanNode(12958160, 4825947, "北京天安门", null, coType);
			break;
		}
		case BD09LL: {
			sNode = new BNRoutePlanNode(116.30784537597782, 40.057009624099436,
					"百度大厦", null, coType);
			eNode = new BNRoutePlanNode(116.40386525193937, 39.915160800132085,
					"北京天安门", null, coType);
			break;
		}
		// Any other coordinate type leaves both nodes null, so the guard below launches nothing.
		default:
			;
		}

		if (sNode != null && eNode != null) {
			// The list holds the start node, then the end node. The start node is also given to
			// RoutePlanCallback.
			List list = new ArrayList();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
					new RoutePlanCallback(this,
							sNode));
		}
	}

	/**
	 * Returns false when external storage is not mounted or creating the folder throws; an
	 * existing folder counts as success. It also sets sdcardPath, which initNavi needs.
	 */
	private boolean initSdkDirectory() {
		boolean initSuccess = false;
		sdcardPath = getSdcardPath();
		if (sdcardPath != null) {
			String sdkDirectory = "BNSDKSimpleDemo";

			String sdkPath = sdcardPath + "/" + sdkDirectory;
			File file = new File(sdkPath);
			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return initSuccess;
				}
			}
			initSuccess = true;
		}
		return initSuccess;
	}

	private void initNavi() {
		// Must match the folder name created in initSdkDirectory.
		String sdkDirectory = "BNSDKSimpleDemo";
		BaiduNaviManager.getInstance().init(this, sdcardPath, sdkDirectory,
				new NaviInitCallback(this),
			null, handler,
				null);
	}

	/**
	 * Returns null unless the storage state equals MEDIA_MOUNTED, ignoring case, so read-only
	 * media count as unavailable.
	 */
	private String getSdcardPath() {
		String sdcardPath = null;
		String status = Environment.getExternalStorageState();
		boolean sdcardExist = status.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	final void setNaviSettings() {
		BNaviSettingManager
				.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
		setContentView(R.layout.activity_navidemo);

		wgsNaviButton = (Button) findViewById(R.id.wgsNaviBtn);

		gcjNaviButton = (Button) findViewById(R.id.gcjNaviBtn);

		bdmcNaviButton = (Button) findViewById(R.id.bdmcNaviBtn);

		mDb06llNaviButton = (Button) findViewById(R.id.mDb06llNaviBtn);

		BNOuterLogUtil.setLogSwitcher(true);
		bindClickListeners();

		if (initSdkDirectory()) {
			initNavi();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry added in onCreate, so the static list does not keep a destroyed
		// activity.
		activityList.remove(this);
	}
}
