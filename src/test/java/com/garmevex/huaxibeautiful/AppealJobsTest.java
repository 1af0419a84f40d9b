/*
 * Drives the appeal screens end to end under Robolectric. Events and appeals are first put on the
 * server by posting as different users through postAs. The tests then replay taps, typing, picker
 * drags and camera and crop replies on the screens. Each test creates its own event with
 * reportEvent or appealedEvent and logs in as the role that acts. The screen under test is opened
 * either directly, with the event under the "data" extra, or through the start screen and the hall
 * list. Outcomes are checked on the screen and on the server, through row (the hall list the user
 * sees) and appeallist queries.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.sortlistview.SortModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J26 file an appeal, J28 review it, J29 return, J30 transfer, J31 delete, J32 follow and withdraw one's own. */
public class AppealJobsTest extends AppTestBase {
    /**
     * Base64 text sent as the EVENTIMG field when reportEvent files an event.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void j26_fileAppealWithReasonTypeTextAndPhotoMarksEventAppealing() {
        // The staff member files the appeal from the handling-detail screen, whose btn_handle
        // starts the appeal form.
        String id = reportEvent();
        login("staff", "123456");
        Activity detail = Robolectric.buildActivity(EventHandleDetailActivity.class, dataIntent(row("staff", id))).setup().get();
        click(detail, R.id.btn_handle);
        EventAppealActivity appeal = next(detail, EventAppealActivity.class).get();

        // Reason type: the picker opens on the first reason; one row up picks the second.
        click(appeal, R.id.rl_event);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.pickerscrlllview);
        // Estimated height of one picker row: a sixteenth of the wheel height times 2.8, or 28
        // pixels when the wheel has no height yet. With height 0 the drag below moves 21 pixels
        // up; with height 320 a row is 56 and the drag is 42.
        float row = (wheel.getHeight() > 0 ? wheel.getHeight() / 16f : 10f) * 2.8f;
        long t = SystemClock.uptimeMillis();
        // Down at y 200, then move and lift 0.75 of a row higher, all with the same timestamp, so
        // the wheel settles one row further on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - row * 0.75f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - row * 0.75f, 0));
        TextView reasonType = appeal.findViewById(R.id.tv_reasontype);
        String[] pick = new String[1];
        // The wheel may still be settling, so each retry presses save again and rereads the shown
        // reason until it is the second reason.
        waitFor(() -> {
            picker.findViewById(R.id.btn_save).performClick();
            pick[0] = reasonType.getText().toString();
            return pick[0].equals("事件非本单位辖区范围");
        });
        type(appeal, R.id.edt_reason, "该路段不属于本局");

        addPhoto(appeal);
        LinearLayout pics = appeal.findViewById(R.id.ll_pic);
        assertEquals(1, pics.getChildCount());
        // The add button's tag holds the uploaded paths, each preceded by ";", so dropping the
        // first character leaves "path" or "path1;path2".
        String url = appeal.findViewById(R.id.iv_add).getTag().toString().substring(1);
        assertTrue(url, url.startsWith("upload/"));

        click(appeal, R.id.btn_submit);
        waitForToast("申诉成功！");
        // A successful submit sends the user back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(appeal).getNextStartedActivity().getComponent().getClassName());
        assertEquals("申诉中", row("staff", id).getStatus());
        // With num "1" the server returns the event's appeals as an array, and the first element
        // is the one just filed.
        JsonObject stored = postAs("staff", "appeallist", "eventid", id, "num", "1").get(0).getAsJsonObject();
        assertEquals("事件非本单位辖区范围", stored.get("appealReason").getAsString());
        assertEquals("该路段不属于本局", stored.get("addReason").getAsString());
        assertEquals(url, stored.get("images").getAsString());
        // failEachWay is run against both reply handlers of the form, with the screen's progress
        // dialog.
        failEachWay(new AppealSubmitHandler(appeal), appeal.progressDialog);
        failEachWay(new AppealImageUploadHandler(appeal), appeal.progressDialog);
    }

    @Test
    public void j26_photoRules_failedPickToastsAndLongPressRemovesOneUpload() {
        String id = reportEvent();
        login("staff", "123456");
        EventAppealActivity appeal = Robolectric.buildActivity(EventAppealActivity.class, dataIntent(row("staff", id))).setup().get();
        // A camera reply without a picture: no crop screen.
        click(appeal, R.id.iv_add);
        // The camera row of the photo sheet starts the capture; its reply carries no "data" extra
        // here.
        tapRow(ShadowDialog.getLatestDialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(appeal).getNextStartedActivityForResult();
        shadowOf(appeal).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        // With no picture the form only toasts and starts no crop screen.
        assertTrue(shadowOf(appeal).getNextStartedActivityForResult() == null);

        addPhoto(appeal);
        addPhoto(appeal);
        LinearLayout pics = appeal.findViewById(R.id.ll_pic);
        assertEquals(2, pics.getChildCount());
        // After two uploads the tag is ";url0;url1", so dropping the leading ";" and splitting
        // gives both paths.
        String[] urls = appeal.findViewById(R.id.iv_add).getTag().toString().substring(1).split(";");
        // A long press on the first thumbnail removes that view and its path, leaving ";url1" in
        // the tag.
        pics.getChildAt(0).findViewById(R.id.iv_add_img).performLongClick();
        assertEquals(1, pics.getChildCount());
        assertEquals(";" + urls[1], appeal.findViewById(R.id.iv_add).getTag());

        // Without a reason type the appeal is still sent (the form has no checks).
        click(appeal, R.id.btn_submit);
        waitForToast("申诉成功！");
        JsonObject stored = postAs("staff", "appeallist", "eventid", id, "num", "1").get(0).getAsJsonObject();
        assertEquals(urls[1], stored.get("images").getAsString());
        // The cancel button closes the form.
        click(appeal, R.id.btn_cannel);
        assertTrue(appeal.isFinishing());
    }

    @Test
    public void j28_reviewerSeesAppealAndPagesItsEvidence() {
        // Two evidence paths joined by ";" are stored as the appeal's images.
        String id = appealedEvent("upload/seed/event.png;upload/seed/deal.png");
        login("reviewer", "123456");
        EventAppealHandleActivity review = openFromHall(id, EventAppealHandleActivity.class);
        // The appeal is fetched asynchronously after the screen opens, so the fields are read only
        // once it has arrived.
        waitFor(() -> review.appeal != null);
        assertEquals("城管张伟", text(review, R.id.tv_appealer));
        assertTrue(text(review, R.id.tv_appealerdate).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals("事件非本单位责任范围", text(review, R.id.tv_appealerreason));
        assertEquals("应由供电部门维护", text(review, R.id.tv_appealeraddreason));
        click(review, R.id.btn_goto);
        // peek leaves the intent queued, so the next call can still build the pager from it.
        Intent pager = shadowOf(review).peekNextStartedActivity();
        ArrayList<String> urls = pager.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        // The pager receives full addresses that end in the stored relative paths.
        assertTrue(urls.get(1).endsWith("/upload/seed/deal.png"));
        ImagePagerActivity images = next(review, ImagePagerActivity.class).get();
        assertEquals(2, images.viewPager.getAdapter().getCount());
        // The indicator shows position 1 of 2 through the viewpager_indicator format.
        assertEquals(images.getString(R.string.viewpager_indicator, 1, 2), images.indicatorView.getText().toString());
        // failEachWay is run against the review screen's appeal-loading handler.
        failEachWay(new AppealInfoHandler(review), review.progressDialog);
    }

    @Test
    public void j29_returnNeedsReasonThenEventShowsRejected() {
        String id = appealedEvent("");
        login("reviewer", "123456");
        EventAppealHandleActivity review = openReview(id);
        // With an empty return reason the click only toasts and nothing is sent.
        click(review, R.id.btn_handle);
        assertEquals("请填写退回申诉原因", ShadowToast.getTextOfLatestToast());
        type(review, R.id.edt_cannelreason, "属于本单位职责，请处理");
        click(review, R.id.btn_handle);
        waitForToast("处理成功！");
        assertEquals(MainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        EventInfo event = row("staff", id);
        // A returned appeal marks the event rejected and stores the reviewer's reason as its
        // description.
        assertEquals("申诉被驳回", event.getStatus());
        assertEquals("属于本单位职责，请处理", event.getDesc());
    }

    @Test
    public void j30_transferNeedsDepartmentThenMovesEvent() {
        String id = appealedEvent("");
        login("reviewer", "123456");
        EventAppealHandleActivity review = openReview(id);
        // Transferring with no department chosen only toasts.
        click(review, R.id.btn_turnto_dep);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());

        click(review, R.id.rl_dep);
        // The department row starts the shared type list for a result, tagged "Dep".
        ShadowActivity.IntentForResult ask = shadowOf(review).getNextStartedActivityForResult();
        assertEquals("Dep", ask.intent.getStringExtra("Tag"));
        EventTypeActivity deps = Robolectric.buildActivity(EventTypeActivity.class, ask.intent).setup().get();
        ListView list = deps.listView;
        waitFor(() -> list.getAdapter().getCount() > 0);
        int at = -1;
        // List names have the form "name;…", so the ";" suffix avoids matching a longer name. When
        // several rows match, the last one is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SortModel) list.getAdapter().getItem(i)).getName().startsWith("交通运输局;")) {
                at = i;
            }
        }
        list.performItemClick(null, at, at);
        assertTrue(deps.isFinishing());
        // The list's result is handed back to the review screen by hand, because each screen is
        // built on its own.
        shadowOf(review).receiveResult(ask.intent, shadowOf(deps).getResultCode(), shadowOf(deps).getResultIntent());
        assertEquals("交通运输局", text(review, R.id.tv_depname));

        click(review, R.id.btn_turnto_dep);
        waitForToast("处理成功！");
        // After the transfer the event shows up in staff2's hall as unhandled under the new
        // department. It is gone from staff's list, where row returns null.
        EventInfo moved = row("staff2", id);
        assertNotNull(moved);
        assertEquals("未处理", moved.getStatus());
        assertEquals("交通运输局", moved.getDepartment());
        assertTrue(row("staff", id) == null);
    }

    @Test
    public void j31_deleteAsksConfirmationThenDropsAppeal() {
        String id = appealedEvent("");
        // The admin is the one who deletes the appeal here.
        login("admin", "123456");
        EventAppealHandleActivity review = openReview(id);
        click(review, R.id.btn_del);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除申诉吗", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog sends the delete request.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("处理成功！");
        assertFalse(confirm.isShowing());
        // Deleting the appeal returns the event to unhandled and leaves no appeal row for it.
        assertEquals("未处理", row("staff", id).getStatus());
        assertEquals(0, postAs("staff", "appeallist", "eventid", id, "num", "1").size());
    }

    @Test
    public void j32_staffFollowsAndWithdrawsOwnPendingAppeal() {
        // Staff follow their own pending appeal, which has one evidence image, through the hall
        // row.
        String id = appealedEvent("upload/seed/event.png");
        login("staff", "123456");
        EventAppealingActivity follow = openFromHall(id, EventAppealingActivity.class);
        waitFor(() -> text(follow, R.id.tv_appealer).length() > 0);
        assertEquals("城管张伟", text(follow, R.id.tv_appealer));
        assertEquals("应由供电部门维护", text(follow, R.id.tv_appealeraddreason));
        click(follow, R.id.btn_goto);
        assertEquals(ImagePagerActivity.class.getName(), shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
        // Withdrawing needs a reason; once sent, the event is back to unhandled.
        type(follow, R.id.edt_cannelreason, "已与供电部门协调");
        click(follow, R.id.btn_handle);
        waitForToast("处理成功！");
        assertEquals(MainActivity.class.getName(), shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
        assertEquals("未处理", row("staff", id).getStatus());
        // failEachWay is run against both handlers of the follow screen, the loader and the
        // withdrawal.
        failEachWay(new AppealingInfoHandler(follow), follow.progressDialog);
        failEachWay(new AppealingResultHandler(follow), follow.progressDialog);
    }

    @Test
    public void j28to32_withoutLoadedAppealActionsOnlyToast() {
        // Logged out: the appeal is not loaded and every action says so.
        String id = appealedEvent("");
        EventInfo event = row("staff", id);
        EventAppealHandleActivity review = Robolectric.buildActivity(EventAppealHandleActivity.class, dataIntent(event)).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared before each click, so the check sees only that button's
        // toast.
        for (int button : new int[] { R.id.btn_handle, R.id.btn_turnto_dep, R.id.btn_del }) {
            ShadowToast.reset();
            click(review, button);
            assertEquals("未能加载到申诉信息", ShadowToast.getTextOfLatestToast());
        }
        // With no appeal loaded there are no images, so the picture button only toasts.
        click(review, R.id.btn_goto);
        assertEquals("无图片内容", ShadowToast.getTextOfLatestToast());

        // Logged in, but the event has no appeal: the follow screen reports it.
        login("staff", "123456");
        // A fresh event has no appeal, so the follow screen's fetch fails and its withdraw button
        // finds nothing loaded.
        Activity follow = Robolectric.buildActivity(EventAppealingActivity.class, dataIntent(row("staff", reportEvent()))).setup().get();
        waitForToast("数据获取失败！");
        click(follow, R.id.btn_handle);
        assertEquals("未能加载到申诉信息", ShadowToast.getTextOfLatestToast());
    }

    // ---- steps

    /** Camera reply with a picture, the crop screen's save, then the upload's thumbnail. */
    private static void addPhoto(EventAppealActivity appeal) {
        // The child count is noted first, so the wait below can look for exactly one more
        // thumbnail.
        LinearLayout pics = appeal.findViewById(R.id.ll_pic);
        int before = pics.getChildCount();
        click(appeal, R.id.iv_add);
        tapRow(ShadowDialog.getLatestDialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(appeal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera reply carries a 60×60 filled bitmap under "data", as a capture that returns a
        // thumbnail does.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        shadowOf(appeal).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ShadowActivity.IntentForResult ask = shadowOf(appeal).getNextStartedActivityForResult();
        // Request code 2 is the crop screen started for the captured picture.
        assertEquals(2, ask.requestCode);
        CropHeaderImage crop = Robolectric.buildActivity(CropHeaderImage.class, ask.intent).setup().visible().get();
        // The crop screen's queued main-thread work runs before its save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.tv_right).performClick();
        assertTrue(crop.isFinishing());
        // The crop result is handed back by hand, which starts the upload.
        shadowOf(appeal).receiveResult(ask.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload finishes asynchronously; its thumbnail then appears and a success toast is
        // shown.
        waitFor(() -> pics.getChildCount() == before + 1);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the sheet's row that shows the label. */
    private static void tapRow(Dialog sheet, String label) {
        // The sheet has two rows. The click goes to the label's parent row, and an AssertionError
        // is thrown when neither label matches.
        for (int id : new int[] { R.id.tv_item1, R.id.tv_item2 }) {
            TextView item = sheet.findViewById(id);
            if (item.getText().toString().equals(label)) {
                ((View) item.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** From the start screen through the hall tab to the screen the event's row opens. */
    private static <T extends Activity> T openFromHall(String id, Class<T> type) {
        // The start screen's enter button leads to MainActivity, and layout_space switches it to
        // the hall tab.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).visible().get();
        click(main, R.id.layout_space);
        BusinessHallFragment hall = (BusinessHallFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        int[] at = { -1 };
        // The hall loads its list asynchronously, so it is searched until the event appears. If
        // the id is listed twice, the last index is kept.
        waitFor(() -> {
            for (int i = 0; i < hall.events.size(); i++) {
                if (hall.events.get(i).getEventId().equals(id)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        hall.listView.performItemClick(null, at[0], at[0]);
        return next(main, type).get();
    }

    private static EventAppealHandleActivity openReview(String id) {
        // The review screen is built directly from the admin's view of the event, then waits until
        // the appeal has loaded.
        EventAppealHandleActivity review = Robolectric.buildActivity(EventAppealHandleActivity.class, dataIntent(row("admin", id))).setup().get();
        waitFor(() -> review.appeal != null);
        return review;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- setup over HTTP

    /** A citizen's report of 占道经营, handled by dept 1; returns its id. */
    private static String reportEvent() {
        // The event is filed as the citizen with type 2, road 1 and the base64 image. Its id is
        // read from the first element of the reply.
        return postAs("citizen", "save", "EVENTTYPE", "2", "ROAD", "1", "EVENTIMG", PNG, "ADRESS", "清溪路",
                "DESCRIPT", "申诉测试事件").get(0).getAsJsonObject().get("eventid").getAsString();
    }

    /** A reported event with a pending appeal by staff. */
    private static String appealedEvent(String images) {
        // images is posted as appealimage, with paths joined by ";" or "" for none.
        String id = reportEvent();
        postAs("staff", "appealevent", "eventid", id, "appealinstruct", "事件非本单位责任范围",
                "appealcause", "应由供电部门维护", "appealimage", images);
        return id;
    }

    /** The hall row the user sees for the event, or null. */
    private static EventInfo row(String user, String id) {
        // Reads the user's first page of up to 1000 rows and converts the matching row with Gson.
        // It returns null when the event is not in that user's list.
        for (JsonElement e : postAs(user, "eventlist", "PageNo", "1", "PageSize", "1000")) {
            if (e.getAsJsonObject().get("eventId").getAsString().equals(id)) {
                return new Gson().fromJson(e, EventInfo.class);
            }
        }
        return null;
    }

    /**
     * Each screen opened directly here reads its event from the "data" extra.
     */
    private static Intent dataIntent(EventInfo event) {
        return new Intent().putExtra("data", event);
    }
}
