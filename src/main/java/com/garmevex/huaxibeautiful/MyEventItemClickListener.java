/*
 * Opens the detail screen for the tapped my-events row, passing that MyEventInfo as the
 * serializable data extra with request code 1.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

//赋予每个Item单击事件
class MyEventItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment home;

    MyEventItemClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        Intent intent = new Intent(home.getActivity(),
                MyEventDetailActivity.class);
        // position indexes eventItems directly, so the list must match what the adapter shows.
        intent.putExtra("data", (Serializable)home.eventItems.get(position));
        home.startActivityForResult(intent,1);
    }

}
