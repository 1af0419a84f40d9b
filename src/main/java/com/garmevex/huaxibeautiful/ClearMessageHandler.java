/*
 * Handles the JSON reply to a request that clears messages for the MyMessage screen. A reply array
 * whose first object has no "message" key counts as success and triggers a clear broadcast
 * carrying clearType; a first object with that key shows a toast. Each of the five callbacks
 * dismisses the activity's loading dialog, and the single-object and failure callbacks also show
 * toasts.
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

class ClearMessageHandler extends JsonHttpResponseHandler {
    final MyMessage activity;
    /**
     * Copied unchanged into the "type" extra of the clear broadcast.
     */
    final int clearType;
    ClearMessageHandler(MyMessage activity,int clearType) {
        super();
        this.activity = activity;
        this.clearType=clearType;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        JSONObject data=null;
        Log.d("FragmentHome", "Data:" + response.toString());
        // An empty array skips both the broadcast and the toast, but the dialog is still dismissed
        // below.
        if (response.length() > 0) {
            try {
                data=response.getJSONObject(0);
                // Success is judged only by the absence of a "message" key in the first object;
                // any further objects are ignored.
                if(!data.has("message")){
                    Intent intent=new Intent();
                    intent.putExtra("type",clearType);
                    // This action string must match the filter of any receiver meant to hear it;
                    // MessageListFragment registers the same action.
                    intent.setAction("com.garmevex.huaxibeautiful.refresh.clear");
                    activity.sendBroadcast(intent);
                }else{
                    ToastUtil.show(activity,"清空失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Placed after the try so the dialog also closes when parsing throws JSONException.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        activity.loadingDialog.dismiss();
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
        // A single-object reply is not treated as a result of the clear; its raw text is shown to
        // the user.
        Toast.makeText(activity, response.toString(), Toast.LENGTH_LONG).show();
    }

}
