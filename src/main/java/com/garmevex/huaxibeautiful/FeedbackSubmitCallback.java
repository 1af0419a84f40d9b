/*
 * Handles the plain-text reply to a feedback submission and parses the body as a JSON array
 * itself. A first object whose message is the fixed success text closes FeedbackActivity with
 * RESULT_OK. Any other message is shown as a toast, and the form stays open. Every outcome
 * dismisses the progress dialog first.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitCallback extends AsyncHttpResponseHandler {
    final FeedbackActivity activity;
    FeedbackSubmitCallback(FeedbackActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(int statusCode, String data) {
        super.onSuccess(statusCode, data);
        activity.progressDialog.dismiss();
        try {
            Log.d("FragmentHome", "data:"+data.toString());
            // This handler receives raw text, not JSON. A body that is not a JSON array throws
            // here and ends in the request-failed toast.
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                JSONObject objMain = jsonArray.getJSONObject(0);
                // The match is exact. RESULT_OK carries an empty intent, so the caller learns only
                // that the submission succeeded.
                if (objMain.getString("message").equals("提交成功")) {
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ToastUtil.show(activity, objMain.getString("message"));
                }
            } else {
                ToastUtil.show(activity, "提交失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "请求失败！");
        }
    }

    @Override
    public void onFailure(Throwable throwable, String data) {
        super.onFailure(throwable, data);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }
}
