/*
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry).
 * A plain value: the fix that LocationClient reads from its setting.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String city;
    private String addrStr;
    private String locationDescribe;

    public BDLocation(int locType, double latitude, double longitude, float radius, String city,
            String addrStr, String locationDescribe) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Always 0 here, whatever the fix; the SDK reports the measured speed of a GPS fix.
     */
    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        // A fixed 8 for a GPS fix and 0 otherwise, where the SDK reports the satellites actually
        // used.
        return locType == TypeGpsLocation ? 8 : 0;
    }

    public double getAltitude() {
        return 0d;
    }

    public int getOperators() {
        return 0;
    }
}
