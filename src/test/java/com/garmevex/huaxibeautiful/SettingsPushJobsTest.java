/*
 * Checks the settings tab of MainActivity (the push switch, the cache size and clearing, the about
 * page) and the push broadcast receiver. openSettings enters through StartActivity each time, so a
 * test can see what a fresh start does with the push choice that storedPushOn reads back through
 * UserSession. The receiver test sends broadcasts with the receiver's action, idles the main
 * looper so they are delivered before the assertions, and sets the static PushStatusHolder views,
 * which its finally blocks reset to null along with System.out.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J40 push switch, J41 cache, J42 about us (settings tab), J43 the push receiver. */
public class SettingsPushJobsTest extends AppTestBase {

    /** The launcher, its enter tap, then the settings tab of MainActivity. */
    private static MainActivity openSettings() {
        // The enter tap on the launcher leads to MainActivity, and layout_more switches it to the
        // settings tab.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).get();
        click(main, R.id.layout_more);
        return main;
    }

    private static boolean storedPushOn() {
        return new UserSession(RuntimeEnvironment.getApplication(), AppConfig.PREFS_NAME).isPushOn();
    }

    @Test
    public void j40_switchTurnsPushOffAndOnAndTheStartFollowsTheStoredChoice() {
        PushManager push = PushManager.getInstance();
        // Turning push off before the start means the later true can only come from the start
        // turning it back on.
        push.turnOffPush(null);
        MainActivity main = openSettings();
        // push is on by default: the start initialises it and the switch shows it
        assertTrue(push.isPushTurnedOn());
        ToggleButton toggle = (ToggleButton) main.findViewById(R.id.tb_event);
        assertTrue(toggle.isChecked());

        // One tap has to change all three: the switch, the push state and the stored choice.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(push.isPushTurnedOn());
        assertFalse(storedPushOn());

        // the next start keeps push off, and its switch shows off
        main = openSettings();
        assertFalse(push.isPushTurnedOn());
        toggle = (ToggleButton) main.findViewById(R.id.tb_event);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertTrue(push.isPushTurnedOn());
        assertTrue(storedPushOn());
    }

    @Test
    public void j41_cacheRowShowsTheSizeAndConfirmedClearDeletesIt() throws Exception {
        // Two files of 2048 and 1024 bytes make 3072 bytes in all, which is 3072 / 1024 = 3, shown
        // as "3K".
        File cache = new File(Environment.getExternalStorageDirectory(), AppConfig.cacheDirName);
        new File(cache, "images").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "images/a.jpg"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "b.dat"))) {
            out.write(new byte[1024]);
        }
        MainActivity main = openSettings();
        TextView size = (TextView) main.findViewById(R.id.tv_cache);
        assertEquals("当前缓存内容大小3K", size.getText().toString());

        // cancel first: nothing is deleted
        click(main, R.id.rl_cache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清空缓存吗", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancelling closes the dialog and leaves the cache directory in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(cache.exists());

        click(main, R.id.rl_cache);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirming deletes the whole directory, nested images folder included, shows the toast,
        // closes every dialog and sets the size text to "0K".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("成功清除！");
        assertFalse(cache.exists());
        assertFalse(dialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前缓存内容大小0K", size.getText().toString());
    }

    @Test
    public void j42_aboutRowOpensTheServersAboutPage() throws Exception {
        MainActivity main = openSettings();
        click(main, R.id.rl_about);
        WebActivity web = next(main, WebActivity.class).get();
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // The about row loads SERVER_URL + "gywm", and the page is then fetched from the server
        // directly to check its content.
        assertEquals(AppConfig.SERVER_URL + "gywm", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("关于我们") && page.contains("服务热线"));
        }
    }

    private static void broadcast(Intent intent) {
        // The action is set on every intent so that the manifest receiver's filter matches it.
        intent.setAction("com.igexin.sdk.action.huaxibeautiful");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent payload(String text) {
        return new Intent().putExtra("action", 10001).putExtra("payload", text.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
    }

    @Test
    public void j43_manifestReceiverTakesPayloadWithFeedbackAndClientId() {
        // System.out is captured because the receiver prints its receipt result there. The finally
        // block restores it even when a broadcast throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // no status screen: the holder's views are null and nothing breaks
            assertNull(PushStatusHolder.payloadLog);
            broadcast(payload("事件已受理"));
            broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-1"));
            // An intent with action 10001 and no payload bytes must not break the receiver.
            broadcast(new Intent().putExtra("action", 10001).putExtra("taskid", "t2").putExtra("messageid", "m2"));
        } finally {
            System.setOut(stdout);
        }
        // The receiver's own log keeps the payload text even when no status views exist.
        assertTrue(PushDemoReceiver.payloadLog.toString().endsWith("事件已受理\n"));
        assertTrue(printed.toString(), printed.toString().contains("第三方回执接口调用成功"));

        // with the views set, the payload is appended and the client id shown
        PushStatusHolder.payloadLog = new TextView(RuntimeEnvironment.getApplication());
        PushStatusHolder.clientIdText = new TextView(RuntimeEnvironment.getApplication());
        try {
            broadcast(payload("新消息"));
            broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-2"));
            // An intent with action 3 changes neither view, as the two checks after it show.
            broadcast(new Intent().putExtra("action", 3));
            assertEquals("新消息\n", PushStatusHolder.payloadLog.getText().toString());
            assertEquals("cid-2", PushStatusHolder.clientIdText.getText().toString());
        } finally {
            // The static views are reset so that later tests start with no status screen again.
            PushStatusHolder.payloadLog = null;
            PushStatusHolder.clientIdText = null;
        }
    }
}
