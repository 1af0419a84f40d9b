/*
 * Handles the server's reply to a profile update from UserSettings. On a success message it copies
 * the edited fields and the returned picture into userInfo, saves userInfo as JSON with the
 * logged-in flag, and broadcasts a refresh. Other replies and errors only toast. Every path closes
 * the progress dialog.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garmevex.huaxibeautiful.util.ToastUtil;

class UpdateInfoResponseHandler extends AsyncHttpResponseHandler {
    final UserSettings settings;
    final String sex;
    final String birthday;
    final String region;
    final String signature;

    /**
     * The edited values are captured when the request is made, so what gets stored is what was
     * sent, not what the screen shows later.
     */
    UpdateInfoResponseHandler(UserSettings settings, String sex, String birthday, String region, String signature) {
        this.settings = settings;
        this.sex = sex;
        this.birthday = birthday;
        this.region = region;
        this.signature = signature;
    }
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        settings.progressDialog.dismiss();

        System.out.print(content.toString());
        Log.d("FragmentHome", "Data:" + content.toString());
        try {
            // The body is parsed as a JSON array. Text that is not an array goes to the catch
            // below.
            JSONArray jsonList = new JSONArray(content);
            // An empty array closes the dialog and does nothing else.
            if (jsonList.length() > 0) {
                JSONObject json = jsonList.getJSONObject(0);

                // Only this exact message counts as success. Other replies show the server's
                // "case" text instead.
                if (json.getString("message").equals("修改成功")) {
                    ToastUtil.show(settings, json.getString("message"));
                    settings.userInfo.setSex(sex);
                    settings.userInfo.setBirthday(birthday);
                    settings.userInfo.setAddress(region);
                    settings.userInfo.setSign(signature);
                    // If "pic" is missing, getString throws after the four setters above have run.
                    // userInfo is then changed in memory but not saved or broadcast.
                    settings.userInfo.setPic(json.getString("pic"));
                    settings.userInfoStore.setLoggedIn(true);
                    // Saving comes after every setter, so the stored JSON holds the full set of
                    // edits.
                    settings.userInfoStore.setUserJson(new Gson().toJson(settings.userInfo));
                    // The refresh broadcast is sent last, so receivers read the updated saved
                    // profile.
                    settings.sendBroadcast(new Intent("com.garmevex.huaxibeautiful.refresh"));
                } else {
                    ToastUtil.show(settings, json.getString("case"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(settings, "请求异常");
        }
    }
    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        settings.progressDialog.dismiss();
        // A network failure leaves userInfo unchanged.
        ToastUtil.show(settings, "请求异常");
    }
}
