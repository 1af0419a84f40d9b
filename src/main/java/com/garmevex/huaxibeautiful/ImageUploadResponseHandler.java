/*
 * Handles the server's reply to an avatar upload started from UserSettings. Every outcome closes
 * the progress dialog. A success reply is a JSON array whose first object carries a message and,
 * on success, a url that is kept in settings.picUrl. Any failure form of the reply shows the same
 * upload-failed toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garmevex.huaxibeautiful.util.ToastUtil;

class ImageUploadResponseHandler extends JsonHttpResponseHandler {
    final UserSettings settings;

    ImageUploadResponseHandler(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onSuccess(int statusCode, JSONArray jsonList) {
        super.onSuccess(statusCode, jsonList);
        // The dialog is closed before parsing, so it also closes when the array is empty or
        // malformed.
        settings.progressDialog.dismiss();
        System.out.print(jsonList.toString());
        Log.d("FragmentHome", "Data:" + jsonList.toString());
        // An empty array closes the dialog and shows no toast.
        if (jsonList.length() > 0) {
            try {
                JSONObject json = jsonList.getJSONObject(0);

                // The server message is shown whatever it says. If the key is missing, getString
                // throws here and no toast appears.
                ToastUtil.show(settings, json.getString("message"));
                // Only this exact text counts as success. If the url key is then missing, the
                // toast has already shown but picUrl keeps its old value.
                if (json.getString("message").equals("图片上传成功")) {

                    // picUrl is left as it was when the message differs, so an earlier upload's
                    // url remains.
                    settings.picUrl = json.getString("url");
                }

            } catch (JSONException e) {
                // Parse errors are only printed, and the user gets no error toast.
                e.printStackTrace();
            }
        }
    }
    /**
     * The three onFailure overloads cover array, object and plain-text error bodies, and each ends
     * with the same dismiss and toast.
     */
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonList) {
        super.onFailure(throwable, jsonList);
        settings.progressDialog.dismiss();
        Toast.makeText(settings, "上传失败！", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFailure(Throwable throwable, JSONObject json) {
        super.onFailure(throwable, json);
        settings.progressDialog.dismiss();
        Toast.makeText(settings, "上传失败！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        settings.progressDialog.dismiss();
        Toast.makeText(settings, "上传失败！", Toast.LENGTH_LONG).show();
    }
}
