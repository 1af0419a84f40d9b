/*
 * Shows one DepartmentInfo name per row, reusing recycled rows through a DepartmentViewHolder
 * stored in each view's tag. The list is fixed at construction, since no setter exists.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.DepartmentInfo;

import java.util.ArrayList;

/**
 * 我：部门Adapter
 *
 */
public class DepartmentAdapter extends BaseAdapter{

	Context context;
	/**
	 * Elements are cast to DepartmentInfo in getView.
	 */
	ArrayList items;
	
	public DepartmentAdapter(Context context, ArrayList items) {
		this.context=context;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DepartmentViewHolder holder = null;
		// Only a newly inflated row looks up its title view; reused rows read the cached holder.
		if (view == null) {
			holder = new DepartmentViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.dep_item, null);

			holder.title =(TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) view.getTag();
		}
		// Position must be within 0..getCount()-1, and the element must be a DepartmentInfo.
		DepartmentInfo info = (DepartmentInfo) items.get(position);
		holder.title.setText(info.getName());
		
		return view;
	}

}
