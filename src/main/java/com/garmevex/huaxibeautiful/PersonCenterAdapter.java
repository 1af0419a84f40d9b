/*
 * Turns the fragment's parallel menuTitles and menuIcons arrays into list rows, one row per title,
 * each showing a title and its icon.
 */
package com.garmevex.huaxibeautiful;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PersonCenterAdapter extends BaseAdapter {
	final PersonCenterFragment fragment;

	public PersonCenterAdapter(
			final PersonCenterFragment instance) {
		fragment = instance;
	}

	public int getCount() {
		// The count comes from the titles, so menuIcons needs at least as many entries or getView
		// throws ArrayIndexOutOfBoundsException.
		return fragment.menuTitles.length;
	}

	public Object getItem(int position) {
		// Returns the icon resource id, boxed, rather than the title.
		return fragment.menuIcons[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with a null parent on each call.
		View RowView = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.personcenter_item, null);
		TextView title = (TextView) RowView.findViewById(R.id.tv_title);
		ImageView icon = (ImageView) RowView.findViewById(R.id.iv_ico);
		title.setText(fragment.menuTitles[position]);
		icon.setImageResource(fragment.menuIcons[position]);
		return RowView;
	}
}
