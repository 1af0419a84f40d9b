package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply for LoginActivity. It closes the loading dialog, stores the session on
 * success and finishes the activity.
 */
class LoginResponseHandler extends com.c.a.a.i {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, JSONArray response) {
        super.a(statusCode, response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        // An empty array leaves the screen open and shows nothing. Only the first element is read.
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                Log.d("FragmentHome", "Data:" + result.toString());
                String message = result.getString("message");
                // Success depends on an exact match of the message text. Any other wording is
                // treated as a failure.
                if (message.equals("登陆成功")) {
                    activity.userSession.setLoggedIn(true);
                    activity.userSession.saveUserInfo(result.toString());
                    // Callers must check for PersonCenterFragment.loginRequestCode as the result
                    // code, not RESULT_OK.
                    activity.setResult(PersonCenterFragment.loginRequestCode, new Intent());
                    AppConfig.loginSuccess = true;
                    AppConfig.userChanged = true;
                    activity.finish();
                } else {
                    // The failure reason is read from "case". If that key is missing, the
                    // JSONException below is caught and no toast appears.
                    ToastUtil.show(activity, result.getString("case"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void a(Throwable e, JSONArray errorResponse) {
        super.a(e, errorResponse);

    }

    @Override
    public void a(JSONObject response) {
        super.a(response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Throwable e, JSONObject errorResponse) {
        super.a(e, errorResponse);
        Toast.makeText(activity, errorResponse.toString(), Toast.LENGTH_LONG).show();

    }


}
