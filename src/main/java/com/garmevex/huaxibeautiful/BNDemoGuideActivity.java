/*
 * Shows the turn-by-turn guidance screen of the navigation SDK and keeps its guidance component in
 * step with the activity. In onCreate it builds the guidance view, either from a common navigation
 * module or from the BNRouteGuideManager singleton as chosen by useNaviCommonModule, and sets it
 * as the content view. Each lifecycle callback, back press and configuration change is then passed
 * to that same component. The destination node comes from the intent extras and is used by
 * addDestinationLayer. The activity joins NaviDemoActivity.activityList on create and leaves it on
 * destroy.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;

import java.util.ArrayList;
import java.util.List;

public class BNDemoGuideActivity extends Activity {


    /**
     * 导航代理，实现诱导信息回调和导航状态的回调
     */
    private BNRouteGuideManager.OnNavigationListener navigationListener = new NavigationGuideListener(this);
    //终点页面坐标
    private BNRoutePlanNode routePlanNode = null;
    //导航核心(诱导)控制类

    private BaiduNaviCommonModule naviCommonModule = null;
    //导览模块： naviCommonModule ，和 bnRouteGuideManager 二选一使用
    private boolean useNaviCommonModule = true;
    final String className = BNDemoGuideActivity.class.getName();

    /**
     * Created once by initHandler on the main looper, so its messages run on the UI thread.
     */
    private Handler handler = null;

    /**
     * 添加目的地图标
     */
    final void addDestinationLayer() {
        // A new list is built on every call; with no destination node nothing is passed to
        // setCustomizedLayerItems, and the manager keeps whatever items it already had.
        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
        if (routePlanNode != null) {//补充图层的设置
            items.add(new BNRouteGuideManager.CustomizedLayerItem(
                    routePlanNode.getLongitude(),
                    routePlanNode.getLatitude(),
                    routePlanNode.getCoordinateType(),
                    getResources().getDrawable(R.mipmap.ic_launcher),
                    1));
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }

        // Runs on every call, whether or not a destination node was present.
        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
    }

    private void initHandler() {
        // The null check keeps one handler per activity instance, even if initHandler is called
        // again.
        if (handler == null) {
            handler = new GuideMessageHandler(this, getMainLooper());

        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same flag as onCreate so back presses reach the component that built the view;
        // if the factory returned no module, the press is dropped.
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                // super.onBackPressed is not called, so the activity does not finish by itself;
                // closing is left to the guidance component.
                naviCommonModule.onBackPressed(false);
            }
        } else {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onConfigurationChanged(newConfig);
            }
        } else {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static list holds every open guidance activity until onDestroy removes it.
        NaviDemoActivity.activityList.add(this);

        initHandler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }

        View view = null;
        if (this.useNaviCommonModule) {//调用诱导面板的部分
            // 参数依次为模块类型、上下文、界面样式和导航监听
            naviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(0,
                    this, 5, navigationListener);
            // The factory may return null; view then stays null and no content view is set.
            if (naviCommonModule != null) {
                naviCommonModule.onCreate();
                view = naviCommonModule.getView();
            }
        } else {//调用诱导面板的部分
            view = BNRouteGuideManager.getInstance().onCreate(this, navigationListener);
        }
        if (view != null) {
            setContentView(view);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Read after the view is created, under the key "routePlanNode"; it stays null if
                // the extras or the key are absent, and addDestinationLayer then adds no item.
                routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onDestroy();
            }
        } else {
            BNRouteGuideManager.getInstance().onDestroy();
        }

        // Removed after the component is torn down, so the list never keeps a destroyed activity.
        NaviDemoActivity.activityList.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onPause();
            }
        } else {
            BNRouteGuideManager.getInstance().onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onResume();
            }
        } else {
            BNRouteGuideManager.getInstance().onResume();
        }
        // Message 1 is posted 2 s after every resume, not only the first one.
        if (handler != null) {
            this.handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStop();
            }
        } else {
            BNRouteGuideManager.getInstance().onStop();
        }

    }


}
