/*
 * Connects the refresh broadcast to the fragment: it clears AppConfig.needRefresh so onResume does
 * not repeat the work, then reruns refreshUserState.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.receiver.RefreshCallback;
import com.garmevex.huaxibeautiful.util.AppConfig;

//fragment刷新页面回调
class FragmentRefreshCallback implements RefreshCallback
{
    final BusinessHallFragment fragment;

    FragmentRefreshCallback(BusinessHallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        AppConfig.needRefresh=false;
        fragment.refreshUserState();
    }
}
