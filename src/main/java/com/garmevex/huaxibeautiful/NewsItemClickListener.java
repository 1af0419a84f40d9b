/*
 * Opens the news detail screen for a tapped news row, passing the server's detail URL for its news
 * id, the item itself, its list position, type 1 and a fixed title.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.io.Serializable;

//赋予每个Item单击事件
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment home;

    NewsItemClickListener(HomeFragment homeFragment){
        home = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        Intent intent = new Intent(home.getActivity(),
                NewsDetailActivity.class);
        // Elements of newsItems are cast to NewsInfo, so any other object in the list throws here.
        intent.putExtra("url", AppConfig.SERVER_URL+"AndroidNewsdetail?newsid="+((NewsInfo)home.newsItems.get(position)).getNewsId());
        intent.putExtra("data", (Serializable)home.newsItems.get(position));
        intent.putExtra("position", position);
        intent.putExtra("type", "1");
        intent.putExtra("title", "花溪资讯");
        home.startActivityForResult(intent,1);
    }

}
