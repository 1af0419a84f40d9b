/* Stand-in for the Baidu navigation SDK's common guidance module (the SDK is not served by any registry). */
package com.baidu.navisdk.adapter;

import android.content.res.Configuration;
import android.view.View;

public interface BaiduNaviCommonModule {
    void onCreate();

    View getView();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed(boolean isNeedAnim);

    void onConfigurationChanged(Configuration newConfig);
}
