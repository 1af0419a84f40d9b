/*
 * Processes the login reply for LoginActivity. The first object of a reply array carries a
 * "message". When it equals the expected success text, the object is saved in the activity's
 * session, a result is set for the caller, a refresh broadcast is sent and the activity finishes.
 * Otherwise the "case" field is shown in a toast. Every callback dismisses the loading dialog
 * before doing anything else.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                Log.d("FragmentHome", "Data:" + result.toString());
                // getString throws JSONException when "message" is missing; the catch only logs
                // it, so the screen stays open with no toast.
                String message = result.getString("message");
                // Success is decided by an exact string match; any other text falls to the error
                // branch.
                if (message.equals("登陆成功")) {
                    activity.userSession.setLoggedIn(true);
                    // The whole first object, not selected fields, is stored as the user JSON.
                    activity.userSession.setUserJson(result.toString());
                    // The caller's onActivityResult receives PersonCenterFragment.loginRequestCode
                    // as the result code.
                    activity.setResult(PersonCenterFragment.loginRequestCode, new Intent());
                    // Receivers registered for this refresh action are told about the new login
                    // before the activity closes.
                    activity.sendBroadcast(new Intent("com.garmevex.huaxibeautiful.refresh"));
                    activity.finish();
                } else {
                    // The failure reason is read from "case", not "message". If "case" is absent,
                    // the JSONException is only logged.
                    ToastUtil.show(activity, result.getString("case"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, errorResponse.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, errorResponse.toString(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }


}
