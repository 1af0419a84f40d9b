/*
 * Caches the title and date views of a message detail row.
 */
package com.garmevex.huaxibeautiful.adapter;

import android.widget.TextView;

class MessageDetailViewHolder {
	TextView title;//标题
    TextView date;//日期
}
