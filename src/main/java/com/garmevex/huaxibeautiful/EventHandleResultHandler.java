/*
 * Handles the reply to an event-processing submission from EventHandleDetailActivity. A JSON-array
 * reply has its first element's message toasted. The exact processing-success text also sets
 * AppConfig.needRefresh, broadcasts the refresh action and brings MainActivity forward with
 * CLEAR_TOP. Object-shaped and error bodies are shown raw, unparseable failures get a fixed
 * message, and each callback closes the progress dialog first.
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

class EventHandleResultHandler extends JsonHttpResponseHandler {
    final EventHandleDetailActivity activity;

    EventHandleResultHandler(EventHandleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        this.activity.progressDialog.dismiss();
        System.out.print(response.toString());
        Log.d("FragmentHome", "Data:" + response.toString());
        // An empty array only closes the dialog, with no toast.
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                ToastUtil.show(this.activity, result.getString("message"));
                // Any other message is only shown by the toast above, and the user stays on this
                // screen.
                if (result.getString("message").equals("处理成功！")) {
                    AppConfig.needRefresh = true;
                    Intent refreshIntent = new Intent();
                    refreshIntent.setAction("com.garmevex.huaxibeautiful.refresh");
                    // The broadcast goes out before MainActivity is started and carries only the
                    // action string, with no extras.
                    this.activity.sendBroadcast(refreshIntent);
                    Intent mainIntent = new Intent(this.activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(mainIntent);
                }
            } catch(JSONException e) {
                // Covers a first element that is not an object or lacks a message key; it is only
                // logged.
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

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
        ToastUtil.show(this.activity, "请求失败！");
    }
}
