/*
 * Drives the account screens end to end under Robolectric against the backend server that
 * AppTestBase starts: tab switching, login, registration, logout and account switch, the personal
 * centre menu, profile editing, and the avatar path through camera or gallery, crop and upload.
 * Small helpers find fragments in MainActivity's fragment manager, read TextView text, walk view
 * trees to click a text or find a DatePicker, and take the decor view of the latest dialog. Tests
 * read login state back through a new UserSession on the shared preferences named
 * AppConfig.PREFS_NAME, so what one screen writes is checked independently of the next. Results of
 * started activities are fed back with receiveResult, and the main looper is idled so posted work
 * runs before assertions.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.model.PickerItem;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.PickerScrollView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J3–J9 and J53: main tabs, log in, register, log out, personal centre, profile, avatar and crop. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Builds a new UserSession on each call, so assertions read the preferences as they stand
     * after the screen under test has acted.
     */
    private static UserSession session() {
        return new UserSession(RuntimeEnvironment.getApplication(), AppConfig.PREFS_NAME);
    }

    /**
     * Parses the user JSON kept by the session into a UserInfo with Gson; the login, registration
     * and profile tests compare its fields with what was sent or expected from the server.
     */
    private static UserInfo storedUser() {
        return new Gson().fromJson(session().getUserJson(), UserInfo.class);
    }

    /**
     * Returns the first attached fragment of the given class, or null when none is attached, for
     * example before its tab was ever clicked; j3 relies on that null to count a fragment as not
     * visible.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Casts to TextView, so it also reads EditText fields such as the area and sign inputs; any
     * other view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view of the dialog (or tree) showing the given text. */
    private static boolean clickText(View root, String text) {
        // Depth-first search in child order: the first TextView whose text matches is clicked and
        // its performClick result returned; a match with no click listener returns false and the
        // search goes on with later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first lookup of the first DatePicker in the tree, so the birthday dialog's date can be
     * set without depending on that dialog's layout ids; returns null when there is none.
     */
    private static DatePicker datePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails when the most recent dialog has already been dismissed, and throws
     * NullPointerException when no dialog has been shown yet; the decor view lets the dialog's own
     * ids be looked up.
     */
    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Runs the action, then drains the main looper so broadcasts, handlers and result callbacks it
     * posted have run before the next assertion.
     */
    private static void onMain(Runnable r) {
        r.run();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Needed because the Class<?> entries of shown are cast to Class<? extends Fragment> for the
     * fragment lookup.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void j3_tabsSwitchFragmentsAndReportButtonOpensLoginOrCamera() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.layout_at).isSelected());

        // tabs[i] and shown[i] are paired: clicking tabs[i] must leave only shown[i] visible and
        // only tabs[i] selected; the last pair returns to the home tab so the same HomeFragment
        // instance can be checked as reused.
        int[] tabs = {R.id.layout_auth, R.id.layout_space, R.id.layout_more, R.id.layout_at};
        Class<?>[] shown = {PersonCenterFragment.class, BusinessHallFragment.class, SettingsFragment.class,
                HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            for (Class<?> type : shown) {
                Fragment f = fragment(main, (Class<? extends Fragment>) type);
                // The class name is the failure message; a fragment never created is null and so
                // counts as not visible.
                assertEquals(type.getSimpleName(), type == shown[i], f != null && f.isVisible());
            }
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
            }
        }
        assertSame(home, fragment(main, HomeFragment.class));

        // Logged out, the report button starts LoginActivity; after the login helper finishes in a
        // separate LoginActivity, the same button on the same, unresumed main screen starts
        // CameraActivity, so the choice follows the stored session at click time.
        click(main, R.id.toggle_btn);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("citizen", "123456");
        click(main, R.id.toggle_btn);
        assertEquals(CameraActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j4_loginChecksRefusesWrongPasswordThenStoresSessionForThePersonalCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_auth);
        View centre = fragment(main, PersonCenterFragment.class).getView();
        // Before login, both the centre status and the hall notice show their logged-out texts.
        assertEquals("未登录", text(centre, R.id.tv_status));
        click(main, R.id.layout_space);
        View hall = fragment(main, BusinessHallFragment.class).getView();
        assertEquals("请登录", text(hall, R.id.tv_notice));
        click(main, R.id.layout_auth);
        // The status click starts login for a result; that request's intent builds the
        // LoginActivity and later carries its result back to main.
        assertTrue(centre.findViewById(R.id.tv_status).performClick());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();

        // A username of two spaces is refused with the same prompt as an empty one.
        type(login, R.id.edt_username, "  ");
        type(login, R.id.edt_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_username, "staff");
        type(login, R.id.edt_password, "");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The wrong-password refusal arrives asynchronously from the server, hence waitForToast;
        // the screen stays open and the session stays logged out.
        type(login, R.id.edt_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(session().isLoggedIn());

        type(login, R.id.edt_password, "123456");
        click(login, R.id.btn_login);
        // Success finishes the screen with result code 1 and stores the staff account with user id
        // 3.
        waitFor(login::isFinishing);
        assertTrue(session().isLoggedIn());
        assertEquals("3", storedUser().getUserId());
        assertEquals(1, shadowOf(login).getResultCode());
        // The finished screen's handler is reused to check that array, object and empty failure
        // bodies each close loadingDialog with a toast.
        failEachWay(new LoginResponseHandler(login), login.loadingDialog);
        // Delivering the result inside onMain lets the result handler and the refresh broadcast
        // run before the centre header is read.
        onMain(() -> shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent()));
        assertEquals("城管张伟", text(centre, R.id.tv_status));
        // The login's refresh broadcast reaches the hall too, not only the screen that asked.
        assertEquals(View.GONE, hall.findViewById(R.id.tv_notice).getVisibility());
    }

    @Test
    public void j5_registerChecksNewUserThenLogsIn_takenNameShowsServerReason() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        RegisterActivity register = next(login, RegisterActivity.class).get();
        // Checks come in order, name, password, then the repeat: each click is expected to toast
        // only the first unmet one.
        click(register, R.id.btn_register);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_name, "i9_newcomer");
        click(register, R.id.btn_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_password, "abc123");
        type(register, R.id.edt_password_rep, "abc124");
        click(register, R.id.btn_register);
        assertEquals("前后密码不一致！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_password_rep, "abc123");
        click(register, R.id.btn_register);
        // Once the server accepts, the register screen finishes; logging in afterwards shows the
        // new account has the user name as nickname and user type 4.
        waitFor(register::isFinishing);

        login("i9_newcomer", "abc123");
        assertTrue(session().isLoggedIn());
        assertEquals("i9_newcomer", storedUser().getNickName());
        assertEquals("4", storedUser().getUserType());

        // A name the server already holds is refused with its reason and the screen stays open;
        // its handler is then run through the three failure bodies.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.edt_name, "staff");
        type(again, R.id.edt_password, "x");
        type(again, R.id.edt_password_rep, "x");
        click(again, R.id.btn_register);
        waitForToast("用户名已存在");
        assertFalse(again.isFinishing());
        failEachWay(new RegisterResponseHandler(again), again.loadingDialog);
    }

    @Test
    public void j6_logoutClearsSessionCentreAndHall_switchAccountOpensLogin() {
        // Logging in before the start screen means the main screen opened from it starts with the
        // hall notice already hidden.
        login("staff", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).get();
        click(main, R.id.layout_space);
        View hall = fragment(main, BusinessHallFragment.class).getView();
        assertEquals(View.GONE, hall.findViewById(R.id.tv_notice).getVisibility());
        click(main, R.id.layout_auth);
        View centre = fragment(main, PersonCenterFragment.class).getView();
        assertEquals("城管张伟", text(centre, R.id.tv_status));
        click(main, R.id.layout_more);

        // Switching account closes the sheet and opens login but keeps the current session until
        // the new login replaces it.
        click(main, R.id.rl_loginout);
        assertTrue(latestDialog().findViewById(R.id.ll_changeAccount).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(session().isLoggedIn());
        LoginActivity login = next(main, LoginActivity.class).get();
        type(login, R.id.edt_username, "citizen");
        type(login, R.id.edt_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Extra idle so the refresh broadcast from the finishing login reaches the hall; the
        // citizen account then gets the no-permission notice instead of the login prompt.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hall.findViewById(R.id.tv_notice).getVisibility());
        assertEquals("抱歉，您暂时没有权限", text(hall, R.id.tv_notice));

        click(main, R.id.rl_loginout);
        // Logging out clears both the login flag and the stored user, and the centre and hall go
        // back to their logged-out texts without restarting main.
        onMain(() -> latestDialog().findViewById(R.id.ll_loginout).performClick());
        assertEquals("成功退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertFalse(session().hasUser());
        assertEquals("未登录", text(centre, R.id.tv_status));
        assertEquals(View.VISIBLE, hall.findViewById(R.id.tv_notice).getVisibility());
        assertEquals("请登录", text(hall, R.id.tv_notice));
    }

    @Test
    public void j7_personalCentreHeaderAndMenuFollowTheLogin() {
        // The controller is kept so main can be paused and resumed after a login made in another
        // screen, which is what updates the centre header here.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        click(main, R.id.layout_auth);
        PersonCenterFragment centre = fragment(main, PersonCenterFragment.class);
        ListView menu = (ListView) centre.getView().findViewById(R.id.lv_list);
        // The menu has three rows; while logged out, the first row opens login.
        assertEquals(3, menu.getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("admin", "123456");
        host.pause().resume();
        assertEquals("系统管理员", text(centre.getView(), R.id.tv_status));
        ImageView avatar = (ImageView) centre.getView().findViewById(R.id.iv_header);
        // The avatar image arrives asynchronously, so the wait polls until a drawable with the
        // asserted intrinsic width is set.
        waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 32);
        // Once logged in, clicking the status starts nothing.
        assertTrue(centre.getView().findViewById(R.id.tv_status).performClick());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row i must open opens[i]; both position and id are passed as i.
        Class<?>[] opens = {UserSettings.class, MyCommentsActivity.class, MyMessage.class};
        for (int i = 0; i < opens.length; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void j8_editProfileSendsSexBirthdayAreaSignAndStoresWhatWasSent() throws Exception {
        // The staff account's profile shows its stored birthday as is, zero-padded month included,
        // with its zodiac sign.
        login("staff", "123456");
        UserSettings seed = Robolectric.buildActivity(UserSettings.class).setup().get();
        assertEquals("1990.03.25", text(seed.getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("白羊座", text(seed.getWindow().getDecorView(), R.id.tv_star));

        post("UserSave", "UserName", "i9_profile", "Password", "123456"); // setup: registers as the register screen does
        login("i9_profile", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_auth);
        ((ListView) fragment(main, PersonCenterFragment.class).getView().findViewById(R.id.lv_list))
                .performItemClick(null, 0, 0);
        UserSettings settings = next(main, UserSettings.class).get();

        // Sex is chosen by clicking its text in the list dialog; the birthday goes through the
        // dialog's DatePicker and its confirm button.
        click(settings, R.id.tv_sex);
        assertTrue(clickText(latestDialog(), "女"));
        click(settings, R.id.tv_birthday);
        // DatePicker months are zero-based, so month 6 is July and the field shows 2000.7.30,
        // without the zero padding of the seeded 1990.03.25.
        datePicker(latestDialog()).updateDate(2000, 6, 30);
        assertTrue(clickText(latestDialog(), "确定"));
        // The sign picker is saved without scrolling, so the sign shown before stays; the screen
        // reopened after the submit shows 狮子座 instead.
        click(settings, R.id.tv_star);
        assertTrue(latestDialog().findViewById(R.id.btn_save).performClick());
        type(settings, R.id.edt_area, "花溪区");
        type(settings, R.id.edt_sign, "文明花溪");
        assertEquals("女", text(settings.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("2000.7.30", text(settings.getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("白羊座", text(settings.getWindow().getDecorView(), R.id.tv_star));

        // Submit must store exactly the values sent and send the refresh broadcast other screens
        // listen for.
        click(settings, R.id.btn_submit);
        waitForToast("修改成功");
        UserInfo stored = storedUser();
        assertEquals("i9_profile", stored.getNickName());
        assertEquals("女", stored.getSex());
        assertEquals("花溪区", stored.getAddress());
        assertEquals("2000.7.30", stored.getBirthday());
        assertEquals("文明花溪", stored.getSign());
        assertTrue(shadowOf(settings.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.garmevex.huaxibeautiful.refresh".equals(i.getAction())));

        // A fresh login and a newly built settings screen show the saved sex, area and sign again.
        login("i9_profile", "123456");
        View again = Robolectric.buildActivity(UserSettings.class).setup().get().getWindow().getDecorView();
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("花溪区", text(again, R.id.edt_area));
        assertEquals("文明花溪", text(again, R.id.edt_sign));
        assertEquals("狮子座", text(again, R.id.tv_star));
    }

    @Test
    public void j8_pickerTurnsToTheEntryNamedByItsText() {
        // The assertion reads the very list given to setData, so setSelected is expected to
        // reorder that list, moving the named entry to index size / 2.
        PickerScrollView picker = new PickerScrollView(RuntimeEnvironment.getApplication());
        List<PickerItem> signs = new ArrayList<>();
        for (String sign : UserSettings.zodiacNames) {
            signs.add(new PickerItem(sign, sign));
        }
        picker.setData(signs);
        picker.setSelected("双子座");
        assertEquals("双子座", signs.get(signs.size() / 2).getText());
    }

    @Test
    public void j9_j53_cameraPhotoIsCroppedUploadedAndSentWithTheNextSubmit() throws Exception {
        post("UserSave", "UserName", "i9_avatar", "Password", "123456"); // setup: registers as the register screen does
        login("i9_avatar", "123456");
        UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
        // The avatar sheet reuses the logout sheet's row ids: ll_loginout is the camera row,
        // ll_changeAccount the gallery row.
        click(settings, R.id.iv_header);
        View sheet = latestDialog();
        assertEquals("上传图像来源", text(sheet, R.id.tv_tag));
        assertEquals("拍照", text(sheet, R.id.tv_item1));
        assertTrue(sheet.findViewById(R.id.ll_loginout).performClick());
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The 400×300 photo comes back as the data extra; the screen keeps that same bitmap in
        // AppConfig.pickedBitmap and starts the crop screen with request code 2.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        onMain(() -> shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo)));
        assertSame(photo, AppConfig.pickedBitmap);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        assertEquals("个人头像", crop.intent.getStringExtra("title"));

        // The cropper loads the picked bitmap asynchronously; confirming replaces
        // AppConfig.pickedBitmap with a new bitmap sized to the overlay's clip width and height.
        CropHeaderImage cropper = Robolectric.buildActivity(CropHeaderImage.class, crop.intent).setup().get();
        waitFor(() -> cropper.cropOverlay != null && cropper.imageView.getDrawable() != null);
        click(cropper, R.id.tv_right);
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = AppConfig.pickedBitmap;
        assertNotSame(photo, cropped);
        assertEquals(cropper.cropOverlay.getClipWidth(), cropped.getWidth());
        assertEquals(cropper.cropOverlay.getClipHeight(), cropped.getHeight());

        // An OK crop result uploads the bitmap; the returned path, starting with upload/, is kept
        // in picUrl and sent as the picture on the next submit.
        onMain(() -> shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK,
                shadowOf(cropper).getResultIntent()));
        waitForToast("图片上传成功");
        String url = settings.picUrl;
        assertTrue(url, url.startsWith("upload/"));
        click(settings, R.id.btn_submit);
        waitForToast("修改成功");
        assertEquals(url, storedUser().getPic());
        // The upload handler must also close progressDialog with a toast for each failure body.
        failEachWay(new ImageUploadResponseHandler(settings), settings.progressDialog);
    }

    @Test
    public void j9_galleryRowPicksAnImage_missingPickRefused_cropBackUploadsNothing() throws Exception {
        login("citizen", "123456");
        UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
        click(settings, R.id.iv_header);
        View sheet = latestDialog();
        assertEquals("从相册获取照片", text(sheet, R.id.tv_item2));
        assertTrue(sheet.findViewById(R.id.ll_changeAccount).performClick());
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        // pickedBitmap is static and may still hold an earlier bitmap, so it is cleared before an
        // OK result with no data, which must give the failure toast and start no crop.
        AppConfig.pickedBitmap = null;
        onMain(() -> shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent()));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        // Registers a 60×80 PNG under the content URI so the screen's content resolver can decode
        // it; a picked image then leads to the crop screen.
        Uri uri = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(settings.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        onMain(() -> shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri)));
        assertTrue(AppConfig.pickedBitmap != null);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        CropHeaderImage cropper = Robolectric.buildActivity(CropHeaderImage.class, crop.intent).setup().get();
        // Cancelling the crop returns RESULT_CANCELED; the toast log is reset so the absence of
        // any toast, with picUrl left empty, shows nothing was uploaded.
        click(cropper, R.id.tv_left);
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        ShadowToast.reset();
        onMain(() -> shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_CANCELED, null));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", settings.picUrl);
    }
}
