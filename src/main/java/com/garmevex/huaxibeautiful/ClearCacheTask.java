/*
 * Worker-thread half of cache clearing: it deletes the cache folder under external storage, then
 * posts an empty message to the fragment's handler, which updates the UI.
 */
package com.garmevex.huaxibeautiful;

import android.os.Environment;
import android.os.Message;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.Base64Util;

class ClearCacheTask implements Runnable {
	final ClearCacheConfirmListener listener;

	ClearCacheTask(final ClearCacheConfirmListener instance) {
		listener = instance;
		
	}

	@Override
	public void run() {
		Base64Util.deleteFolder(Environment.getExternalStorageDirectory() + "/"+AppConfig.cacheDirName);
		listener.fragment.handler.sendMessage(new Message());
	}
}
