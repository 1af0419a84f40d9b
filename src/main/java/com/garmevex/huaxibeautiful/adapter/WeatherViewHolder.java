/*
 * Caches the icon, title and detail views of a weather row.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeatherViewHolder {
	ImageView icon;// 图片
	TextView title;// 标题
	TextView detail;// 详情
}
