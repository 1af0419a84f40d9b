package com.garmevex.huaxibeautiful;

import com.c.a.a.i;

import org.json.JSONArray;

class EventHandleCallbackHandler extends i {
    final EventHandleActivity activity;

    EventHandleCallbackHandler(EventHandleActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful reply goes only to the base class, so nothing on screen changes.
     */
    @Override
    public void a(int statusCode, JSONArray response) {
        super.a(statusCode, response);
    }
}
