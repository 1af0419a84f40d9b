/*
 * Click handler that sets the sex text on UserSettings to 女. It only changes what is shown.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;

class FemaleClickListener implements View.OnClickListener {
    final UserSettings settings;

    FemaleClickListener(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onClick(View v) {

        settings.sexView.setText("女");
    }
}
