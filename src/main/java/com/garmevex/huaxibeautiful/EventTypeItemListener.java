/*
 * Handles a tap in the list of EventTypeActivity, and the activity's tag decides where the tapped
 * item's name goes. For "Event" or "Road", the name is written to the matching shared AppConfig
 * field and hasSelection is set for whoever reads it next. For any other tag, the name goes back
 * to the calling activity as the depName extra with RESULT_OK.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.sortlistview.SortModel;
import com.garmevex.huaxibeautiful.util.AppConfig;

class EventTypeItemListener implements AdapterView.OnItemClickListener {
    final EventTypeActivity activity;
    EventTypeItemListener(EventTypeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("FragmentHome", "Tag:"+activity.tag);
        if (activity.tag.equals("Event")) {
            AppConfig.eventTypeInfo = ((SortModel) activity.adapter.getItem(position)).getName().toString();
            AppConfig.hasSelection=true;
        } else if (activity.tag.equals("Road")) {
            AppConfig.roadInfo = ((SortModel) activity.adapter.getItem(position)).getName().toString();
            AppConfig.hasSelection = true;
        }else{
            Log.d("FragmentHome", "返回部门数据");
            Intent intent=new Intent();
            intent.putExtra("depName", ((SortModel) activity.adapter.getItem(position)).getName().toString());
            activity.setResult(Activity.RESULT_OK,intent);
        }
        // The activity closes in each branch, so one tap makes exactly one choice.
        activity.finish();
    }
}
