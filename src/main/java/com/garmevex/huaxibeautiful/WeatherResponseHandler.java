/*
 * Handles the weather API reply for WeatherActivity. An error code of 0 means the weather_data
 * entries of the first result are parsed with Gson, appended to the activity's list and shown
 * through its adapter. Other codes and any failure close the loading dialog and toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garmevex.huaxibeautiful.model.WeatherData;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class WeatherResponseHandler extends JsonHttpResponseHandler {
    final WeatherActivity activity;

    WeatherResponseHandler(WeatherActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(int statusCode, JSONObject result) {
        super.onSuccess(statusCode, result);

        // The dialog closes before parsing, so it also closes on malformed replies.
        activity.loadingDialog.dismiss();
        try {
            Log.d("WeatherActivity", "content:" + result.toString());

            if (result.getInt("error") == 0) {
                // Only results[0] is read. Any later results are ignored.
                JSONArray dataArray = result.getJSONArray("results").getJSONObject(0).getJSONArray("weather_data");
                for (int m = 0; m < dataArray.length(); m++) {
                    // Items are appended without clearing the list. WeatherLocationListener only
                    // fetches while the list is empty, which keeps a second load from adding to
                    // the first.
                    activity.weatherItems.add(new Gson().fromJson(dataArray.get(m).toString(), WeatherData.class));
                }

                // The same list object is handed to the adapter, and notifyDataSetChanged redraws
                // it.
                activity.weatherAdapter.setItems(activity.weatherItems);
                activity.weatherAdapter.notifyDataSetChanged();

            } else {
                // A nonzero error shows the API's own message.
                ToastUtil.show(activity, result.getString("message"));
            }
        } catch (JSONException e) {
            // A missing key or a wrong type in the reply lands here.
            e.printStackTrace();
            ToastUtil.show(activity, "请求失败！");
        }
    }
    /**
     * The three onFailure overloads cover array, object and text error bodies, and all end in the
     * same toast.
     */
    @Override
    public void onFailure(Throwable throwable, JSONArray errorResponse) {
        super.onFailure(throwable, errorResponse);

        activity.loadingDialog.dismiss();
        Log.d("WeatherActivity", "content:" + errorResponse.toString());
        ToastUtil.show(activity, "请求失败！");
    }
    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }
}
