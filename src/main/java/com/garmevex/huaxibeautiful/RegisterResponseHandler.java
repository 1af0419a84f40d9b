/*
 * Handles the reply to a registration request for RegisterActivity. Every callback first dismisses
 * the loading dialog, then either closes the screen or shows a toast. A JSON array reply is judged
 * by its first object: its message field must equal the success text exactly, otherwise its case
 * field is shown.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler{

    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode,response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        // An empty array only dismisses the dialog; no toast is shown and the screen stays open.
        if(response.length() > 0){
            try {
                JSONObject jsonData = response.getJSONObject(0);
                Log.d("FragmentHome", "Data:" + jsonData.toString());
                if(jsonData.getString("message").equals("注册成功")){
                    activity.finish();
                }else{
                    ToastUtil.show(activity,jsonData.getString("case"));
                }
            } catch (JSONException e) {
                // A missing message or case field throws, so the generic failure toast is shown.
                e.printStackTrace();
                ToastUtil.show(activity, "请求失败！");
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONArray response) {
        super.onFailure(throwable, response);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject response) {
        super.onFailure(throwable, response);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        // A single-object reply is not parsed; its raw JSON is shown as a long toast.
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }
}
