/*
 * Opens the same detail screen as the news list for a tapped volunteer row, with its detail URL,
 * the item, its position, type 2 and the volunteer title.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.io.Serializable;

//赋予每个Item单击事件
class VolunteerItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment home;

    VolunteerItemClickListener(HomeFragment homeFragment){
        home = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        Intent intent = new Intent(home.getActivity(),
                NewsDetailActivity.class);
        // Reads volunteerItems, not newsItems, so position must come from the volunteer list view
        // this listener is set on.
        intent.putExtra("url", AppConfig.SERVER_URL+"AndroidNewsdetail?newsid="+((NewsInfo)home.volunteerItems.get(position)).getNewsId());
        intent.putExtra("data", (Serializable)home.volunteerItems.get(position));
        intent.putExtra("position", position);
        intent.putExtra("type", "2");
        intent.putExtra("title", "志愿服务");
        home.startActivityForResult(intent,1);
    }

}
