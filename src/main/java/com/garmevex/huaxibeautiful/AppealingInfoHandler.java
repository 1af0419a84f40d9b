/*
 * Loads the appeal being processed into EventAppealingActivity. Gson maps the first object of the
 * JSON-array reply onto AppealInfo, stores it in activity.appeal and copies it into the appealer,
 * date, reason and added-reason views. Unlike the appeal-info handler for the handling screen, an
 * empty array produces a failure toast here. All callbacks close the progress dialog before
 * anything else.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.AppealInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppealingInfoHandler extends JsonHttpResponseHandler {
    final EventAppealingActivity activity;

    AppealingInfoHandler(EventAppealingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        this.activity.progressDialog.dismiss();
        Log.d("FragmentHome", "Data:" + response.toString());
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                // activity.appeal is replaced wholesale on each successful load, and any earlier
                // value is discarded.
                this.activity.appeal = new Gson().fromJson(result.toString(), AppealInfo.class);
                this.activity.appealerView.setText(this.activity.appeal.getAppealer());
                this.activity.appealerDateView.setText(this.activity.appeal.getAppealDate());
                this.activity.appealerReasonView.setText(this.activity.appeal.getAppealReason());
                this.activity.addReasonView.setText(this.activity.appeal.getAddReason());
            } catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Reached for an empty array, []; the progress dialog is already closed at this point.
            ToastUtil.show(this.activity, "数据获取失败！");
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
        System.out.print(response.toString());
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
