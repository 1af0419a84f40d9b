/*
 * Handles a submission outcome on EventHandleDetailActivity, delivered as a message whose obj
 * holds the response text. The text is parsed as a JSON array, and an exact success message sets
 * RESULT_OK and finishes the activity. Otherwise the element's cases text is shown, or a generic
 * failure toast for empty text or an empty array.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitResultHandler extends Handler {
    final EventHandleDetailActivity activity;

    SubmitResultHandler(EventHandleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        String data = message.obj.toString();
        if(!data.equals("")) {
            Log.d("FragmentHome", "data不为空:" + message);
            try {
                JSONArray response = new JSONArray(data);
                if(response.length() > 0) {
                    JSONObject result = response.getJSONObject(0);
                    if(result.getString("message").equals("提交成功")) {
                        Intent resultIntent = new Intent();
                        this.activity.setResult(Activity.RESULT_OK, resultIntent);
                        this.activity.finish();
                    }
                    else {
                        ToastUtil.show(this.activity, result.getString("cases"));
                    }
                }
                else {
                    ToastUtil.show(this.activity, "提交失败！");
                }

                // Returning here keeps the parsed path from falling through to the empty-text
                // toast below.
                return;
            }
            catch (JSONException e) {
                // Text that is not a JSON array, or a first element without the expected keys, is
                // only logged, with no toast.
                e.printStackTrace();
                return;
            }
        }

        Log.d("FragmentHome", "data为空");
        ToastUtil.show(this.activity, "提交失败！");
    }
}
