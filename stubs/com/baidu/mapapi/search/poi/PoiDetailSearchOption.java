/* Stand-in for the Baidu search SDK's PoiDetailSearchOption (the SDK is not served by any registry). */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
