/*
 * Drives the map, route, navigation, navigation-demo, shared-location and weather screens end to
 * end under Robolectric. Each test reaches its screen the way a user does, either launcher → main
 * screen → a home panel or an event's handling screen → its route button, then polls with waitFor
 * and waitForToast until the asynchronous search, fix, plan or reply has landed. AppConfig's
 * static city, latitude, longitude, address and WEATHER_URL outlive a test, so clearPosition
 * empties the position before each test and clearSettings restores the location-type property and
 * the weather URL after it. Route tests need a real hall row, which myEvent creates over HTTP
 * before a screen is opened.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J44–J49: city map, route to an event, navigation, the navigation demo, background location, weather. */
public class MapRouteWeatherJobsTest extends AppTestBase {
    /** The fix of location.properties. */
    static final double LAT = 26.415, LNG = 106.671;
    /**
     * Image payload sent as EVENTIMG when myEvent reports an event; no test reads its content.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Before
    public void clearPosition() {
        // Chained assignment empties all four position strings, so a later wait for a non-empty
        // value or for the city passes only on this test's own fix; j48 also calls this mid-test
        // to tell one screen's writes from the next.
        AppConfig.city = AppConfig.latitude = AppConfig.longitude = AppConfig.address = "";
        // The demo's static list is shared by every test, so entries added by an earlier test are
        // dropped here.
        NaviDemoActivity.activityList.clear();
    }

    @After
    public void clearSettings() {
        // Tests that set the location type to make fixes fail would otherwise leave later tests
        // without a fix; the weather URL is put back because j49 points it at another path.
        System.clearProperty("baidu.location.locType");
        AppConfig.WEATHER_URL = AppConfig.SERVER_URL + "telematics/v3/weather";
    }

    @Test
    public void j44_mapCentresOnFixFindsPlacesInCityAndTapShowsPlace() {
        MapActivity map = fromHome(R.id.rl_map, MapActivity.class);
        BaiduMap baiduMap = map.baiduMap;
        // Zoom 18 marks that the map has been centred on the fix; only then is the target compared
        // with LAT/LNG to within 1e-9.
        waitFor(() -> baiduMap.getMapStatus().zoom == 18f);
        assertEquals(LAT, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(LNG, baiduMap.getMapStatus().target.longitude, 1e-9);
        assertEquals("贵阳市", AppConfig.city);
        type(map, R.id.edt_key, "花溪区人民");
        click(map, R.id.btn_query);
        // This keyword yields two markers in the fix's city; clickMarker(1) taps the second, whose
        // toast joins name and address with ": ".
        waitFor(() -> baiduMap.getMarkers().size() == 2);
        assertTrue(baiduMap.clickMarker(1));
        waitForToast("花溪区人民医院: 贵州省贵阳市花溪区清溪路");
    }

    @Test
    public void j44_keywordOnlyInOtherCityNamesItAndLeavesMarkers() {
        MapActivity map = fromHome(R.id.rl_map, MapActivity.class);
        waitFor(() -> "贵阳市".equals(AppConfig.city));
        type(map, R.id.edt_key, "公园");
        click(map, R.id.btn_query);
        waitFor(() -> map.baiduMap.getMarkers().size() == 2);
        type(map, R.id.edt_key, "天安门");
        click(map, R.id.btn_query);
        // A keyword found only in another city is not drawn but named in a toast.
        waitForToast("在北京市,找到结果");
        type(map, R.id.edt_key, "无此地点");
        click(map, R.id.btn_query);
        // No toast is awaited for a keyword with no result, so the looper is idled before checking
        // that the two earlier markers are still on the map.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, map.baiduMap.getMarkers().size());
    }

    @Test
    public void j45_eventRouteByDriveTransitAndWalkShowsLineAndTime() throws Exception {
        // The event's coordinates go to the server as "lat;lng", separated by a semicolon.
        RoutePlanningActivity route = routeTo(myEvent("花溪湿地公园东门", "26.4076;106.6655"));
        assertEquals("花溪湿地公园东门", text(route, R.id.edt_address));
        // Route planning needs a start point, so the test waits for the fix first.
        waitFor(() -> !AppConfig.latitude.isEmpty());
        // Parallel arrays: tapping modes[i] must leave a route line of type lines[i].
        Class<?>[] lines = {DrivingRouteLine.class, TransitRouteLine.class, WalkingRouteLine.class};
        int[] modes = {R.id.drive, R.id.transit, R.id.walk};
        for (int i = 0; i < modes.length; i++) {
            tap(route, modes[i]);
            // Copied into an effectively final local so the waitFor lambda can read it.
            Class<?> line = lines[i];
            waitFor(() -> line.isInstance(route.currentRouteLine));
            // line() also asserts a single polyline, so a line left by the previous mode would
            // fail here; it runs from the fix (LAT) to the event (longitude 106.6655).
            List<LatLng> points = line(route.baiduMap).getPoints();
            assertEquals(LAT, points.get(0).latitude, 1e-9);
            assertEquals(106.6655, points.get(1).longitude, 1e-9);
            // Duration is divided by 60 as whole minutes and distance by 1000.0 into kilometres,
            // e.g. 1500 and 2300 give "预计耗时25分钟" and "全程2.3公里".
            assertEquals("预计耗时" + route.currentRouteLine.getDuration() / 60 + "分钟", text(route, R.id.tv_time));
            assertEquals("全程" + route.currentRouteLine.getDistance() / 1000.0 + "公里", text(route, R.id.tv_info));
        }
    }

    @Test
    public void j45_editedAddressClearAndUnknownPlace() throws Exception {
        RoutePlanningActivity route = routeTo(myEvent("清溪路口", "26.4108;106.6687"));
        waitFor(() -> "贵阳市".equals(AppConfig.city));
        click(route, R.id.btn_search); // no mode yet: a place search of the address text
        waitForToast("抱歉，未找到结果");
        type(route, R.id.edt_address, "贵州大学");
        click(route, R.id.btn_search);
        // A found place is shown as exactly one marker, and the driving plan then ends at its
        // latitude 26.4448 rather than at the event.
        waitFor(() -> route.baiduMap.getMarkers().size() == 1);
        tap(route, R.id.drive);
        waitFor(() -> route.currentRouteLine != null);
        assertEquals(26.4448, line(route.baiduMap).getPoints().get(1).latitude, 1e-9);
        type(route, R.id.edt_address, "无此地址");
        ShadowToast.reset();
        click(route, R.id.btn_search); // a mode is chosen: it plans again
        waitForToast("抱歉，未找到结果");
        // A failed plan also writes its failure text into the time field.
        assertEquals("路线规划失败", text(route, R.id.tv_time));
        click(route, R.id.btn_clear);
        assertEquals("", text(route, R.id.edt_address));
        // With the address field emptied, a search plans back to the event's own coordinates
        // (latitude 26.4108).
        click(route, R.id.btn_search);
        waitFor(() -> route.currentRouteLine != null);
        assertEquals(26.4108, line(route.baiduMap).getPoints().get(1).latitude, 1e-9);
    }

    @Test
    public void j45_j46_withoutFixRouteAndNavigationSayLocateFailed() throws Exception {
        EventInfo event = myEvent("花溪公园北门", "26.4195;106.6712");
        // Three failures at once: a location type the test expects to fail, the navigation engine
        // marked uninitialised, and external storage unmounted.
        System.setProperty("baidu.location.locType", "167");
        setNaviInited(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        RoutePlanningActivity route = routeTo(event);
        click(route, R.id.btn_start);
        waitForToast("导航初始化失败");
        tap(route, R.id.walk);
        waitForToast("定位失败");
        // A failed fix draws no route line at all.
        assertTrue(route.baiduMap.getPolylines().isEmpty());
        // With the engine marked ready, the navigation button is still refused for want of a fix
        // and starts no activity.
        setNaviInited(true);
        click(route, R.id.btn_navi);
        waitForToast("定位失败,请重试！");
        assertNull(shadowOf(route).getNextStartedActivity());
    }

    @Test
    public void j46_navigationInitStartOpensGuideThatClosesWhenGuidanceEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RoutePlanningActivity route = routeTo(myEvent("十里河滩入口", "26.4021;106.6634"));
        // Mounted storage lets the engine initialise, which is announced by this toast.
        waitForToast("百度导航引擎初始化成功");
        waitFor(() -> !AppConfig.longitude.isEmpty());
        click(route, R.id.btn_start);
        // The guide screen is started after an asynchronous plan, so the test polls before taking
        // it.
        waitFor(() -> shadowOf(route).peekNextStartedActivity() != null);
        ActivityController<BNDemoGuideActivity> guide = next(route, BNDemoGuideActivity.class);
        // The start node passed in the intent extra "routePlanNode" carries the fix, longitude and
        // latitude alike.
        BNRoutePlanNode start = (BNRoutePlanNode) guide.getIntent().getSerializableExtra("routePlanNode");
        assertEquals(LNG, start.getLongitude(), 1e-9);
        assertEquals(LAT, start.getLatitude(), 1e-9);
        click(route, R.id.btn_navi); // guidance already on: no second guide screen
        assertNull(shadowOf(route).getNextStartedActivity());
        BNRouteGuideManager.getInstance().endGuidance();
        // Ending guidance through the SDK manager finishes the guide screen; its controller is
        // then run down so it does not stay alive into later tests.
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
    }

    @Test
    public void j47_naviDemoOpensFromItsLauncherEntryAndEachCoordinateButtonLaunchesGuidance() {
        // The launcher query is limited to this app's package, so only its own entries are listed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent open = null;
        List<String> entries = new ArrayList<>();
        // Every entry name is collected, but an intent is built only for the demo's entry, which
        // is opened exactly as the launcher would.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(entry.activityInfo.name);
            if (entry.activityInfo.name.equals(NaviDemoActivity.class.getName())) {
                open = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        // The demo is an extra launcher entry; the start screen keeps its own.
        assertTrue(entries.contains(StartActivity.class.getName()));
        assertNotNull(open);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NaviDemoActivity demo = Robolectric.buildActivity(NaviDemoActivity.class, open).setup().visible().get();
        waitForToast("百度导航引擎初始化成功");
        // Button i must plan with coordinate type types[i]: WGS84, GCJ02, BD09 Mercator and BD09
        // lat/lng in that order.
        int[] buttons = {R.id.wgsNaviBtn, R.id.gcjNaviBtn, R.id.bdmcNaviBtn, R.id.mDb06llNaviBtn};
        BNRoutePlanNode.CoordinateType[] types = {BNRoutePlanNode.CoordinateType.WGS84,
                BNRoutePlanNode.CoordinateType.GCJ02, BNRoutePlanNode.CoordinateType.BD09_MC,
                BNRoutePlanNode.CoordinateType.BD09LL};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(demo.findViewById(buttons[i]).isShown());
            click(demo, buttons[i]);
            waitFor(() -> shadowOf(demo).peekNextStartedActivity() != null);
            ActivityController<BNDemoGuideActivity> guide = next(demo, BNDemoGuideActivity.class);
            BNRoutePlanNode start = (BNRoutePlanNode) guide.getIntent().getSerializableExtra("routePlanNode");
            assertEquals(types[i], start.getCoordinateType());
            // Back on the guide screen finishes it before the next button is tried.
            guide.get().onBackPressed();
            assertTrue(guide.get().isFinishing());
            guide.pause().stop().destroy();
        }
    }

    @Test
    public void j48_sharedFixReachesAppConfigFromEachScreenButNotAFailedOne() throws Exception {
        EventInfo event = myEvent("平桥北", "26.4233;106.6681");
        // The feedback screen locates with its own client and writes the shared fix.
        ActivityController<FeedbackMapActivity> feedback = Robolectric.buildActivity(FeedbackMapActivity.class).setup();
        waitFor(() -> "贵阳市".equals(AppConfig.city));
        // The fix is stored as strings, so the doubles are compared through their string form,
        // e.g. "26.415".
        assertEquals(LAT + "", AppConfig.latitude);
        assertEquals(LNG + "", AppConfig.longitude);
        // Stopped so its listener writes nothing while the next screen is checked.
        feedback.pause().stop();
        clearPosition();
        ActivityController<EventHandleActivity> handling = handle(event);
        waitFor(() -> !AppConfig.address.isEmpty());
        assertEquals("在花溪区政府附近", AppConfig.address);
        assertEquals(LAT + "", AppConfig.latitude);
        assertEquals("", AppConfig.city); // this screen's listener keeps no city
        handling.pause().stop();
        clearPosition();
        // From here fixes fail; opening the map and route screens must then write no part of the
        // position, so the four concatenated values stay "".
        System.setProperty("baidu.location.locType", "167");
        Robolectric.buildActivity(MapActivity.class).setup();
        routeTo(event);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", AppConfig.city + AppConfig.latitude + AppConfig.longitude + AppConfig.address);
    }

    @Test
    public void j48_aFailedFixAfterAGoodOneKeepsThePlaceAndALeftRouteScreenStopsLocating() {
        EventInfo event = myEvent("平桥北", "26.4233;106.6681");
        FeedbackMapActivity feedback = Robolectric.buildActivity(FeedbackMapActivity.class).setup().get();
        EventHandleActivity handling = handle(event).get();
        click(handling, R.id.btn_goto);
        ActivityController<RoutePlanningActivity> route = next(handling, RoutePlanningActivity.class);
        waitFor(() -> "贵阳市".equals(AppConfig.city));
        // No network: each screen's listener (its own client, and the shared one for the route) gets a failed fix.
        System.setProperty("baidu.location.locType", "63");
        // The feedback screen asks its own client again, and the application's shared helper is
        // restarted so the route screen also gets a fresh, failed fix.
        feedback.locationClient.requestLocation();
        LocationHelper shared = ((LocationApplication) RuntimeEnvironment.getApplication()).locationHelper;
        shared.stop();
        shared.start();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A failed fix after a good one keeps the city and coordinates already stored.
        assertEquals("贵阳市 " + LAT + " " + LNG, AppConfig.city + " " + AppConfig.latitude + " " + AppConfig.longitude);

        route.pause().stop().destroy();
        // Destroying the route screen must stop its location client.
        assertFalse(route.get().locationClient.isStarted());
    }

    @Test
    public void j49_weatherListsTheDaysForTheCurrentPlace() {
        WeatherActivity weather = fromHome(R.id.rl_weather, WeatherActivity.class);
        // Four days are expected for the current place; the loading dialog is already closed once
        // they are listed.
        waitFor(() -> weather.weatherAdapter.getCount() == 4);
        assertFalse(weather.loadingDialog.isShowing());
        // Row 1 is the second day: title is weekday and weather, detail is weather, wind and high
        // ~ low temperature.
        android.view.View row = weather.weatherAdapter.getView(1, null, null);
        assertEquals("周二 小雨", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小雨 东风3-4级 22 ~ 16℃", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        // The weather reply handler is built on this screen and handed to failEachWay with the
        // same loading dialog.
        failEachWay(new WeatherResponseHandler(weather), weather.loadingDialog);
    }

    @Test
    public void j49_noFixAsksNothingAndAnUnreadableReplyToastsFailure() {
        // Without a fix the screen neither shows the loading dialog nor lists any day.
        System.setProperty("baidu.location.locType", "167");
        ActivityController<WeatherActivity> idle = Robolectric.buildActivity(WeatherActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(idle.get().loadingDialog.isShowing());
        assertEquals(0, idle.get().weatherAdapter.getCount());
        idle.pause().stop();
        System.clearProperty("baidu.location.locType");
        // The weather URL is pointed at another server path, whose reply the screen cannot read as
        // weather, so it toasts failure, closes the dialog and lists nothing.
        AppConfig.WEATHER_URL = AppConfig.SERVER_URL + "gywm";
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        waitForToast("请求失败！");
        assertFalse(weather.loadingDialog.isShowing());
        assertEquals(0, weather.weatherAdapter.getCount());
    }

    /** Enter from the launcher and tap a panel of the home tab's convenience page. */
    private static <T extends Activity> T fromHome(int panel, Class<T> type) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        // next() takes the activity the previous screen started, so each step starts from the
        // screen just opened.
        MainActivity main = next(start, MainActivity.class).get();
        click(main, panel);
        return next(main, type).get();
    }

    /** The event's handling screen, as the hall opens it. */
    private static ActivityController<EventHandleActivity> handle(EventInfo event) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventHandleActivity.class);
        // The event travels as the "data" extra, as the event hall passes it.
        intent.putExtra("data", event);
        return Robolectric.buildActivity(EventHandleActivity.class, intent).setup();
    }

    /** Its route button opens the route screen. */
    private static RoutePlanningActivity routeTo(EventInfo event) {
        EventHandleActivity handling = handle(event).get();
        click(handling, R.id.btn_goto);
        return next(handling, RoutePlanningActivity.class).get();
    }

    /** Taps a segment of the route modes (a radio button has no click listener of its own). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Polyline line(BaiduMap map) {
        // Exactly one polyline is required, so this both checks that a single route is drawn and
        // returns it.
        assertEquals(1, map.getPolylines().size());
        return map.getPolylines().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setNaviInited(boolean inited) throws Exception {
        // BaiduNaviManager keeps its ready state in a private static field "inited"; setAccessible
        // and a null target set it for the whole process.
        Field field = BaiduNaviManager.class.getDeclaredField("inited");
        field.setAccessible(true);
        field.set(null, inited);
    }

    /** Setup: staff logs in, reports an event of its department over HTTP and reads its hall row. */
    private static EventInfo myEvent(String address, String latLng) {
        login("staff", "123456");
        // The save reply is an array whose first element holds the new event's id; the address,
        // "lat;lng" coordinates and image are what the route tests read back.
        String id = postAs("staff", "save", "EVENTTYPE", "2", "ROAD", "2", "EVENTIMG", PNG, "ADRESS", address,
                "ZB", latLng, "DESCRIPT", "路线测试").get(0).getAsJsonObject().get("eventid").getAsString();
        // Only page 1 of 20 rows is scanned, so the new event must be among the first 20 in the
        // hall, or the AssertionError below is thrown.
        for (JsonElement row : postAs("staff", "eventlist", "PageSize", "20", "PageNo", "1")) {
            if (row.getAsJsonObject().get("eventId").getAsString().equals(id)) {
                return new Gson().fromJson(row, EventInfo.class);
            }
        }
        throw new AssertionError("event " + id + " not in the hall");
    }
}
