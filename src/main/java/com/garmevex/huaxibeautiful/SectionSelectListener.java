/*
 * Jumps the list to a side-bar letter. The adapter maps the label's first character to a position,
 * and -1 leaves the list where it is.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.sortlistview.OnSectionSelectListener;

class SectionSelectListener implements OnSectionSelectListener {
    final EventTypeActivity activity;
    SectionSelectListener(EventTypeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSectionSelected(String index) {
        int position = activity.adapter.getPositionForSection(index.charAt(0));
        if (position != -1)
            activity.listView.setSelection(position);
    }
}
