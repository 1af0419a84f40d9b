/*
 * Recolours FeedbackActivity's description field after each edit; only afterTextChanged does
 * anything, and the other two callbacks are empty.
 */
package com.garmevex.huaxibeautiful;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows a typed description in black, like the other filled-in fields.
 */
class DescTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    DescTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reaches the field through activity.descEdit instead of the Editable, and runs on every
        // change, including deletions.
        activity.descEdit.setTextColor(activity.getResources().getColor(R.color.black));
    }
}
