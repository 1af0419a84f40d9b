/*
 * Handles the reply to a comment request sent from MyEventDetailActivity. Every callback dismisses
 * the loading dialog before reading the reply. In a reply array, the first object decides the
 * outcome: if it has a "Success" key, the list's footer view is removed and a confirmation toast
 * appears; otherwise the server's "message" text is shown. Non-array replies and failures show
 * their raw content or a generic toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventCommentHandler extends JsonHttpResponseHandler {
    final MyEventDetailActivity activity;

    EventCommentHandler(MyEventDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        // The dialog is dismissed before any parsing, so a later exception in this method cannot
        // leave it open.
        activity.loadingDialog.dismiss();
        JSONObject data = null;
        Log.d("FragmentHome", "Data:" + response.toString());
        if (response.length() > 0) {
            try {
                data = response.getJSONObject(0);
                if(data.has("Success")) {
                    // The footer is taken off the list only when the first object has a "Success"
                    // key; otherwise it stays in place.
                    activity.listView.removeFooterView(activity.footerView);
                    ToastUtil.show(activity,"评价成功");
                }else{
                    // If the object has neither "Success" nor "message", getString throws
                    // JSONException, which is only logged, so no toast appears.
                    ToastUtil.show(activity,data.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty array only shows a toast; the footer is left as it was.
            ToastUtil.show(activity,"数据获取失败！");
        }
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        activity.loadingDialog.dismiss();
        System.out.print(errorResponse.toString());
        Toast.makeText(activity, errorResponse.toString(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

}
