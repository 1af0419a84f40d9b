/*
 * Caches a business hall row's child views so they are looked up only once per inflated row.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BusinessHallViewHolder {
	ImageView picture;//图片
	TextView title;//标题
    TextView date;//时间
    ImageView statusIcon;
    TextView clbmValue;//处理部门值
    TextView sjtjrValue;//事件提交人值
}
