package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.backend.BackendServer;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once, on a free port of 127.0.0.1, and points the app's server
 * setting at it before any app class reads it. Helpers drive screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final BackendServer SERVER = BackendServer.start(0);

    static {
        System.setProperty("huaxi.server", "http://127.0.0.1:" + SERVER.getPort() + "/");
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void scroll(PullableListView list, int step) {
        for (int i = 0; i < 100; i++) {
            list.scrollListBy(step);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View view, int action, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    /**
     * Lets a refresh result still on show go back (the layout keeps it 1 s, and a gesture made before
     * it has gone back refreshes nothing), then scrolls the list up, draws it down well past the
     * refresh distance and lifts.
     */
    static void pull(PullToRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView state = (TextView) layout.findViewById(R.id.state_tv);
        String ready = layout.getResources().getString(R.string.pull_to_refresh);
        waitFor(() -> layout.pullDistance == 0 && ready.contentEquals(state.getText()));
        scroll((PullableListView) layout.getChildAt(1), -100);
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        for (int y = 60; y <= 1200; y += 50) {
            touch(layout, MotionEvent.ACTION_MOVE, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 1200);
    }

    /**
     * Hands the request's handler each failure the client delivers (an array body, an object body,
     * no body as from a dropped connection) while its dialog shows: each closes it with a message.
     */
    static void failEachWay(JsonHttpResponseHandler handler, Dialog dialog) {
        Runnable[] failures = {
            () -> handler.onFailure(new IOException(), new JSONArray().put(new JSONObject())),
            () -> handler.onFailure(new IOException(), new JSONObject()),
            () -> handler.onFailure(new IOException(), "")};
        for (Runnable failure : failures) {
            dialog.show();
            ShadowToast.reset();
            failure.run();
            assertFalse(dialog.isShowing());
            assertTrue(ShadowToast.shownToastCount() > 0);
        }
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in through the login screen, as from the personal centre. */
    static void login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /** Posts a form of name/value pairs to the backend stand-in and returns its reply (setup and checks). */
    static JsonArray post(String action, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SERVER.getPort() + "/" + action).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonArray.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in over HTTP (password 123456) and posts the form with its userid and token first. */
    static JsonArray postAs(String user, String action, String... kv) {
        JsonObject me = post("userlogin", "UserName", user, "Password", "123456").get(0).getAsJsonObject();
        String[] all = new String[kv.length + 4];
        System.arraycopy(new String[] {"userid", me.get("userId").getAsString(), "token", me.get("token").getAsString()}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return post(action, all);
    }
}
