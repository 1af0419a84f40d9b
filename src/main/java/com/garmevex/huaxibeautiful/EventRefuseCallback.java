/*
 * Handles the server's reply to a request made from EventRefuseActivity, and every callback first
 * dismisses that activity's progress dialog. An array reply is read from its first object, whose
 * message is always shown as a toast. When that message equals one fixed success text, the shared
 * refresh flag is set, a refresh broadcast is sent and the activity finishes. Failure replies and
 * a single-object reply are only shown as toasts. None of them change any state.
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

class EventRefuseCallback extends JsonHttpResponseHandler {
    final EventRefuseActivity activity;
    EventRefuseCallback(EventRefuseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray data) {
        super.onSuccess(statusCode, data);
        activity.progressDialog.dismiss();
        Log.d("FragmentHome", "Data:"+data.toString());
        // An empty array gets a fetch-failed toast and nothing else. A first object without a
        // message key makes getString throw, and the catch only prints the stack trace, so the
        // user sees no toast.
        if (data.length() > 0) {
            try {
                JSONObject object = data.getJSONObject(0);
                ToastUtil.show(activity, object.getString("message"));
                // The message must match this text exactly, character for character. Any other
                // message is shown, and the screen stays open without a refresh.
                if(object.getString("message").equals("修改事件状态成功！")){
                    // The flag is set before the broadcast, so anything reacting to the refresh
                    // action already sees it updated.
                    AppConfig.needRefresh=true;
                    Intent intent=new Intent();
                    intent.setAction("com.garmevex.huaxibeautiful.refresh");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(activity, "数据获取失败！");
        }
    }
    /**
     * Array and object failure bodies are shown raw in a long toast. A plain-text failure gets the
     * fixed request-failed toast instead.
     */
    @Override
    public void onFailure(Throwable throwable,JSONArray data){
        super.onFailure(throwable,data);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, data.toString(), Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFailure(Throwable throwable, JSONObject obj) {
        super.onFailure(throwable, obj);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, obj.toString(), Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    /**
     * A single-object success body is printed to standard output and shown raw. It never reaches
     * the refresh path, which only the array overload takes.
     */
    @Override
    public void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        activity.progressDialog.dismiss();
        System.out.print(obj.toString());
        Toast.makeText(activity, obj.toString(), Toast.LENGTH_LONG).show();
    }
}
