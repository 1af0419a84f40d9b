/*
 * Reacts to a choice in the appeal activity's photo source dialog, which it dismisses every time.
 * Position 1 starts the camera with request code 0, and position 2 opens an image picker with
 * request code 1. Any other position only closes the dialog.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.garmevex.huaxibeautiful.view.OnItemSelectListener;

//选择照片来源
class PhotoSourceListener implements
		OnItemSelectListener {
	final EventAppealActivity activity;
	
	PhotoSourceListener(EventAppealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemSelected(int position) {
		this.activity.sourceDialog.dismiss();			
		Log.d("FragmentHome", "position:" + position);
									
		switch (position) {
		default:
		break;
		case 1:
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			this.activity.startActivityForResult(captureIntent, 0);
			break;
		case 2:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			this.activity.startActivityForResult(intent,1);
			break;	
		}
	}

}
