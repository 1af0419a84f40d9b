/*
 * Receives the JSON array reply for the department request made by HomeFragment. Every callback
 * first dismisses fragment.loadingDialog, so that dialog must be showing before the request goes
 * out. On success the array is read in one of three ways: an error marker, an empty list, or
 * department records parsed with Gson. Each failure callback ends with the same failure toast.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.DepartmentInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.ListDialogs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads department choices for HomeFragment and shows them in a ListDialogs. The selection
 * goes to fragment.deptCallback.
 */
class DialogDataHandler extends JsonHttpResponseHandler {
	final HomeFragment fragment;

	DialogDataHandler(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	public void onSuccess(int statusCode, JSONArray response) {
		super.onSuccess(statusCode, response);
		fragment.loadingDialog.dismiss();
		System.out.print(response.toString());
		Log.d("FragmentHome", "data:" + response.toString());
		try {
			int len = response.length();
			// An empty array shows the no-data toast instead of an empty dialog.
			if (len > 0) {
				Gson gson = new Gson();
				JSONObject obj = response.getJSONObject(0);
				// Only the first element is checked. If it has a "message" key, the reply is
				// treated as an error and its "cases" string is shown. getString throws
				// JSONException when "cases" is absent, and that lands in the catch below.
				if (obj.has("message")) {
					ToastUtil.show(fragment.getActivity(), obj.getString("cases"));
				} else {
					DepartmentInfo departmentInfo = new DepartmentInfo();
					ArrayList<DepartmentInfo> departmentList = new ArrayList<>();
					// Each element is turned back into text and parsed by Gson. For example, three
					// objects give a three-item list in response order.
					for (int i = 0; i < len; i++) {
						departmentInfo = gson.fromJson(response.get(i).toString(),
								DepartmentInfo.class);
						departmentList.add(departmentInfo);
					}
					ListDialogs.show(fragment.getActivity(), departmentList ,R.style.CustomDialog, fragment.deptCallback);	
				}
			} else {
				ToastUtil.show(fragment.getActivity(), "已无数据！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(fragment.getActivity(), "请求失败！");
		}
	}

	public void onFailure(Throwable throwable, JSONArray response) {
		super.onFailure(throwable, response);
		fragment.loadingDialog.dismiss();
		ToastUtil.show(fragment.getActivity(), "请求失败！");
	}

	public void onFailure(Throwable throwable, JSONObject response) {
		super.onFailure(throwable, response);
		fragment.loadingDialog.dismiss();
		ToastUtil.show(fragment.getActivity(), "请求失败！");
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		fragment.loadingDialog.dismiss();
		ToastUtil.show(fragment.getActivity(), "请求失败！");
	}
}
