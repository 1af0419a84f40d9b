/*
 * Handles the text reply to a posted appeal decision for EventAppealHandleActivity, parsing the
 * raw body as a JSON array itself. The first element's message is always toasted. Only an exact
 * match with the success string sets the global refresh flag, broadcasts the refresh action and
 * returns to MainActivity. Failures show the raw body in a long toast.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppealHandleTextHandler extends AsyncHttpResponseHandler {
    final EventAppealHandleActivity activity;

    AppealHandleTextHandler(EventAppealHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        this.activity.progressDialog.dismiss();
        // This outer catch covers a body that is not a JSON array, which is only logged and
        // produces no toast.
        try {
            JSONArray response = new JSONArray(content);
            Log.d("FragmentHome", "Data:" + response.toString());
            if (response.length() > 0) {
                // The inner catch covers a first element that is not an object or has no message
                // key; the dialog is already closed, so nothing else is shown.
                try {
                    JSONObject result = response.getJSONObject(0);
                    ToastUtil.show(this.activity, result.getString("message"));
                    if (result.getString("message").equals("处理成功！")) {
                        AppConfig.needRefresh = true;
                        Intent refreshIntent = new Intent();
                        refreshIntent.setAction("com.garmevex.huaxibeautiful.refresh");
                        this.activity.sendBroadcast(refreshIntent);
                        Intent mainIntent = new Intent(this.activity, MainActivity.class);
                        // CLEAR_TOP finishes the activities above an existing MainActivity in the
                        // task, this screen included.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.activity.startActivity(mainIntent);
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
        System.out.print(content);
        Log.d("FragmentHome", "Data:" + content);
        Toast.makeText(this.activity, content, Toast.LENGTH_LONG).show();
    }
}
