/*
 * Sets up process-wide state when the app starts. It creates the shared LocationHelper that the
 * map screens attach to in onStart. It also gets the vibrator service, initializes the map SDK and
 * configures the global ImageLoader singleton, which must be initialized before any screen
 * displays an image through it.
 */
package com.garmevex.huaxibeautiful;

import android.app.Application;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garmevex.huaxibeautiful.location.LocationHelper;

public class LocationApplication extends Application {
    public LocationHelper locationHelper;
    public Vibrator vibrator;

    @Override
    public void onCreate() {
        super.onCreate();

        locationHelper = new LocationHelper(getApplicationContext());
        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());

        // The same placeholder is shown while loading and on failure, and images are cached both
        // in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defaultimage)
                .showImageOnFail(R.mipmap.defaultimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
