/*
 * Backs a weather list. Each row shows a WeatherData icon loaded from its own URL, a title, and a
 * detail line joined from three parts. Rows are recycled through a WeatherViewHolder in the view's
 * tag, and setItems swaps the data without redrawing.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.WeatherData;

import java.util.ArrayList;

/**
 * 天气Adapter
 *
 */
public class WeatherAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list whose elements getView casts to WeatherData.
	 */
	ArrayList items;

	public WeatherAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Only replaces the reference; call notifyDataSetChanged afterwards.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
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

		WeatherViewHolder holder = null;
		// Child views are looked up once per inflated row and reused from the tag afterwards.
		if (view == null) {
			holder = new WeatherViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.weather_list_item, null);

			holder.icon = (ImageView) view.findViewById(R.id.iv_ico);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.detail = (TextView) view.findViewById(R.id.tv_detail);
			view.setTag(holder);
		} else {
			holder = (WeatherViewHolder) view.getTag();
		}
		// Position must be within 0..getCount()-1 and the element a WeatherData.
		WeatherData item = (WeatherData) items.get(position);

		// 加载图像
		Glide.with(context).load(item.getIconUrl()).centerCrop().placeholder(R.mipmap.defaultimage).crossFade().into(holder.icon);
		// The icon URL is used as given, with no SERVER_URL prefix.
		holder.title.setText(item.getTitle());
		// Parts are joined by single spaces, e.g. "Low", "12", "C" give "Low 12 C".
		holder.detail.setText(item.getDetailPrefix() + " " + item.getDetail() + " " + item.getDetailSuffix());

		return view;
	}

}
