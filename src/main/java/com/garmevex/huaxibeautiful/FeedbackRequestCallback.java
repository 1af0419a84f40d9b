/*
 * Handles the check reply that comes before a feedback submission, and keeps the five submission
 * values for later use. A non-empty array is read from its first object into RepeatInfo with Gson
 * and shown in a dialog, and that dialog's listener can submit using the kept values. An empty
 * array submits at once. Failures close the progress dialog and show a toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.RepeatInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.RepeatDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackRequestCallback extends JsonHttpResponseHandler {
    final FeedbackActivity activity;
    /**
     * These fields are held so that whichever path submits, this callback or
     * FeedbackDialogListener, passes the same arguments to submitFeedback.
     */
    final String typeId,dep,address,description,time;
    FeedbackRequestCallback(FeedbackActivity activity,String typeId,
                            String dep,String address,String description,String time){
        this.activity=activity;
        this.typeId=typeId;
        this.dep=dep;
        this.address=address;
        this.description=description;
        this.time=time;
    }
    @Override
    public void onSuccess(int statusCode, JSONArray data) {
        super.onSuccess(statusCode, data);
        activity.progressDialog.dismiss();
        Log.d("FragmentHome", "data:"+data.toString());
        try {
            // The progress dialog is already closed before this check. Any entry in the reply
            // holds back the submission until the user acts in the dialog.
            if (data.length() > 0) {
                Gson gson = new Gson();
                JSONObject objMain = data.getJSONObject(0);
                RepeatInfo repeatInfo = gson.fromJson(objMain.toString(), RepeatInfo.class);
                activity.alertDialog = RepeatDialogs
                        .show(activity, repeatInfo, new FeedbackDialogListener(this));
            } else {
                // No entries means nothing needs the user's attention, so the feedback is
                // submitted directly.
                activity.submitFeedback(typeId,dep,address,description,time);
            }
        } catch (JSONException e) {
            // A parse error shows the failure toast and submits nothing.
            e.printStackTrace();
            ToastUtil.show(activity, "请求失败！");
        }
    }
    @Override
    public void onFailure(Throwable throwable, JSONArray data) {
        super.onFailure(throwable, data);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }
    @Override
    public void onFailure(Throwable throwable, JSONObject data) {
        super.onFailure(throwable, data);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    /**
     * Every failure passes here, also one without a body that reaches neither overload above; it
     * closes the progress dialog and shows its own toast text.
     */
    @Override
    protected void handleFailureMessage(Throwable error, String content) {
        super.handleFailureMessage(error, content);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！handleFailureMessage");
    }

}
