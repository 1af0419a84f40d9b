/*
 * Selection callback that writes the chosen text into the starView field of UserSettings. It does
 * not save the value.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnTextSelectedListener;

class TextSelectedListener implements OnTextSelectedListener {
    final UserSettings settings;

    TextSelectedListener(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onTextSelected(String text) {

        settings.starView.setText(text);
    }
}
