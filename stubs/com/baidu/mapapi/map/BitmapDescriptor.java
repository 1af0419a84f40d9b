/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served by any registry): names a marker icon. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    /** The drawable resource of the icon; 0 for the default marker. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
