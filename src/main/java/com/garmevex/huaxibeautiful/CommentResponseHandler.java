/*
 * Handles the JSON reply to a comment submission made from the comments screen, given the text
 * that was submitted. On success it reads the first element of the returned array. If that element
 * has CommentContent, it raises the shared item's counts, broadcasts the updated item with its
 * list position and type, and finishes the activity with the submitted text as an OK result. An
 * empty array, a reply without CommentContent, a JSON parse error or any of the three failure
 * callbacks shows a toast and leaves the screen open.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentResponseHandler extends JsonHttpResponseHandler{

	final CommentsActivity activity;
	final String content;
	CommentResponseHandler(CommentsActivity act,String content)
	{
		activity=act;
		this.content=content;
	}
	@Override
	public void onSuccess(int statusCode, JSONArray response) {
		super.onSuccess(statusCode, response);
		// The dialog is dismissed before parsing, so it closes on every success path, including
		// the ones that end in an error toast.
		activity.progressDialog.dismiss();
		System.out.print(response.toString());
		Log.d("FragmentHome", "data:" + response.toString());
		try {
			if (response.length() > 0) {
				JSONObject obj = response.getJSONObject(0);
				// Only the key's presence is checked; a reply without it is read as a refusal
				// whose reason is in "cases".
				if (obj.has("CommentContent")) {
					ToastUtil.show(activity, "评论成功");
					// The counts are kept as strings, so each is parsed, incremented and written
					// back, e.g. "4" becomes "5"; the interaction count is raised in the same way.
					activity.commentData.setCommentCount(String.valueOf(Integer.valueOf(activity.commentData.getCommentCount()) + 1));
					activity.commentData.setInteractionCount(String
							.valueOf(Integer.valueOf(activity.commentData.getInteractionCount()) + 1));
					// The broadcast carries the changed item, its position and its type, so a list
					// elsewhere can update that one row.
					Intent update = new Intent();
					update.setAction("com.garmevex.huaxibeautiful");
					update.putExtra("data", activity.commentData);
					update.putExtra("position", activity.position);
					update.putExtra("type", activity.type);
					activity.sendBroadcast(update);
					// The submitted content goes back as the activity result, so the caller can
					// show the new comment.
					Intent intent=new Intent(activity,NewsDetailActivity.class);
					intent.putExtra("content", content);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					ToastUtil.show(activity, obj.getString("cases"));
				}
			} else {
				ToastUtil.show(activity, "提交失败！");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity, "请求失败！");
		}
	}

	@Override
	public void onFailure(Throwable error, JSONArray response) {
		super.onFailure(error, response);
		activity.progressDialog.dismiss();
		ToastUtil.show(activity, "请求失败！");
	}
	@Override
	public void onFailure(Throwable error, JSONObject response) {
		super.onFailure(error, response);
		activity.progressDialog.dismiss();
		ToastUtil.show(activity, "请求失败！");
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.progressDialog.dismiss();
		ToastUtil.show(activity, "请求失败！");
	}
}
