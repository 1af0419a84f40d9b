/*
 * Handles the reply to a processing action posted from EventAppealingActivity. The first element
 * of a JSON-array reply supplies a message that is always toasted. An exact match with the
 * processing-success string sets AppConfig.needRefresh, broadcasts the refresh action and opens
 * MainActivity with CLEAR_TOP. Other reply shapes are shown verbatim in long toasts, and each
 * callback dismisses the progress dialog first.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppealingResultHandler extends JsonHttpResponseHandler {
    final EventAppealingActivity activity;

    AppealingResultHandler(EventAppealingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        this.activity.progressDialog.dismiss();
        System.out.print(response.toString());
        Log.d("FragmentHome", "Data:" + response.toString());
        // An empty array is silent apart from the dialog closing.
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                ToastUtil.show(this.activity, result.getString("message"));
                // This is the same success string the other processing handlers test; the text
                // must match exactly, including the trailing full-width exclamation mark.
                if (result.getString("message").equals("处理成功！")) {
                    // The flag is set before the broadcast and the MainActivity start, so it is
                    // already true when either takes effect.
                    AppConfig.needRefresh = true;
                    Intent refreshIntent = new Intent();
                    refreshIntent.setAction("com.garmevex.huaxibeautiful.refresh");
                    this.activity.sendBroadcast(refreshIntent);
                    Intent mainIntent = new Intent(this.activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(mainIntent);
                }
            } catch(JSONException e) {
                // Reached when the first element is not an object or has no message key; it is
                // only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.activity.progressDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * The raw-text failure path (no body, or one that is not JSON) closes the dialog and shows the
     * body unchanged.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
        System.out.print(content);
        Toast.makeText(this.activity, content, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }
}
