/*
 * Finishes cache clearing back on the fragment's thread: it closes the loading and confirm
 * dialogs, shows a success toast and resets the size label to zero.
 */
package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Message;

import com.garmevex.huaxibeautiful.util.ToastUtil;

class ClearCacheHandler extends Handler {
	final SettingsFragment fragment;

	ClearCacheHandler(final SettingsFragment instance) {
		fragment = instance;
	}
	@Override
	public void handleMessage(Message msg) {
		 // Any message triggers this; its content is never read.
		 super.handleMessage(msg);
         fragment.progressDialog.dismiss();
         fragment.cacheDialog.dismiss();
         ToastUtil.show(fragment.getActivity(), "成功清除！");
         fragment.cacheSizeText.setText("当前缓存内容大小0K");
	}
}
