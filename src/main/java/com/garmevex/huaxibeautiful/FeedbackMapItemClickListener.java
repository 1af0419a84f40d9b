/*
 * Returns the tapped place to the caller and closes the map screen. The place's name goes in the
 * address extra, and its coordinates go in the location extra as "latitude;longitude", for example
 * "26.41;106.67", with RESULT_OK.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class FeedbackMapItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackMapActivity activity;
    FeedbackMapItemClickListener(FeedbackMapActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes poiResults directly. This matches the listeners shown here, which
        // always set the adapter from that same list.
        PoiInfo info = (PoiInfo) activity.poiResults.get(position);
        Intent intent = new Intent();
        intent.putExtra("address", info.name);
        intent.putExtra("location", info.location.latitude + ";" + info.location.longitude);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
