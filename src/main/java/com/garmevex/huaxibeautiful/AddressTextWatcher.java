/*
 * Recolours FeedbackActivity's address field after each edit; the two earlier callbacks are empty,
 * so only afterTextChanged acts.
 */
package com.garmevex.huaxibeautiful;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows a typed address in black, as a picked map address is shown.
 */
class AddressTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    AddressTextWatcher(FeedbackActivity activity) {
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
        // The colour is set on activity.addressEdit, not through the Editable passed in, and is
        // applied again on every change even when the text is already black.
        activity.addressEdit.setTextColor(activity.getResources().getColor(R.color.black));
    }
}
