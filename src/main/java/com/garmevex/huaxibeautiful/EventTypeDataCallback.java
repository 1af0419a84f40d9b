/*
 * Turns a sectioned server reply into the sorted, lettered list of EventTypeActivity. The first
 * object of the array maps section labels to arrays of entries. Every field of every entry becomes
 * one "value;field" string in the activity's resultList, and each label is recorded in
 * sectionKeys. The strings are then built into sourceList, sorted with the activity's comparator
 * and given to the adapter. The side bar is set last, to the letters that occurred. Every outcome,
 * including each failure overload, dismisses the progress dialog.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventTypeDataCallback extends JsonHttpResponseHandler {
    final EventTypeActivity activity;

    EventTypeDataCallback(EventTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray data) {
        super.onSuccess(statusCode, data);
        System.out.print(data.toString());
        Log.d("FragmentHome", "data:"+data.toString());
        try {
            // An empty array shows a no-more-data toast, builds nothing and still dismisses the
            // dialog at the end of the try block.
            if (data.length() > 0) {
                JSONObject objMain = data.getJSONObject(0);
                // A first object that has a message key is treated as a notice, not as data. Its
                // cases field is toasted and no list is built. If cases is absent, getString
                // throws, and the catch shows the request-failed toast.
                if(objMain.has("message")){
                    ToastUtil.show(activity, objMain.getString("cases"));
                }else{
                    //取出json文件中的key
                    Iterator<String> iterator = objMain.keys();
                    JSONObject obj = new JSONObject();
                    // Each key of the first object is a section label mapped to an array of
                    // objects. Recording the key in sectionKeys lets the side bar later drop
                    // letters with no entries.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray headArray = objMain.getJSONArray(key);
                        activity.sectionKeys.add(key);
                        // Each field of each entry yields its value, a semicolon, then the field
                        // name. For example, {"12":"Fire"} gives "Fire;12". The strings are
                        // appended to resultList, which this method never clears.
                        for (int i = 0; i < headArray.length(); i++) {
                            obj = headArray.getJSONObject(i);
                            Iterator<String> fieldIterator = obj.keys();
                            while (fieldIterator.hasNext()) {
                                String field = fieldIterator.next();
                                String value = obj.getString(field) + ";" + field;
                                Log.d("EventTypeActivity", "value:"+value);
                                activity.resultList.add(value);
                            }
                        }
                    }
                    // buildSortList takes an array, so the accumulated strings are copied into one
                    // of exact size. Its result replaces sourceList, is sorted in place and is
                    // then handed to the adapter.
                    String[] arrayResult = new String[activity.resultList.size()];
                    activity.resultList.toArray(arrayResult);
                    activity.sourceList = activity.buildSortList(arrayResult);

                    Collections.sort(activity.sourceList, activity.comparator);
                    activity.adapter.setItems(activity.sourceList);
                    //设置滑动边条
                    List<String> list = Arrays.asList("A", "B", "C", "D", "E",
                            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                            "Z", "#");
                    // Starts from the full A–Z plus "#" set and removes every letter absent from
                    // sectionKeys, keeping the fixed order. For example, keys "B" and "#" leave
                    // tags ["B", "#"].
                    List<String> tagsListBak = new ArrayList<String>();
                    // The fixed letters are copied into an ArrayList because the list from
                    // Arrays.asList has a fixed size and does not support remove.
                    for (int i = 0; i < list.size(); i++) {
                        tagsListBak.add(list.get(i));
                        Log.d("EventType", list.get(i));
                    }
                    Log.d("EventType", "tagsList_bak size" + tagsListBak.size());
                    // The loop walks the unchanged source list while removing from the copy. This
                    // way, removals never shift the indexes being read.
                    for (int i = 0; i < list.size(); i++) {
                        if (!activity.sectionKeys.contains(list.get(i))) {
                            Log.d("EventType", list.get(i));
                            tagsListBak.remove(list.get(i));
                        }
                    }
                    String[] tags = new String[tagsListBak.size()];
                    tagsListBak.toArray(tags);
                    activity.sideBar.setTagTitle(tags);
                }
            } else {
                ToastUtil.show(activity, "已无数据！");
            }
            activity.progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "请求失败！");
        }
    }

    /**
     * The failure overloads behave the same, whatever the body type: they close the dialog and
     * show the request-failed toast.
     */
    @Override
    public void onFailure(Throwable throwable, JSONArray data) {
        super.onFailure(throwable, data);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject data) {
        super.onFailure(throwable, data);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "请求失败！");
    }
}
