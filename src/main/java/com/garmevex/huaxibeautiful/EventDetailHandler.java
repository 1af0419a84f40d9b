/*
 * Fills EventDetailActivity from one event's detail reply. Gson maps the first object of a
 * JSON-array reply onto EventDetailInfo, which is kept in activity.eventPayload. Its text fields
 * go into the date, datetime, department, handler, location and username views, and its
 * description and deal image paths are loaded through Glide into two image views. Every callback
 * starts by closing the loading dialog, and an empty array shows a failure toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.EventDetailInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventDetailHandler extends JsonHttpResponseHandler {
    final EventDetailActivity activity;

    EventDetailHandler(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        this.activity.loadingDialog.dismiss();
        Log.d("FragmentHome", "Data:" + response.toString());
        if (response.length() > 0) {
            try {
                JSONObject result = response.getJSONObject(0);
                this.activity.eventPayload = new Gson().fromJson(result.toString(), EventDetailInfo.class);
                this.activity.dateText.setText(this.activity.eventPayload.getDate());
                // Both image URLs are AppConfig.IMAGE_BASE_URL followed by the payload's relative
                // path, with no separator added.
                Glide.with(this.activity).load(AppConfig.IMAGE_BASE_URL + this.activity.eventPayload.getDescImage()).placeholder(R.mipmap.defaultimage).error(R.mipmap.camera).into(this.activity.descImage);
                // Both loads show the default image while fetching and the camera image on error;
                // Glide loads asynchronously, so a failed image does not stop the text fields
                // below from being set.
                Glide.with(this.activity).load(AppConfig.IMAGE_BASE_URL + this.activity.eventPayload.getDealImage()).placeholder(R.mipmap.defaultimage).error(R.mipmap.camera).into(this.activity.dealImage);
                this.activity.datetimeText.setText(this.activity.eventPayload.getDatetime());
                // Uses the deal-department field, whereas the cancel screen shows the plain
                // department field.
                this.activity.depText.setText(this.activity.eventPayload.getDealDepartment());
                this.activity.handlerText.setText(this.activity.eventPayload.getHandler());
                this.activity.locationText.setText(this.activity.eventPayload.getLocation());
                this.activity.usernameText.setText(this.activity.eventPayload.getUsername());
            } catch(JSONException e) {
                // Reached only when the first element is not a JSON object, before any view is
                // touched, so the views are left unchanged.
                e.printStackTrace();
            }
        }
        else {
            ToastUtil.show(this.activity, "数据获取失败！");
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.activity.loadingDialog.dismiss();
        System.out.print(response.toString());
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, response.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Used when the body is not JSON; a fixed failure toast replaces the raw text.
        super.onFailure(error, content);
        this.activity.loadingDialog.dismiss();
        ToastUtil.show(this.activity, "请求失败！");
    }
}
