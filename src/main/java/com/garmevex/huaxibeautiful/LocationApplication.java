package com.garmevex.huaxibeautiful;

import android.app.Application;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.d.a.b.h;
import com.d.a.b.j;
import com.garmevex.huaxibeautiful.location.LocationHelper;

/**
 * Activities cast getApplication() to this class to reach locationHelper, so every screen shares
 * one helper.
 */
public class LocationApplication extends Application {
    public LocationHelper locationHelper;
    public Vibrator vibrator;

    @Override
    public void onCreate() {
        super.onCreate();

        locationHelper = new LocationHelper(getApplicationContext());
        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        // Initializes the map SDK once at start-up; map activities call it again before inflating
        // their own layouts.
        SDKInitializer.initialize(getApplicationContext());

        d_2 options = new f_2()
                .a(R.mipmap.defaultimage)
                .b(R.mipmap.defaultimage)
                .b(true)
                .d(true)
                .a();
        h config = new j(getApplicationContext())
                .a(options)
                .c(50 * 1024 * 1024)
                .e(100)
                .b()
                .c();
        // The configuration built above is applied once here, before any activity starts.
        g_2.a().a(config);
    }
}
