/*
 * Handles the JSON reply to an image upload made from EventAppealActivity, and every outcome
 * dismisses that activity's progress dialog first. On success it reads the first array element and
 * shows its message. When that message is the upload-success text, it adds a thumbnail of
 * AppConfig.pickedBitmap to picLayout and records the returned url. Upload urls are kept as one
 * semicolon-joined string in the tag of addImageView, and ImageRemoveListener later edits that
 * string on a long press.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppealImageUploadHandler extends JsonHttpResponseHandler {
	final EventAppealActivity activity;
	
	AppealImageUploadHandler(EventAppealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(int statusCode, JSONArray response) {
		super.onSuccess(statusCode, response);
		this.activity.progressDialog.dismiss();
		
		System.out.print(response.toString());
		Log.d("FragmentHome","Data:"+response.toString());
		// An empty array does nothing beyond the dialog dismissal above; a missing message or url
		// key ends in the JSONException catch.
		if (response.length() >0) {
			try {
				JSONObject result = response.getJSONObject(0);
				ToastUtil.show(this.activity, result.getString("message"));
				if(result.getString("message").equals("图片上传成功")){
			        // The thumbnail shows the locally picked bitmap, not a downloaded copy; its
			        // own tag holds the url so ImageRemoveListener can find it in the joined list.
			        View view_item = LayoutInflater.from(activity).inflate(R.layout.image_item, null);
					ImageView imgview_add = (ImageView) view_item
							.findViewById(R.id.iv_add_img);			
 					imgview_add.setImageBitmap(AppConfig.pickedBitmap);					
					imgview_add.setOnLongClickListener(new ImageRemoveListener(this,view_item,imgview_add));
					imgview_add.setTag(result.getString("url"));

                    // Appends with a separator, e.g. tag "a" and url "b" give "a;b"; addImageView
                    // must already carry a non-null tag.
                    String   tag=	this.activity.addImageView.getTag().toString();
                    this.activity.addImageView.setTag(tag+";"+result.getString("url"));
					this.activity.picLayout.addView(view_item);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The three failure overloads do the same thing, whichever payload type the library delivers.
	 */
	@Override
	public void onFailure(Throwable error, JSONArray response) {
		super.onFailure(error, response);	
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity, 
				"处理失败！", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		super.onFailure(error, response);
		this.activity.progressDialog.dismiss();

		Toast.makeText(this.activity, 
				"处理失败！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity, "处理失败！", Toast.LENGTH_LONG).show();
	}
}
