/* Stand-in for the Baidu map SDK's MapPoi (the SDK is not served by any registry): a tapped map label; the app reads nothing from it. */
package com.baidu.mapapi.map;

public class MapPoi {
}
