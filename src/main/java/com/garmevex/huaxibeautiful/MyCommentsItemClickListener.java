/*
 * Opens NewsDetailActivity for a tapped comment entry. It passes a detail URL built from the
 * server address and the entry's news id, the entry itself, its position, and a fixed type and
 * title, then waits for a result with request code 1.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

import java.io.Serializable;

class MyCommentsItemClickListener implements AdapterView.OnItemClickListener{
    final MyCommentsActivity activity;
    MyCommentsItemClickListener(MyCommentsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        // position indexes commentList directly, so the list must line up with the adapter rows,
        // with no header views before them.
        intent.putExtra("url", AppConfig.SERVER_URL+"AndroidNewsdetail?newsid="+((NewsInfo)activity.commentList.get(position)).getNewsId());
        // The NewsInfo entry is cast to Serializable, so NewsInfo must implement it or this throws
        // ClassCastException.
        intent.putExtra("data", (Serializable)activity.commentList.get(position));
        intent.putExtra("position", position);
        intent.putExtra("type", "1");
        intent.putExtra("title", "花溪资讯");
        activity.startActivityForResult(intent,1);
    }
}
