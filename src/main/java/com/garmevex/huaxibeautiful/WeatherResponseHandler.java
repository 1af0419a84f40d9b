package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.b.a.j;
import com.c.a.a.i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garmevex.huaxibeautiful.model.WeatherData;
import com.garmevex.huaxibeautiful.util.ToastUtil;

class WeatherResponseHandler extends i {
    final WeatherActivity activity;

    WeatherResponseHandler(WeatherActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int i, JSONObject result) {
        super.a(i, result);

        activity.progressDialog.dismiss();
        try {
            Log.d("WeatherActivity", "content:" + result.toString());

            // A nonzero error code shows the server message and leaves the list unchanged.
            if (result.getInt("error") == 0) {
                // Only the first entry of "results" is read; each weather_data item becomes one
                // WeatherData.
                JSONArray dataArray = result.getJSONArray("results").getJSONObject(0).getJSONArray("weather_data");
                for (int m = 0; m < dataArray.length(); m++) {
                    // Items are appended, not replaced, so a second successful reply adds to the
                    // existing list.
                    activity.weatherList.add(new j().a(dataArray.get(m).toString(), WeatherData.class));
                }

                activity.adapter.setData(activity.weatherList);
                // The adapter is told to redraw after its data is set.
                activity.adapter.notifyDataSetChanged();

            } else {
                ToastUtil.show(activity, result.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void a(Throwable throwable, JSONArray errorResponse) {
        super.a(throwable, errorResponse);

        activity.progressDialog.dismiss();
        Log.d("WeatherActivity", "content:" + errorResponse.toString());
        ToastUtil.show(activity, "请求失败！");
    }
    @Override
    public void a(Throwable throwable, JSONObject errorResponse) {
        // Both failure overloads dismiss the dialog and show the same message.
        super.a(throwable, errorResponse);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }
}
