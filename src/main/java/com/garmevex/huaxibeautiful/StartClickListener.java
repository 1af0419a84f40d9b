/*
 * Click handler on StartActivity that opens MainActivity and finishes the start screen.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;

class StartClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing after the start means Back from MainActivity does not return to the start
        // screen.
        activity.finish();
    }
}
