package com.garmevex.huaxibeautiful.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views looked up once per inflated row and kept in its tag.
 */
class HomeListViewHolder {
	ImageView picture;//图片
	TextView title;//标题
    TextView desc;//描述
    TextView date;//日期
	ImageView eyeIcon;//眼睛图标
	TextView eyeText;
	ImageView praiseIcon;//赞图标
	TextView praiseText;
	ImageView msgIcon;//消息图标
	TextView msgText;
}
