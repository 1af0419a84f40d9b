/* Stand-in for the Baidu map SDK's Overlay (the SDK is not served by any registry): one thing kept on a BaiduMap. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Takes this overlay off its map; does nothing when the map was cleared already. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
