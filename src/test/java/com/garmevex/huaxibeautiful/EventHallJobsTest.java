/*
 * Exercises the event hall, the detail screens, the my-events tab, the accept-and-handle flow and
 * the paged lists under Robolectric. enter optionally logs in, walks from the start screen to
 * MainActivity and returns the hall or home fragment. It also keeps the activity controller in
 * main, so tests can pause and resume it to reload the tab after a login change. Server state is
 * seeded and checked with postAs: createEvent files events as the citizen, and row reads the
 * admin's full list. Helpers find rows by id, open them and drive the pull-to-refresh layout with
 * scrolls and touches.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.MyEventInfo;
import com.garmevex.huaxibeautiful.model.EventListItem;
import com.garmevex.huaxibeautiful.sortlistview.SortModel;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** J15–J25, J27 and J54: the event hall, event details, my events, handling and the paged lists. */
public class EventHallJobsTest extends AppTestBase {
    /**
     * Base64 text sent as the EVENTIMG field by createEvent.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKklEQVR42mO47WJOU8QwasGoBaMWjFowasGoBaMWjFowasGoBaMWDBULAAJWWExT78/wAAAAAElFTkSuQmCC";
    /**
     * Controller of the MainActivity built by the latest enter call. It is null until enter runs,
     * and pause().resume() on it makes the shown tab reload.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void j15_hallAsksLoginRefusesCitizenAndListsEventsForStaff() {
        // Logged out, the hall shows a login notice and hides its content.
        BusinessHallFragment hall = enter(null, BusinessHallFragment.class);
        assertEquals("请登录", hall.noticeView.getText().toString());
        assertEquals(View.GONE, hall.getView().findViewById(R.id.ll_content).getVisibility());
        // Tapping the notice opens the login screen.
        hall.noticeView.performClick();
        LoginActivity login = next(main.get(), LoginActivity.class).get();
        type(login, R.id.edt_username, "citizen");
        type(login, R.id.edt_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Resuming MainActivity reloads the tab under the new login; a citizen gets the
        // no-permission notice and an empty list.
        main.pause().resume();
        assertEquals("抱歉，您暂时没有权限", hall.noticeView.getText().toString());
        assertTrue(hall.events.isEmpty());

        // From here on the login is made directly, without the login screen.
        login("staff", "123456");
        main.pause().resume();
        // Event "3" is already present on the server before the test; the list is waited for until
        // it appears.
        waitFor(() -> at(hall, "3") >= 0);
        assertEquals(View.VISIBLE, hall.getView().findViewById(R.id.ll_content).getVisibility());
        // A row view is built through the adapter to check how one event is bound.
        View row = hall.eventAdapter.getView(at(hall, "3"), null, hall.listView);
        assertEquals("乱贴广告 明珠大道 明珠大道12号", text(row, R.id.tv_title));
        assertEquals("城市管理局", text(row, R.id.tv_clbm_value));
        assertEquals("市民李娜", text(row, R.id.tv_sjtjr_value));
        assertEquals("2024-05-18 09:30:00", text(row, R.id.tv_date));
        // Event "3" is handled, so its row shows the dealed icon.
        assertEquals(R.mipmap.dealed, shadowOf(((ImageView) row.findViewById(R.id.iv_eye)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j16_typeRoadAndKeywordNarrowTheHallOnlyWhileThePanelIsOpen() {
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        View view = hall.getView();
        waitFor(() -> at(hall, "3") >= 0);
        // tv_quik toggles the filter panel, and its label flips between collapse and expand.
        view.findViewById(R.id.tv_quik).performClick();
        assertEquals("点击向上收叠", text(view, R.id.tv_quik));
        waitFor(() -> view.findViewById(R.id.expandView).getVisibility() == View.VISIBLE);
        // pick chooses the event type and then the road in the shared list screen.
        pick(view, R.id.rl_event, "Event", "占道经营");
        pick(view, R.id.rl_roadName, "Road", "清溪路");
        main.pause().resume();
        assertEquals("占道经营", text(view, R.id.tv_eventtype));
        ((TextView) view.findViewById(R.id.edt_key)).setText("农贸");
        view.findViewById(R.id.btn_query).performClick();
        // The filtered query drops event "3", keeps "2", and every remaining row has the chosen
        // type and road.
        waitFor(() -> at(hall, "3") < 0);
        assertTrue(at(hall, "2") >= 0);
        for (EventInfo e : hall.events) {
            assertEquals("占道经营 清溪路", e.getEventType() + " " + e.getRoad());
        }
        ((TextView) view.findViewById(R.id.edt_key)).setText("没有这样的事件");
        view.findViewById(R.id.btn_query).performClick();
        waitForToast("已无数据！");
        assertTrue(hall.events.isEmpty());

        // The filters apply only while the panel is open, so collapsing it and pulling reloads the
        // full list with "3".
        view.findViewById(R.id.tv_quik).performClick();
        assertEquals("点击向下展开", text(view, R.id.tv_quik));
        pull(hall.refreshLayout);
        waitFor(() -> at(hall, "3") >= 0);
    }

    @Test
    public void j17_eachStatusOpensItsScreen() {
        // One new event gets a pending appeal; the other stays unaccepted.
        String appealing = createEvent("2", "申诉中的测试事件");
        postAs("staff", "appealevent", "eventid", appealing, "appealcause", "测试", "appealinstruct", "事件非本单位责任范围");
        String fresh = createEvent("2", "未接单的测试事件");
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        waitFor(() -> at(hall, fresh) >= 0);
        // Events 6, 3, 5 and 2 are in the states that lead to these screens.
        assertOpens(hall, "6", EventCannelActivity.class);
        assertOpens(hall, "3", EventDetailActivity.class);
        assertOpens(hall, "5", EventRefuseActivity.class);
        assertOpens(hall, "2", EventHandleActivity.class);
        assertOpens(hall, appealing, EventAppealingActivity.class);
        // An unaccepted event opens no screen; the hall shows its accept dialog instead.
        openRow(hall, fresh);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(hall.dialog.isShowing());
        hall.dialog.dismiss();

        // For the reviewer, the same appealing event opens the appeal-review screen.
        login("reviewer", "123456");
        main.pause().resume();
        waitFor(() -> at(hall, "8") >= 0);
        assertOpens(hall, appealing, EventAppealHandleActivity.class);
    }

    @Test
    public void j18_j20_handledEventShowsDetailsAndItsProgress() {
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        waitFor(() -> at(hall, "3") >= 0);
        openRow(hall, "3");
        EventDetailActivity detail = next(main.get(), EventDetailActivity.class).get();
        // The detail is fetched after the screen opens, so it is waited for before failEachWay and
        // the field checks.
        waitFor(() -> detail.eventPayload != null);
        failEachWay(new EventDetailHandler(detail), detail.loadingDialog);
        // Report date, handling time, department, handler, location and reporter, joined by
        // spaces.
        assertEquals("2024-05-18 09:30:00 2024-05-19 15:00:00 城市管理局 城管张伟 明珠大道12号 市民李娜",
                detail.dateText.getText() + " " + detail.datetimeText.getText() + " " + detail.depText.getText() + " "
                + detail.handlerText.getText() + " " + detail.locationText.getText() + " " + detail.usernameText.getText());
        click(detail, R.id.btn_submit);
        EventDealProgressActivity progress = next(detail, EventDealProgressActivity.class).get();
        // The progress steps arrive asynchronously, and the newest comes first.
        waitFor(() -> !progress.items.isEmpty());
        assertEquals("城市管理局已处理该事件", ((EventListItem) progress.items.get(0)).getTitle());
        int before = progress.items.size();
        // The list is emptied by hand, so the pull must refetch the same number of steps.
        progress.items.clear();
        progress.adapter.notifyDataSetChanged();
        pull(progress.refreshLayout);
        waitFor(() -> progress.items.size() == before);
    }

    @Test
    public void j19_abandonedEventShowsItsDetails() {
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        waitFor(() -> at(hall, "6") >= 0);
        openRow(hall, "6");
        EventCannelActivity cancel = next(main.get(), EventCannelActivity.class).get();
        waitFor(() -> cancel.eventPayload != null);
        assertEquals("2024-05-10 10:00:00 城市管理局 城管张伟",
                cancel.dateText.getText() + " " + cancel.depText.getText() + " " + cancel.usernameText.getText());
        failEachWay(new EventCancelHandler(cancel), cancel.loadingDialog);
        // Without a loaded detail (before the reply, or after an empty one) the picture opens from the row's event.
        cancel.eventPayload = null;
        click(cancel, R.id.iv_descImg);
        Intent images = shadowOf(cancel).getNextStartedActivity();
        assertEquals(SpaceImageDetailActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(((EventInfo) cancel.getIntent().getSerializableExtra("data")).getImages(), images.getStringExtra("images"));
    }

    @Test
    public void j21_j22_myEventsOpenTheProgressAndTheRatingIsSentOnce() {
        HomeFragment home = enter("citizen", HomeFragment.class);
        waitFor(() -> !home.eventItems.isEmpty());
        // Loads further pages while event "3" is missing and the last load filled a page of 20.
        // For example, 40 rows without "3" load more, while 47 rows stop.
        while (mine(home, "3") < 0 && home.eventItems.size() % 20 == 0) {
            int shown = home.eventItems.size();
            loadMore(home.eventRefreshLayout, home.eventListView);
            waitFor(() -> home.eventItems.size() > shown);
        }
        View row = home.eventAdapter.getView(mine(home, "3"), null, home.eventListView);
        assertEquals("乱贴广告 明珠大道 明珠大道12号", text(row, R.id.tv_title));
        // Event 7's detail screen has no rating footer.
        assertNull(openMine(home, "7").footerView);

        MyEventDetailActivity detail = openMine(home, "3");
        assertEquals("电线杆上贴满小广告", text(detail.listView, R.id.tv_desc));
        waitFor(() -> !detail.eventList.isEmpty());
        // Before rating the list has two footers; after a successful rating one is removed, so it
        // cannot be sent again.
        assertEquals(2, detail.listView.getFooterViewsCount());
        detail.footerView.findViewById(R.id.btn_my).performClick();
        waitForToast("评价成功");
        assertEquals(1, detail.listView.getFooterViewsCount());
        // The server stores the appraise value 满意 for event 3.
        for (JsonElement e : postAs("citizen", "Myenventlist", "PageSize", "1000")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("3")) {
                assertEquals("满意", e.getAsJsonObject().get("appraise").getAsString());
            }
        }
        // failEachWay is run against the rating handler with the detail screen's loading dialog.
        failEachWay(new EventCommentHandler(detail), detail.loadingDialog);
    }

    @Test
    public void j23_j24_j25_acceptHandleAndSubmitTheResult() {
        String id = createEvent("2", "待处理的测试事件");
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        waitFor(() -> at(hall, id) >= 0);
        openRow(hall, id);
        ((AlertDialog) hall.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("1", hall.events.get(at(hall, id)).getAcceptState());

        // The latitude is cleared, so the wait below shows that the handle screen fills it in
        // again.
        AppConfig.latitude = "";
        EventHandleActivity handle = next(main.get(), EventHandleActivity.class).get();
        waitFor(() -> "1".equals(row(id).get("acceptState").getAsString()));
        // The handle screen stores latitude 26.415 and the matching address in AppConfig.
        waitFor(() -> "26.415".equals(AppConfig.latitude));
        assertEquals("在花溪区政府附近", AppConfig.address);

        click(handle, R.id.btn_handle);
        EventHandleDetailActivity detail = next(handle, EventHandleDetailActivity.class).get();
        // Submitting without a completion photo only toasts.
        click(detail, R.id.btn_goto);
        assertEquals("请上传事件处理完成后的图片", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_add);
        assertEquals("拍照", ((TextView) detail.dialog.findViewById(R.id.tv_item1)).getText().toString());
        // The ll_loginout row of the sheet is the one labelled 拍照, so it starts the camera.
        detail.dialog.findViewById(R.id.ll_loginout).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        // peek keeps the crop intent queued, so next can still build the crop screen from it.
        Intent cropIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        CropHeaderImage crop = next(detail, CropHeaderImage.class).get();
        click(crop, R.id.tv_right);
        assertTrue(crop.isFinishing());
        // After the crop reply the add button's tag becomes "ok", which marks a photo as present.
        shadowOf(detail).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        assertEquals("ok", detail.addImage.getTag());
        click(detail, R.id.btn_goto);
        waitForToast("处理成功！");
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The return to MainActivity uses CLEAR_TOP.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("已处理", row(id).get("status").getAsString());
        failEachWay(new EventHandleResultHandler(detail), detail.progressDialog);
    }

    @Test
    public void j27_takingBackARejectedEventReturnsItToUnhandled() {
        String id = createEvent("2", "被驳回的测试事件");
        // The appeal is rejected on the server: the reviewer deals it with dealstate 1 and an
        // instruction, which the refuse screen then shows.
        postAs("staff", "appealevent", "eventid", id, "appealcause", "测试", "appealinstruct", "其他");
        String apid = postAs("reviewer", "appeallist", "eventid", id, "num", "1").get(0).getAsJsonObject().get("appealId").getAsString();
        postAs("reviewer", "dealappeal", "apid", apid, "dealstate", "1", "dealinstruct", "请尽快处理");
        BusinessHallFragment hall = enter("staff", BusinessHallFragment.class);
        waitFor(() -> at(hall, id) >= 0);
        openRow(hall, id);
        EventRefuseActivity refuse = next(main.get(), EventRefuseActivity.class).get();
        assertEquals("请尽快处理", text(refuse.getWindow().getDecorView(), R.id.edt_refuse));
        // Taking the event back resets it to unhandled and closes the screen.
        click(refuse, R.id.btn_ok);
        waitForToast("修改事件状态成功！");
        assertTrue(refuse.isFinishing());
        assertEquals("未处理", row(id).get("status").getAsString());
        // failEachWay is run against the refuse screen's callback with its progress dialog.
        failEachWay(new EventRefuseCallback(refuse), refuse.progressDialog);
    }

    @Test
    public void j54_fullPagesLetTheNextPageLoadAndAPullReloadsPageOne() {
        // The admin's hall (every event) gets 21 rows at least and the citizen's events 20; new ones go to dept 3.
        while (postAs("admin", "eventlist", "PageSize", "99").size() < 21 || postAs("citizen", "Myenventlist", "PageSize", "99").size() < 20) {
            createEvent("4", "分页测试");
        }
        BusinessHallFragment hall = enter("admin", BusinessHallFragment.class);
        // The first load fills exactly one page of 20.
        waitFor(() -> hall.events.size() == 20);
        loadMore(hall.refreshLayout, hall.listView);
        waitFor(() -> hall.events.size() > 20);
        loadMore(hall.refreshLayout, hall.listView);
        // If the second page was partial (for example 27 rows, 27 % 20 = 7), a further load toasts
        // that there is no more data.
        if (hall.events.size() % 20 != 0) {
            waitForToast("已无数据！");
        }
        // A pull reloads only page one, bringing the list back to 20.
        pull(hall.refreshLayout);
        waitFor(() -> hall.events.size() == 20);

        HomeFragment home = enter("citizen", HomeFragment.class);
        waitFor(() -> home.eventItems.size() == 20);
        loadMore(home.eventRefreshLayout, home.eventListView);
        assertTrue(ShadowToast.showedToast("加载更多"));
        // The citizen may have exactly 20 events, so either more rows or the no-data toast counts
        // as a finished load.
        waitFor(() -> home.eventItems.size() > 20 || "已无数据！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gates_loggedOutOrStaleLoginSendsNothingOrLogsOut() {
        HomeFragment home = enter(null, HomeFragment.class);
        // Logged out, the home tab toasts and sends nothing, so the list stays empty.
        waitForToast("请先登录！");
        assertTrue(home.eventItems.isEmpty());
        EventInfo event = new Gson().fromJson("{\"eventId\":\"3\",\"status\":\"已处理\"}", EventInfo.class);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("data", event)).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Logged out, the detail screen makes no request, so no loading dialog is ever created.
        assertNull(detail.loadingDialog);
        // Without the detail the handling picture does nothing; the progress asks for the row's id.
        click(detail, R.id.iv_dealImg);
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(detail, R.id.btn_submit);
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));

        // A login the server no longer knows: my events get "你没有该权限" and the stored login is cleared.
        UserSession session = new UserSession(RuntimeEnvironment.getApplication(), AppConfig.PREFS_NAME);
        session.setLoggedIn(true);
        session.setUserJson("{\"userId\":\"5\",\"token\":\"old\",\"userType\":\"4\"}");
        enter(null, HomeFragment.class);
        waitFor(() -> !session.isLoggedIn());
        assertFalse(session.hasUser());
    }

    @Test
    public void j54_aLoadThatEndsInsideOnLoadKeepsTheStateItReports() {
        // A bare list with loading enabled whose listener sets state 2 inside onLoad. The lift
        // starts the load, and the no_data text set in the callback must remain.
        PullableListView list = new PullableListView(RuntimeEnvironment.getApplication());
        list.setOnLoadListener(l -> l.updateLoadState(2));
        list.setCanLoad(true);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(list.getContext().getString(R.string.no_data), text(list, R.id.loadstate_tv));
    }

    // ---- helpers

    /** Enters the app from its launcher (logged in as user first, if given) and shows the hall or my events. */
    private <T> T enter(String user, Class<T> tab) {
        // The login happens before the launcher is built, so the tab loads under that user.
        if (user != null) {
            login(user, "123456");
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        // main is replaced here, and later pause/resume and next calls use this controller.
        main = next(start, MainActivity.class);
        if (tab == BusinessHallFragment.class) {
            click(main.get(), R.id.layout_space);
        } else {
            ((ViewPager) main.get().findViewById(R.id.spring_viewPager)).setCurrentItem(3);
        }
        // Returns the first attached fragment of the requested type, or fails when none is
        // attached.
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return tab.cast(f);
            }
        }
        throw new AssertionError("no " + tab);
    }

    /**
     * Returns -1 when the event is not listed, so callers use at(...) < 0 to check that it is
     * absent.
     */
    private static int at(BusinessHallFragment hall, String id) {
        for (int i = 0; i < hall.events.size(); i++) {
            if (id.equals(hall.events.get(i).getEventId())) {
                return i;
            }
        }
        return -1;
    }

    private static int mine(HomeFragment home, String id) {
        for (int i = 0; i < home.eventItems.size(); i++) {
            // Home rows are MyEventInfo objects and match on their id.
            if (id.equals(((MyEventInfo) home.eventItems.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static void openRow(BusinessHallFragment hall, String id) {
        int i = at(hall, id);
        // The click gets a real row view, and the main looper is run so the dialog or started
        // screen is in place afterwards.
        hall.listView.performItemClick(hall.eventAdapter.getView(i, null, hall.listView), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyEventDetailActivity openMine(HomeFragment home, String id) {
        int i = mine(home, id);
        home.eventListView.performItemClick(null, i, i);
        return next(main.get(), MyEventDetailActivity.class).get();
    }

    /**
     * Checks both the screen that opens and that the event passed in "data" is the clicked one.
     */
    private void assertOpens(BusinessHallFragment hall, String id, Class<?> screen) {
        openRow(hall, id);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((EventInfo) intent.getSerializableExtra("data")).getEventId());
    }

    /** Picks name in the type or road list opened from the filter panel row. */
    private void pick(View hall, int row, String tag, String name) {
        hall.findViewById(row).performClick();
        EventTypeActivity types = next(main.get(), EventTypeActivity.class).get();
        assertEquals(tag, types.tag);
        // The list's adapter is created once its data arrives, so the wait checks for it first.
        waitFor(() -> types.adapter != null && types.adapter.getCount() > 0);
        for (int i = 0; i < types.adapter.getCount(); i++) {
            // Names have the form "name;…"; clicking a matching row picks it and closes the list.
            if (((SortModel) types.adapter.getItem(i)).getName().startsWith(name + ";")) {
                types.listView.performItemClick(null, i, i);
            }
        }
        assertTrue(types.isFinishing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list and lifts a finger there. */
    private static void loadMore(PullToRefreshLayout layout, PullableListView list) {
        // Waits until the layout is at rest from any earlier pull, then scrolls 100 pixels and
        // presses and lifts at y 100 to trigger the load.
        waitFor(() -> layout.pullDistance == 0);
        scroll(list, 100);
        touch(layout, MotionEvent.ACTION_DOWN, 100);
        touch(layout, MotionEvent.ACTION_UP, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports an event of the type as the citizen, through the server directly (setup). */
    private static String createEvent(String type, String desc) {
        // Filed as the citizen on road 2, with ZB holding the coordinates as "latitude;longitude";
        // the new id is returned.
        return postAs("citizen", "save", "EVENTTYPE", type, "ROAD", "2", "ADRESS", "清溪路测试点", "DESCRIPT", desc,
                "ZB", "26.41;106.66", "EVENTIMG", PNG).get(0).getAsJsonObject().get("eventid").getAsString();
    }

    /** The row of an event in the admin's hall, which lists every event. */
    private static JsonObject row(String id) {
        // The admin's list of up to 1000 rows is searched. Unlike the null lookup elsewhere, a
        // missing event fails the test.
        for (JsonElement e : postAs("admin", "eventlist", "PageSize", "1000")) {
            if (id.equals(e.getAsJsonObject().get("eventId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no event " + id);
    }
}
