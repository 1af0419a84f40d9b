package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** J15–J25, J27 and J54: the event hall, event details, my events, handling and the paged lists. */
public class EventHallJobsTest extends AppTestBase {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKklEQVR42mO47WJOU8QwasGoBaMWjFowasGoBaMWjFowasGoBaMWDBULAAJWWExT78/wAAAAAElFTkSuQmCC";
    private ActivityController<MainActivity> main;

    @Test
    public void j15_hallAsksLoginRefusesCitizenAndListsEventsForStaff() {
        BusinessHallFragment hall = openHall(null);
        assertEquals("请登录", hall.noticeView.getText().toString());
        assertEquals(View.GONE, hall.getView().findViewById(R.id.ll_content).getVisibility());
        hall.noticeView.performClick();
        LoginActivity login = next(main.get(), LoginActivity.class).get();
        type(login, R.id.edt_username, "citizen");
        type(login, R.id.edt_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        main.pause().resume();
        assertEquals("抱歉，您暂时没有权限", hall.noticeView.getText().toString());
        assertTrue(hall.events.isEmpty());

        login("staff", "123456");
        main.pause().resume();
        waitFor(() -> !hall.events.isEmpty());
        assertEquals(View.VISIBLE, hall.getView().findViewById(R.id.ll_content).getVisibility());
        View row = hall.eventAdapter.getView(position(hall, "3"), null, hall.listView);
        assertEquals("乱贴广告 明珠大道 明珠大道12号", text(row, R.id.tv_title));
        assertEquals("城市管理局", text(row, R.id.tv_clbm_value));
        assertEquals("市民李娜", text(row, R.id.tv_sjtjr_value));
        assertEquals("2024-05-18 09:30:00", text(row, R.id.tv_date));
        assertEquals(R.mipmap.dealed, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_eye)).getDrawable()).getCreatedFromResId());
        for (EventInfo e : hall.events) {
            assertEquals("城市管理局", e.getHandleDepartment());
        }
    }

    @Test
    public void j16_typeRoadAndKeywordNarrowTheHallOnlyWhileThePanelIsOpen() {
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> !hall.events.isEmpty());
        click(main.get(), R.id.tv_quik);
        assertEquals("点击向上收叠", ((TextView) main.get().findViewById(R.id.tv_quik)).getText().toString());
        pick(hall, R.id.rl_event, "Event", "占道经营");
        pick(hall, R.id.rl_roadName, "Road", "清溪路");
        main.pause().resume();
        assertEquals("占道经营", text(hall.getView(), R.id.tv_eventtype));
        ((TextView) hall.getView().findViewById(R.id.edt_key)).setText("农贸");
        hall.getView().findViewById(R.id.btn_query).performClick();
        waitFor(() -> hall.events.size() == 1 || position(hall, "3") < 0);
        assertTrue(position(hall, "2") >= 0);
        for (EventInfo e : hall.events) {
            assertEquals("占道经营", e.getEventType());
            assertEquals("清溪路", e.getRoad());
        }
        click(main.get(), R.id.tv_quik);
        assertEquals("点击向下展开", ((TextView) main.get().findViewById(R.id.tv_quik)).getText().toString());
        pull(hall.refreshLayout);
        waitFor(() -> position(hall, "3") >= 0);
    }

    @Test
    public void j17_eachStatusOpensItsScreen() {
        String appealing = createEvent("申诉中的测试事件");
        as("staff", "appealevent", "eventid", appealing, "appealcause", "测试", "appealinstruct", "事件非本单位责任范围");
        String fresh = createEvent("未接单的测试事件");
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> position(hall, fresh) >= 0);
        assertOpens(hall, "6", EventCannelActivity.class);
        assertOpens(hall, "3", EventDetailActivity.class);
        assertOpens(hall, "5", EventRefuseActivity.class);
        assertOpens(hall, "2", EventHandleActivity.class);
        assertOpens(hall, appealing, EventAppealingActivity.class);
        openRow(hall, fresh);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(hall.dialog.isShowing());
        hall.dialog.dismiss();

        login("reviewer", "123456");
        main.pause().resume();
        waitFor(() -> position(hall, "8") >= 0);
        assertOpens(hall, appealing, EventAppealHandleActivity.class);
    }

    @Test
    public void j18_j20_handledEventShowsDetailsAndItsProgress() {
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> position(hall, "3") >= 0);
        openRow(hall, "3");
        EventDetailActivity detail = next(main.get(), EventDetailActivity.class).get();
        waitFor(() -> detail.eventPayload != null);
        assertEquals("2024-05-18 09:30:00", detail.dateText.getText().toString());
        assertEquals("2024-05-19 15:00:00", detail.datetimeText.getText().toString());
        assertEquals("城市管理局", detail.depText.getText().toString());
        assertEquals("城管张伟", detail.handlerText.getText().toString());
        assertEquals("明珠大道12号", detail.locationText.getText().toString());
        assertEquals("市民李娜", detail.usernameText.getText().toString());
        click(detail, R.id.btn_submit);
        EventDealProgressActivity progress = next(detail, EventDealProgressActivity.class).get();
        waitFor(() -> !progress.items.isEmpty());
        assertEquals("城市管理局已处理该事件", ((com.garmevex.huaxibeautiful.model.EventListItem) progress.items.get(0)).getTitle());
        int before = progress.items.size();
        progress.items.clear();
        progress.adapter.notifyDataSetChanged();
        pull(progress.refreshLayout);
        waitFor(() -> progress.items.size() == before);
    }

    @Test
    public void j19_abandonedEventShowsItsDetails() {
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> position(hall, "6") >= 0);
        openRow(hall, "6");
        EventCannelActivity cancel = next(main.get(), EventCannelActivity.class).get();
        waitFor(() -> cancel.eventPayload != null);
        assertEquals("2024-05-10 10:00:00", cancel.dateText.getText().toString());
        assertEquals("城市管理局", cancel.depText.getText().toString());
        assertEquals("城管张伟", cancel.usernameText.getText().toString());
    }

    @Test
    public void j23_j24_j25_acceptHandleAndSubmitTheResult() {
        String id = createEvent("待处理的测试事件");
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> position(hall, id) >= 0);
        openRow(hall, id);
        assertTrue(hall.dialog.isShowing());
        ((AlertDialog) hall.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", hall.events.get(position(hall, id)).getAcceptState());

        AppConfig.latitude = "";
        EventHandleActivity handle = next(main.get(), EventHandleActivity.class).get();
        waitFor(() -> "1".equals(row("staff", id).get("acceptState").getAsString()));
        waitFor(() -> "26.415".equals(AppConfig.latitude));
        assertEquals("在花溪区政府附近", AppConfig.address);

        click(handle, R.id.btn_handle);
        EventHandleDetailActivity detail = next(handle, EventHandleDetailActivity.class).get();
        click(detail, R.id.btn_goto);
        assertEquals("请上传事件处理完成后的图片", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_add);
        detail.dialog.findViewById(R.id.ll_loginout).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        Intent cropIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        CropHeaderImage crop = next(detail, CropHeaderImage.class).get();
        click(crop, R.id.tv_right);
        assertTrue(crop.isFinishing());
        shadowOf(detail).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        assertEquals("ok", detail.addImage.getTag());
        click(detail, R.id.btn_goto);
        waitForToast("处理成功！");
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("已处理", row("staff", id).get("status").getAsString());
    }

    @Test
    public void j27_takingBackARejectedEventReturnsItToUnhandled() {
        String id = createEvent("被驳回的测试事件");
        as("staff", "appealevent", "eventid", id, "appealcause", "测试", "appealinstruct", "其他");
        String apid = as("reviewer", "appeallist", "eventid", id, "num", "1").get(0).getAsJsonObject().get("appealId").getAsString();
        as("reviewer", "dealappeal", "apid", apid, "dealstate", "1", "dealinstruct", "请尽快处理");
        BusinessHallFragment hall = openHall("staff");
        waitFor(() -> position(hall, id) >= 0);
        openRow(hall, id);
        EventRefuseActivity refuse = next(main.get(), EventRefuseActivity.class).get();
        assertEquals("请尽快处理", ((TextView) refuse.findViewById(R.id.edt_refuse)).getText().toString());
        click(refuse, R.id.btn_ok);
        waitForToast("修改事件状态成功！");
        assertTrue(refuse.isFinishing());
        assertEquals("未处理", row("staff", id).get("status").getAsString());
    }

    @Test
    public void j21_j22_myEventsOpenTheProgressAndTheRatingIsSentOnce() {
        HomeFragment home = openMyEvents("citizen");
        waitFor(() -> !home.eventItems.isEmpty());
        while (myPosition(home, "3") < 0 && home.eventItems.size() % 20 == 0) {
            int shown = home.eventItems.size();
            loadMore(home.eventRefreshLayout, home.eventListView);
            waitFor(() -> home.eventItems.size() > shown);
        }
        View row = home.eventAdapter.getView(myPosition(home, "3"), null, home.eventListView);
        assertEquals("乱贴广告 明珠大道 明珠大道12号", text(row, R.id.tv_title));
        MyEventDetailActivity rated = openMine(home, "7");
        assertNull(rated.footerView);

        MyEventDetailActivity detail = openMine(home, "3");
        assertEquals("电线杆上贴满小广告", text(detail.listView, R.id.tv_desc));
        waitFor(() -> !detail.eventList.isEmpty());
        assertEquals(2, detail.listView.getFooterViewsCount());
        detail.footerView.findViewById(R.id.btn_my).performClick();
        waitForToast("评价成功");
        assertEquals(1, detail.listView.getFooterViewsCount());
        for (JsonElement e : as("citizen", "Myenventlist", "PageSize", "1000")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("3")) {
                assertEquals("满意", e.getAsJsonObject().get("appraise").getAsString());
            }
        }
    }

    @Test
    public void gates_loggedOutDetailAndMyEventsAskForLoginAndSendNothing() {
        HomeFragment home = openMyEvents(null);
        waitForToast("请先登录！");
        assertTrue(home.eventItems.isEmpty());
        EventInfo event = new Gson().fromJson("{\"eventId\":\"3\",\"status\":\"已处理\"}", EventInfo.class);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("data", event)).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(detail.loadingDialog);
    }

    @Test
    public void j54_fullPagesLetTheNextPageLoadAndAPullReloadsPageOne() {
        int total = as("admin", "eventlist", "PageSize", "1000").size();
        for (int i = total; i < 21; i++) {
            as("citizen", "save", "EVENTTYPE", "4", "ROAD", "8", "ADRESS", "霞晖路", "DESCRIPT", "分页测试" + i, "EVENTIMG", PNG);
        }
        BusinessHallFragment hall = openHall("admin");
        waitFor(() -> hall.events.size() == 20);
        loadMore(hall.refreshLayout, hall.listView);
        waitFor(() -> hall.events.size() > 20);
        loadMore(hall.refreshLayout, hall.listView);
        if (hall.events.size() % 20 != 0) {
            waitForToast("已无数据！");
        }
        pull(hall.refreshLayout);
        waitFor(() -> hall.events.size() == 20);

        login("citizen", "123456");
        HomeFragment home = openMyEvents(null);
        waitFor(() -> home.eventItems.size() == 20);
        loadMore(home.eventRefreshLayout, home.eventListView);
        assertTrue(ShadowToast.showedToast("加载更多"));
        waitFor(() -> home.eventItems.size() > 20 || "已无数据！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** Enters the app (logged in as user first, if given) and swipes the home tabs to 我的事件. */
    private HomeFragment openMyEvents(String user) {
        if (user != null) {
            login(user, "123456");
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        main = next(start, MainActivity.class);
        ((android.support.v4.view.ViewPager) main.get().findViewById(R.id.spring_viewPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home");
    }

    private static int myPosition(HomeFragment home, String id) {
        for (int i = 0; i < home.eventItems.size(); i++) {
            if (id.equals(((com.garmevex.huaxibeautiful.model.EventInfo2) home.eventItems.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private MyEventDetailActivity openMine(HomeFragment home, String id) {
        int i = myPosition(home, id);
        home.eventListView.performItemClick(null, i, i);
        return next(main.get(), MyEventDetailActivity.class).get();
    }

    private static void scroll(PullableListView list, int step) {
        for (int i = 0; i < 100; i++) {
            list.scrollListBy(step);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Scrolls to the end of the list and lifts a finger there. */
    private static void loadMore(PullToRefreshLayout layout, PullableListView list) {
        waitFor(() -> layout.pullDistance == 0);
        scroll(list, 100);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the app from its launcher and opens the hall tab (logged in as user first, if given). */
    private BusinessHallFragment openHall(String user) {
        if (user != null) {
            login(user, "123456");
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        main = next(start, MainActivity.class);
        click(main.get(), R.id.layout_space);
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessHallFragment) {
                return (BusinessHallFragment) f;
            }
        }
        throw new AssertionError("no hall");
    }

    private static int position(BusinessHallFragment hall, String id) {
        for (int i = 0; i < hall.events.size(); i++) {
            if (id.equals(hall.events.get(i).getEventId())) {
                return i;
            }
        }
        return -1;
    }

    private static void openRow(BusinessHallFragment hall, String id) {
        int i = position(hall, id);
        hall.listView.performItemClick(hall.eventAdapter.getView(i, null, hall.listView), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpens(BusinessHallFragment hall, String id, Class<?> screen) {
        openRow(hall, id);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((EventInfo) intent.getSerializableExtra("data")).getEventId());
    }

    /** Picks name in the type or road list opened from the filter panel row. */
    private void pick(BusinessHallFragment hall, int row, String tag, String name) {
        hall.getView().findViewById(row).performClick();
        EventTypeActivity types = next(main.get(), EventTypeActivity.class).get();
        assertEquals(tag, types.tag);
        waitFor(() -> types.adapter != null && types.adapter.getCount() > 0);
        for (int i = 0; i < types.adapter.getCount(); i++) {
            if (((com.garmevex.huaxibeautiful.sortlistview.SortModel) types.adapter.getItem(i)).getName().startsWith(name + ";")) {
                types.listView.performItemClick(null, i, i);
            }
        }
        assertTrue(types.isFinishing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger that scrolls the list back up, draws it down further and lifts, once the last refresh has gone back. */
    private static void pull(PullToRefreshLayout layout) {
        waitFor(() -> layout.pullDistance == 0);
        scroll((PullableListView) layout.getChildAt(1), -100);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    /** Reports an event (type 占道经营, handled by dept 1) as the citizen, through the server directly. */
    private static String createEvent(String desc) {
        JsonObject o = as("citizen", "save", "EVENTTYPE", "2", "ROAD", "2", "ADRESS", "清溪路测试点", "DESCRIPT", desc,
                "ZB", "26.41;106.66", "EVENTIMG", PNG).get(0).getAsJsonObject();
        return o.get("eventid").getAsString();
    }

    /** The hall row of an event as the user's hall lists it. */
    private static JsonObject row(String user, String id) {
        for (JsonElement e : as(user, "eventlist", "PageSize", "1000")) {
            if (id.equals(e.getAsJsonObject().get("eventId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no event " + id);
    }

    private static JsonArray as(String user, String action, String... kv) {
        JsonObject u = post("userlogin", "UserName", user, "Password", "123456").get(0).getAsJsonObject();
        String[] all = new String[kv.length + 4];
        all[0] = "userid";
        all[1] = u.get("userId").getAsString();
        all[2] = "token";
        all[3] = u.get("token").getAsString();
        System.arraycopy(kv, 0, all, 4, kv.length);
        return post(action, all);
    }

    /** Posts a form to the backend stand-in (test setup and checks only). */
    private static JsonArray post(String action, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SERVER.getPort() + "/" + action).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                for (int b; (b = in.read()) >= 0; ) {
                    reply.write(b);
                }
            }
            return new Gson().fromJson(reply.toString("UTF-8"), JsonArray.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
