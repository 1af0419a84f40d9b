package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.b.a.j;
import com.c.a.a.i;
import com.garmevex.huaxibeautiful.model.DepartmentInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.ListSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads department choices for HomeFragment and shows them in a ListSelectDialog. The selection
 * goes to fragment.deptCallback.
 */
class DialogDataHandler extends i {
	final HomeFragment fragment;

	DialogDataHandler(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	public void a(int statusCode, JSONArray response) {
		super.a(statusCode, response);
		// Dismissed before parsing, so the loading dialog closes on every path, including JSON
		// errors.
		fragment.loadingDialog.dismiss();
		System.out.print(response.toString());
		Log.d("FragmentHome", "data:" + response.toString());
		try {
			int len = response.length();
			if (len > 0) {
				j gson = new j();
				JSONObject obj = response.getJSONObject(0);
				// If the first element has a "message" key, it is treated as a server notice. Its
				// "cases" value is shown and no dialog opens.
				if (obj.has("message")) {
					ToastUtil.showToast(fragment.getActivity(), obj.getString("cases"));
				} else {
					DepartmentInfo departmentInfo = new DepartmentInfo();
					List<DepartmentInfo> departmentList = new ArrayList<>();
					for (int i = 0; i < len; i++) {
						departmentInfo = gson.a(response.get(i).toString(),
								DepartmentInfo.class);
						departmentList.add(departmentInfo);
					}
					ListSelectDialog.show(fragment.getActivity(), departmentList ,R.style.CustomDialog, fragment.deptCallback);	
				}
			} else {
				ToastUtil.showToast(fragment.getActivity(), "已无数据！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(fragment.getActivity(), "请求失败！");
		}
	}

	/**
	 * Both failure overloads also dismiss the loading dialog.
	 */
	public void a(Throwable throwable, JSONArray response) {
		super.a(throwable, response);
		fragment.loadingDialog.dismiss();
		ToastUtil.showToast(fragment.getActivity(), "请求失败！");
	}

	public void a(Throwable throwable, JSONObject response) {
		super.a(throwable, response);
		fragment.loadingDialog.dismiss();
		ToastUtil.showToast(fragment.getActivity(), "请求失败！");
	}
}
