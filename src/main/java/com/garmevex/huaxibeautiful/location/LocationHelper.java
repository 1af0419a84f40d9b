/*
 * Wraps a single LocationClient with register and unregister calls that ignore null, switchable
 * options, and start and stop calls that can safely repeat. The constructor applies the lazily
 * built default option. setLocationOption stops a running client before it applies a new option.
 * getLocationOption returns the last option set, or the default if none has been set.
 */
package com.garmevex.huaxibeautiful.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient shared by every screen through LocationApplication.locationHelper.
 * Screens register their listener in onStart and unregister it in onStop.
 */
public class LocationHelper {
    private final LocationClient client;
    private LocationClientOption defaultOption;
    private LocationClientOption currentOption;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Returns false and changes nothing when given null. A started client is stopped and left
     * stopped, so the caller must call start() again afterwards.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        currentOption = option;
        client.setLocOption(option);
        return true;
    }

    /** GPS on, Baidu's bd09ll coordinates, one fix a second. */
    public LocationClientOption getDefaultLocationOption() {
        // Built once and then cached, so every call returns the same object, and a caller that
        // changes it changes the default for later reads.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(1000);
        }
        return defaultOption;
    }

    public LocationClientOption getLocationOption() {
        return currentOption == null ? getDefaultLocationOption() : currentOption;
    }

    /**
     * start and stop both check isStarted first, so a repeated call does nothing.
     */
    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
