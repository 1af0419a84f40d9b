/*
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry, and
 * this machine has no location device). start() and requestLocation() deliver one fix to the
 * registered listeners on the main thread; the fix comes from the setting location.properties beside
 * this file, and each key may be overridden by a system property "baidu.location.<key>".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        // Only one fix follows start(), and the option's scan span is ignored; the SDK keeps
        // locating at that interval when the span is 1000 ms or more.
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // The setting is read again on each request, and its coordinates come back as
                // stored, not converted to the option's coordinate type as the SDK does.
                BDLocation location = readFix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    static BDLocation readFix() {
        Properties settings = new Properties();
        try {
            InputStream in = LocationClient.class.getResourceAsStream("location.properties");
            if (in != null) {
                settings.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            }
        } catch (Exception e) {
            // an unreadable setting leaves the defaults below
        }
        int type = Integer.parseInt(value(settings, "locType", "167"));
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return new BDLocation(type, 4.9E-324, 4.9E-324, 0f, null, null, null);
        }
        return new BDLocation(type,
                Double.parseDouble(value(settings, "latitude", "0")),
                Double.parseDouble(value(settings, "longitude", "0")),
                Float.parseFloat(value(settings, "radius", "0")),
                value(settings, "city", null),
                value(settings, "address", null),
                value(settings, "describe", null));
    }

    private static String value(Properties settings, String key, String fallback) {
        return System.getProperty("baidu.location." + key, settings.getProperty(key, fallback));
    }
}
