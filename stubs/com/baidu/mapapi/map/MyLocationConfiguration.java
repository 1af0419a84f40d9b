/* Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not served by any registry); the app names only its mode. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
