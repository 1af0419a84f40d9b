/*
 * Opens WebActivity for a tapped message row. The page URL is built from the item's id plus the
 * user id and token held by MessageListFragment, and the fragment's current tabIndex decides which
 * list, item type and endpoint are used.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.EventItem;
import com.garmevex.huaxibeautiful.model.NoticeItem;
import com.garmevex.huaxibeautiful.util.AppConfig;

class MessageItemClickListener implements AdapterView.OnItemClickListener{

    final MessageListFragment fragment;

    MessageItemClickListener(MessageListFragment frag){
        this.fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tab 0 reads noticeItems as NoticeItem; any other tab reads messageItems as EventItem.
        // The position indexes that list directly.
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        if(fragment.tabIndex == 0){
            // For id 5, user 7 and token abc this gives SERVER_URL +
            // "sysnewshtml?id=5&userid=7&token=abc".
            intent.putExtra("url",AppConfig.SERVER_URL+"sysnewshtml?id="+
                    ((NoticeItem)fragment.noticeItems.get(position)).getId()+"&userid="+fragment.userInfo.getUserId()+"&token="+fragment.userInfo.getToken());
            intent.putExtra("title","通知消息");
        }else{
            // The query has the same shape as tab 0 but targets eventnewshtml, so id 5 yields
            // SERVER_URL + "eventnewshtml?id=5&userid=...&token=...". The title extra travels with
            // it.
            intent.putExtra("url",AppConfig.SERVER_URL+"eventnewshtml?id="+
                    ((EventItem)fragment.messageItems.get(position)).getId()+"&userid="+fragment.userInfo.getUserId()+"&token="+fragment.userInfo.getToken());
            intent.putExtra("title","事件消息");
        }
        fragment.startActivity(intent);
    }
}
