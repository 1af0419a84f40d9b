/*
 * Handles a choice in the avatar dialog on UserSettings. It closes the dialog, then starts either
 * the camera or the gallery for a result that UserSettings receives.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.garmevex.huaxibeautiful.view.OnItemSelectListener;

class AvatarPickerListener implements OnItemSelectListener {
    final UserSettings settings;

    AvatarPickerListener(UserSettings settings) {
        this.settings = settings;
    }
    @Override
    public void onItemSelected(int position) {
        // The dialog is closed before the switch, so it closes for every position, even one that
        // starts nothing.
        settings.dialog.dismiss();

        Log.d("FragmentHome", "position:" + position);

        // Position 1 opens the camera with request code 0, and position 2 opens content selection
        // for any image type with request code 1. Any other position, such as 0, only closes the
        // dialog.
        switch (position) {
            case 1:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                settings.startActivityForResult(intent, 0);
                break;
            case 2:
                Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                albumIntent.setType("image/*");
                settings.startActivityForResult(albumIntent, 1);
                break;
        }
    }
}
