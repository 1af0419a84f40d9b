package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.c.a.a.i;
import com.garmevex.huaxibeautiful.model.EventDetailInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads event details into EventCannelActivity. loadingDialog is closed on array and object
 * replies.
 */
class EventCancelHandler extends i {
    final EventCannelActivity activity;

    EventCancelHandler(EventCannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, JSONArray response) {
        super.a(statusCode, response);
        this.activity.loadingDialog.dismiss();
        Log.d("FragmentHome", "Data:" + response.toString());
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                // Only the first element is used. It is stored on the activity before any view
                // reads it.
                this.activity.eventPayload = new com.b.a.j().a(result.toString(), EventDetailInfo.class);
                this.activity.dateText.setText(this.activity.eventPayload.getDate());
                // The payload's image path is appended to AppConfig.imageBaseUrl with no separator
                // added.
                com.a.a.f_2.a(this.activity).a(AppConfig.imageBaseUrl + this.activity.eventPayload.getDescImage()).a(R.mipmap.headimage).b(R.mipmap.camera).a(this.activity.descImage);
                this.activity.datetimeText.setText(this.activity.eventPayload.getDatetime());
                this.activity.depText.setText(this.activity.eventPayload.getDepartment());
                this.activity.handlerText.setText(this.activity.eventPayload.getHandler());
                this.activity.usernameText.setText(this.activity.eventPayload.getUsername());
            } catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With an empty array, eventPayload keeps its previous value.
            ToastUtil.show(this.activity, "数据获取失败！");
        }
    }

    @Override
    public void a(JSONObject response) {
        super.a(response);
        this.activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(this.activity, response.toString(), 1).show();
    }

    @Override
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        Toast.makeText(this.activity, response.toString(), 1).show();
    }
}
