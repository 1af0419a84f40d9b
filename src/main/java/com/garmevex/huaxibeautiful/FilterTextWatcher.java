/*
 * Passes the filter text to EventTypeActivity.filterList on each change, so the list narrows as
 * the user types.
 */
package com.garmevex.huaxibeautiful;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the type list on every change of the filter text.
 */
class FilterTextWatcher implements TextWatcher {
    final EventTypeActivity activity;

    FilterTextWatcher(EventTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs from onTextChanged rather than afterTextChanged, and passes the whole current text,
        // not just the range given by start and count.
        activity.filterList(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
