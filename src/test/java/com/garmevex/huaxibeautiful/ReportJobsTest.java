/*
 * Drives the citizen's report flow under Robolectric, from the report button through the camera
 * screen, the photo from the shutter or the album, and the report form with its pick lists,
 * duplicate check and map place picker. At the end it asks the server directly what it stored. The
 * helpers register a back lens (id 0) and a front lens (id 1) with ShadowCamera, fire the preview
 * surface callbacks and walk a pick list by row label. The screens pass data through static
 * AppConfig fields (pickedBitmap, photoSource, eventTypeInfo, roadInfo, hasSelection): one screen
 * writes them and a later one reads them, so the order of steps in each test matters. Each
 * submitted description gets a System.nanoTime() suffix, so the server rows can be found by
 * description even when earlier runs left similar events behind.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garmevex.huaxibeautiful.sortlistview.SortModel;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.view.ExpandView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.Duration;

/** J10–J14: reporting an event, from the report button to the stored event. */
public class ReportJobsTest extends AppTestBase {

    @Test
    public void j10_photoFromTheCameraReachesTheReportForm() {
        // Without a login, the report button has to lead to LoginActivity rather than to the
        // camera.
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(loggedOut, R.id.toggle_btn);
        next(loggedOut, LoginActivity.class);

        CameraActivity camera = openCamera("citizen");
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // Advancing the main looper by 1100 ms runs anything posted with a shorter delay, such as
        // the tip dialog whose text is read next.
        idleFor(1100);
        assertEquals("建议将附近参照的建筑或路牌一起拍摄，便于更快的进行处理反馈", dialogText(R.id.tv_desc));
        // Each tap on tv_right swaps lenses, 0 to 1 and then back to 0, and the preview has to be
        // running again after each swap.
        click(camera, R.id.tv_right);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        click(camera, R.id.tv_right);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // A camera photo gives the form the type "camera" and the very AppConfig.pickedBitmap
        // object, and it keeps the map button visible, unlike the album case in j11.
        FeedbackActivity feedback = shoot(camera).get();
        assertEquals("camera", feedback.getIntent().getStringExtra("type"));
        assertNotNull(AppConfig.pickedBitmap);
        assertSame(AppConfig.pickedBitmap, shownBitmap(feedback));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_map).getVisibility());

        // Closing the screen also has to release the camera, so the field reads null afterwards.
        click(camera, R.id.tv_left);
        assertTrue(camera.isFinishing());
        assertTrue(camera.camera == null);
    }

    @Test
    public void j10_pictureSizeAndFocusFollowWhatTheLensLists() {
        CameraActivity camera = openCamera("citizen");
        // A lens whose first preview size is no picture size: the picture takes its first picture size.
        Camera.Parameters lens = camera.camera.getParameters();
        lens.set("picture-size-values", "2048x1536,1024x768");
        camera.camera.setParameters(lens);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(camera.findViewById(R.id.previewSV))).getFakeSurfaceHolder();
        // Resizing the surface makes the screen apply its parameters again, and that is when the
        // picture size is chosen from the list set above.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        assertEquals(2048, camera.camera.getParameters().getPictureSize().width);
        // The front lens lists auto focus only, and keeps it.
        click(camera, R.id.tv_right);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("auto", camera.camera.getParameters().getFocusMode());
    }

    @Test
    public void j11_albumPhotoReachesTheReportForm() {
        CameraActivity camera = openCamera("citizen");
        // The album button asks for any image through ACTION_GET_CONTENT, under request code 12.
        click(camera, R.id.ll_photolab);
        IntentForResult album = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(12, album.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver must be able to open the returned uri, so a three-byte stream is
        // registered for it before the result arrives.
        shadowOf(camera.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(camera).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The album result is handled asynchronously, so the test polls until the form has been
        // started for request 123; peeking leaves that start queued for next() on the following
        // line.
        waitFor(() -> shadowOf(camera).peekNextStartedActivityForResult().requestCode == 123);
        FeedbackActivity feedback = next(camera, FeedbackActivity.class).get();
        assertEquals("picture", AppConfig.photoSource);
        assertSame(AppConfig.pickedBitmap, shownBitmap(feedback));
        // Album photos hide the map button, and photoSource records "picture" instead of the
        // camera.
        assertEquals(View.GONE, feedback.findViewById(R.id.iv_map).getVisibility());

        // An album reply without any data is told, and no form opens.
        click(camera, R.id.ll_photolab);
        album = shadowOf(camera).getNextStartedActivityForResult();
        // Drains the starts queued so far, so that the check after the empty reply sees only what
        // that reply starts, which should be nothing.
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // earlier screens
        }
        // A RESULT_OK reply whose intent has no data must end in the toast, not in a form.
        shadowOf(camera).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        waitForToast("未获取到数据");
        // Idling lets any start that was posted to the looper happen before the queue is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).getNextStartedActivity() == null);
    }

    @Test
    public void j12_submitStoresEventAndShowsSuccess() throws Exception {
        CameraActivity camera = openCamera("citizen");
        click(camera, R.id.ll_camera);
        // The request intent is kept so that the form's result can be fed back to the camera
        // screen later, as the platform would.
        Intent request = shadowOf(camera).peekNextStartedActivityForResult().intent;
        ActivityController<FeedbackActivity> form = next(camera, FeedbackActivity.class);
        FeedbackActivity feedback = form.get();
        // pick goes through the real EventTypeActivity list, so the labels shown on the form come
        // from the server's list.
        pick(form, R.id.rl_event, "占道经营");
        pick(form, R.id.rl_roadName, "霞晖路");
        assertEquals("占道经营", ((TextView) feedback.findViewById(R.id.tv_eventtype)).getText().toString());
        assertEquals("霞晖路", ((TextView) feedback.findViewById(R.id.tv_roadName)).getText().toString());
        String desc = "摊位占道" + System.nanoTime();
        type(feedback, R.id.edt_address, "霞晖路口");
        type(feedback, R.id.edt_desc, desc);
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // Handing the form's OK result back to the camera screen brings up the success dialog, and
        // ll_ok closes both that dialog and the camera screen.
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, shadowOf(feedback).getResultIntent());
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(success.isShowing());
        assertTrue(success.findViewById(R.id.ll_ok).performClick());
        assertFalse(success.isShowing());
        assertTrue(camera.isFinishing());

        // The citizen's own list carries type, location and status, while the staff list carries
        // road and department. find returns null when the description is absent, and reading a
        // field from that null fails the test with an exception.
        JsonObject mine = find(postAs("citizen", "Myenventlist", "PageSize", "50", "PageNo", "1"), "description", desc);
        assertEquals("占道经营", mine.get("type").getAsString());
        assertEquals("霞晖路口", mine.get("location").getAsString());
        assertEquals("未处理", mine.get("status").getAsString());
        JsonObject hall = find(postAs("staff", "eventlist", "PageSize", "50", "PageNo", "1"), "description", desc);
        assertEquals("霞晖路", hall.get("road").getAsString());
        assertEquals("城市管理局", hall.get("department").getAsString());
    }

    @Test
    public void j12_similarEventAsksFirst() throws Exception {
        // Setup: an open event of type 1 on road 1, whatever became of seed event 1.
        postAs("citizen", "save", "EVENTTYPE", "1", "ROAD", "1", "EVENTIMG", "AQID");
        FeedbackActivity feedback = shoot(openCamera("citizen")).get();
        String desc = "路面坑洼" + System.nanoTime();
        type(feedback, R.id.edt_desc, desc);

        // A harmless slip: nothing picked yet, then the type only.
        click(feedback, R.id.btn_submit);
        assertEquals("请选择事件类型", ShadowToast.getTextOfLatestToast());
        // Picks are stored as "name;id" strings, and setting them directly skips the list screens.
        AppConfig.eventTypeInfo = "道路破损;1";
        click(feedback, R.id.btn_submit);
        assertEquals("请选择道路名称", ShadowToast.getTextOfLatestToast());

        AppConfig.roadInfo = "花溪大道;1";
        // submitToRepeat returns only a dialog that is new and has btn_sample. The server finds
        // the open event saved above, so the form asks first instead of storing.
        AlertDialog repeat = submitToRepeat(feedback);
        // The title begins with the type name, a space, the road name and another space, and then
        // comes text that is not checked.
        assertTrue(((TextView) repeat.findViewById(R.id.tv_title)).getText().toString().startsWith("道路破损 花溪大道 "));
        // btn_sample closes the question and shows the thank-you dialog. The form stays open, and
        // the citizen's list has no event with this description.
        assertTrue(repeat.findViewById(R.id.btn_sample).performClick());
        assertFalse(repeat.isShowing());
        assertEquals("感谢您对花溪多彩贵州文明行动工作的支持和参与", dialogText(R.id.tv_desc));
        assertFalse(feedback.isFinishing());
        assertEquals(null, find(postAs("citizen", "Myenventlist", "PageSize", "50", "PageNo", "1"), "description", desc));
        // A failed check with no body (a dropped connection) closes its dialog too.
        feedback.progressDialog.show();
        // A failure with an IOException and a null body must still dismiss the progress dialog
        // that the check opened.
        new FeedbackRequestCallback(feedback, "", "", "", "", "").handleFailureMessage(new IOException(), null);
        assertFalse(feedback.progressDialog.isShowing());

        repeat = submitToRepeat(feedback);
        // btn_diffrent sends the event anyway, and the form closes once the server has stored it
        // with the chosen type.
        assertTrue(repeat.findViewById(R.id.btn_diffrent).performClick());
        assertFalse(repeat.isShowing());
        waitFor(feedback::isFinishing);
        assertEquals("道路破损", find(postAs("citizen", "Myenventlist", "PageSize", "50", "PageNo", "1"), "description", desc)
                .get("type").getAsString());
    }

    @Test
    public void j13_pickListsReachTheScreenThatAsked() {
        // Before a login, the list screen shows a toast, loads no rows and leaves no progress
        // dialog showing.
        EventTypeActivity gate = Robolectric.buildActivity(EventTypeActivity.class,
                new Intent().putExtra("Tag", "Road")).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gate.listView.getCount());
        assertFalse(gate.progressDialog.isShowing());

        login("staff", "123456");
        EventTypeActivity roads = Robolectric.buildActivity(EventTypeActivity.class,
                new Intent().putExtra("Tag", "Road")).setup().get();
        waitFor(() -> roads.listView.getCount() > 0);
        // Rows keep the "name;id" form, so the first road here is id 7.
        assertEquals("贵筑路;7", name(roads.listView, 0));
        failEachWay(new EventTypeDataCallback(roads), roads.progressDialog);
        // Section letters must not decrease down the list; letter() maps "#" to "[", so those rows
        // are expected last.
        for (int i = 1; i < roads.listView.getCount(); i++) {
            assertTrue(letter(roads.listView, i - 1).compareTo(letter(roads.listView, i)) <= 0);
        }
        // The side bar holds the letters present (G H J M Q T X); its last one jumps to the first X row.
        long now = SystemClock.uptimeMillis();
        // A press at the bottom pixel of the side bar picks its last letter, X. The overlay shows
        // it, and the list selects row 6, the first X row.
        roads.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, 5, roads.sideBar.getHeight() - 1, 0));
        assertEquals("X", ((TextView) roads.findViewById(R.id.dialog)).getText().toString());
        assertEquals(6, roads.listView.getSelectedItemPosition());
        // The filter matches the Chinese characters, where one character leaves 3 rows, and also
        // Latin letters, where "xia" leaves 1.
        type(roads, R.id.filter_edit, "溪");
        assertEquals(3, roads.listView.getCount());
        type(roads, R.id.filter_edit, "xia");
        assertEquals(1, roads.listView.getCount());
        // Choosing a road stores "name;id" in AppConfig.roadInfo, sets hasSelection and closes the
        // list.
        roads.listView.performItemClick(null, 0, 0);
        assertEquals("霞晖路;8", AppConfig.roadInfo);
        assertTrue(AppConfig.hasSelection);
        assertTrue(roads.isFinishing());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        click(main, R.id.layout_space);
        ExpandView panel = (ExpandView) main.findViewById(R.id.expandView);
        assertTrue(panel.findViewById(R.id.rl_event).performClick());
        EventTypeActivity types = next(main, EventTypeActivity.class).get();
        waitFor(() -> types.listView.getCount() > 0);
        types.listView.performItemClick(null, row(types.listView, "路灯损坏"), 0);
        // After the pause and resume, the main panel holds the chosen type: its value is the id
        // after the ";", here "7", and its label is the name.
        home.pause().resume();
        assertEquals("7", panel.getEventValue());
        assertEquals("路灯损坏", ((TextView) panel.findViewById(R.id.tv_eventtype)).getText().toString());
        // With the "Dep" tag, the choice comes back in the result intent's depName extra rather
        // than in AppConfig.
        EventTypeActivity deps = Robolectric.buildActivity(EventTypeActivity.class,
                new Intent().putExtra("Tag", "Dep")).setup().get();
        waitFor(() -> deps.listView.getCount() > 0);
        deps.listView.performItemClick(null, row(deps.listView, "交通运输局"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(deps).getResultCode());
        assertEquals("交通运输局;2", shadowOf(deps).getResultIntent().getStringExtra("depName"));
    }

    @Test
    public void j14_mapPlaceFillsTheAddressAndIsSent() throws Exception {
        CameraActivity camera = openCamera("citizen");
        ActivityController<FeedbackActivity> form = shoot(camera);
        FeedbackActivity feedback = form.get();
        // The map button starts FeedbackMapActivity for request code 1.
        click(feedback, R.id.iv_map);
        IntentForResult request = shadowOf(feedback).peekNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        FeedbackMapActivity map = next(feedback, FeedbackMapActivity.class).get();
        ListView rows = (ListView) map.findViewById(R.id.lv_list);
        waitFor(() -> rows.getCount() > 0);
        // Before any search, the first row is the address of the current fix, and the map is
        // centred at latitude 26.415.
        assertEquals("贵州省贵阳市花溪区花溪大道", ((PoiInfo) rows.getItemAtPosition(0)).name);
        assertEquals(26.415, map.baiduMap.getMapStatus().target.latitude, 1e-9);

        click(map, R.id.btn_query);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // A keyword that matches only in another city produces a toast naming that city.
        type(map, R.id.edt_key, "北京");
        click(map, R.id.btn_query);
        waitForToast("在北京市,找到结果");
        type(map, R.id.edt_key, "花溪公园");
        click(map, R.id.btn_query);
        // Every search result gets a marker and a row, so the two counts must match, and a marker
        // tap shows a toast with "name: address" of the same row.
        waitFor(() -> !map.baiduMap.getMarkers().isEmpty());
        assertEquals(map.baiduMap.getMarkers().size(), rows.getCount());
        map.baiduMap.clickMarker(0);
        waitForToast(((PoiInfo) rows.getItemAtPosition(0)).name + ": "
                + ((PoiInfo) rows.getItemAtPosition(0)).address);
        // Finds the row named for the park; the last match wins, and park stays -1 when none
        // matches.
        int park = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (((PoiInfo) rows.getItemAtPosition(i)).name.equals("花溪公园")) park = i;
        }
        rows.performItemClick(null, park, park);
        assertTrue(map.isFinishing());
        // Feeding the map's result back to the form writes the place name into the address field.
        shadowOf(feedback).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("花溪公园", ((TextView) feedback.findViewById(R.id.edt_address)).getText().toString());

        AppConfig.eventTypeInfo = "乱贴广告;3";
        AppConfig.roadInfo = "贵筑路;7";
        String desc = "广告" + System.nanoTime();
        type(feedback, R.id.edt_desc, desc);
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        JsonObject hall = find(postAs("staff", "eventlist", "PageSize", "50", "PageNo", "1"), "description", desc);
        assertEquals("花溪公园", hall.get("address").getAsString());
        // The server keeps the picked place's coordinates as "latitude;longitude".
        assertEquals("26.4195;106.6712", hall.get("latLng").getAsString());
    }

    @Test
    public void j14_failedFixIsToldAndAddsNoPlace() {
        // The property sets the locType of the fix in this test, and the finally block clears it
        // so that later tests get the normal fix.
        System.setProperty("baidu.location.locType", "63");
        try {
            FeedbackMapActivity map = Robolectric.buildActivity(FeedbackMapActivity.class).setup().get();
            waitForToast("网络不同导致定位失败，请检查网络是否通畅");
            assertEquals(0, ((ListView) map.findViewById(R.id.lv_list)).getCount());
        } finally {
            System.clearProperty("baidu.location.locType");
        }
    }

    // ---- helpers of these jobs

    /** Logs in, taps the report button and lets the platform create the preview surface. */
    private static CameraActivity openCamera(String user) {
        // Each caller logs in first, because the report button sends a logged-out user to
        // LoginActivity instead.
        login(user, "123456");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering both lenses gives lens switching ids 0 and 1 to open.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.toggle_btn);
        CameraActivity camera = next(main, CameraActivity.class).get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(camera.findViewById(R.id.previewSV))).getFakeSurfaceHolder();
        // Every registered callback gets surfaceCreated before the size change, the same order a
        // real surface follows.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        return camera;
    }

    /** The shutter: the camera opens the report form for request 123. */
    private static ActivityController<FeedbackActivity> shoot(CameraActivity camera) {
        click(camera, R.id.ll_camera);
        // The check that the form was started for request 123 also guards the album flow, which
        // waits for the same code.
        assertEquals(123, shadowOf(camera).peekNextStartedActivityForResult().requestCode);
        return next(camera, FeedbackActivity.class);
    }

    /** Taps a form row, picks the labelled entry in EventTypeActivity and comes back to the form. */
    private static void pick(ActivityController<FeedbackActivity> form, int rowId, String label) {
        click(form.get(), rowId);
        EventTypeActivity list = next(form.get(), EventTypeActivity.class).get();
        waitFor(() -> list.listView.getCount() > 0);
        list.listView.performItemClick(null, row(list.listView, label), 0);
        assertTrue(list.isFinishing());
        // Pausing and resuming the form lets it pick up the choice that the list stored, which the
        // text checks in j12 depend on.
        form.pause().resume();
    }

    private static AlertDialog submitToRepeat(FeedbackActivity feedback) {
        // The previous dialog is remembered so that the wait ends only when a new dialog appears,
        // not when an older one is still the latest.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(feedback, R.id.btn_submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog repeat = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(repeat.findViewById(R.id.btn_sample));
        return repeat;
    }

    /**
     * Matches the label followed by ";", so for example "霞晖路" matches "霞晖路;8" but not a longer
     * road name that starts with the same text. Throws AssertionError when no row matches.
     */
    private static int row(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name(list, i).startsWith(label + ";")) return i;
        }
        throw new AssertionError("no row " + label);
    }

    private static String name(ListView list, int i) {
        return ((SortModel) list.getItemAtPosition(i)).getName();
    }

    private static String letter(ListView list, int i) {
        String l = ((SortModel) list.getItemAtPosition(i)).getSortLetters();
        // "#" becomes "[" because "[" sorts just after "Z", so "X" compared with "[" gives a
        // negative result and the order check in j13 accepts "#" rows at the end.
        return l.equals("#") ? "[" : l;
    }

    private static Object shownBitmap(Activity activity) {
        // Gives back the Bitmap itself, so assertSame can prove that the form shows the AppConfig
        // object and not a copy.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private static String dialogText(int id) {
        // Reads from whatever AlertDialog was shown last, so it must be called before any other
        // dialog opens.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- the server, asked directly to see what it stored

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            // Wrapping the value in a JsonPrimitive makes a missing key (null) or a non-string
            // value fail the match. Returns the first matching row, or null when there is none.
            if (new JsonPrimitive(value).equals(row.getAsJsonObject().get(key))) return row.getAsJsonObject();
        }
        return null;
    }
}
