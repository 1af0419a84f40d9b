/*
 * Date-picker callback that writes the picked date as the birthday text on UserSettings.
 */
package com.garmevex.huaxibeautiful;

import android.widget.DatePicker;

import com.garmevex.huaxibeautiful.view.OnDateSetListener;

class BirthdayPickListener implements OnDateSetListener {
    final UserSettings settings;

    BirthdayPickListener(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // The parts are joined with dots and no padding, so 2000, 4, 9 becomes "2000.4.9".
        settings.birthdayView.setText(year + "." + month + "." + day);
    }
}
