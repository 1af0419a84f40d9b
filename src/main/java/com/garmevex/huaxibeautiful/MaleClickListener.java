/*
 * Click handler that sets the sex text on UserSettings to 男. It only changes what is shown.
 */
package com.garmevex.huaxibeautiful;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final UserSettings settings;

    MaleClickListener(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onClick(View v) {
        settings.sexView.setText("男");
    }
}
