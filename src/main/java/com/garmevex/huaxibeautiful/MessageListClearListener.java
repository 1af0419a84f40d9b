/*
 * Empties the list for the tab named in a reset callback, but only when that tab is the one
 * MessageListFragment shows now. It then hides the list footer and turns off load-more.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.callback.DataRefreshCallback;

import java.util.ArrayList;

class MessageListClearListener implements DataRefreshCallback {

    final MessageListFragment fragment;

    MessageListClearListener(MessageListFragment frag){
        this.fragment = frag;
    }

    @Override
    public void onReset(int tabIndex) {
        if(fragment.tabIndex == tabIndex){
            if(tabIndex == 0){
                // A fresh list replaces the field and is handed to the adapter, so later replies
                // append into this new empty list.
                fragment.noticeItems = new ArrayList();
                fragment.noticeAdapter.setItems(fragment.noticeItems);
                fragment.noticeAdapter.notifyDataSetChanged();
            }else {
                fragment.messageItems = new ArrayList();
                fragment.messageAdapter.setItems(fragment.messageItems);
                fragment.messageAdapter.notifyDataSetChanged();
            }
            fragment.listView.setFooterVisiable(false);
            fragment.listView.setCanLoad(false);
        }
    }
}
