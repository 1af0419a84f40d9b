/*
 * Receives a JSON-array reply for an EventHandleActivity request and only forwards it to the
 * library's base handler, leaving the activity and its views untouched.
 */
package com.garmevex.huaxibeautiful;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;

class EventHandleCallbackHandler extends JsonHttpResponseHandler {
    final EventHandleActivity activity;

    EventHandleCallbackHandler(EventHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
    }
}
