/*
 * Starts cache clearing after the user confirms. A blocking loading dialog is shown first, then
 * ClearCacheTask runs on a new thread.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.ConfirmListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

class ClearCacheConfirmListener implements ConfirmListener {
final SettingsFragment fragment;
	
	ClearCacheConfirmListener(final SettingsFragment instance) {
		fragment = instance;
	}
	public void onConfirm(){
		// Stored on the fragment before the thread starts, so ClearCacheHandler can dismiss it
		// when deletion ends.
		fragment.progressDialog = LoadingDialog.show(fragment.getActivity(),
				"正在删除...", true, false, null);
		new Thread(
				new ClearCacheTask(this)).start();
	}
}
