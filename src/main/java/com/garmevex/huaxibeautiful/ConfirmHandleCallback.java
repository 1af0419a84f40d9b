/*
 * Runs when the user confirms taking an unaccepted event. It closes the dialog, marks the event as
 * accepted ("1") in the shared list, redraws the list, and opens the handling screen with the
 * event.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;

import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.view.ConfirmListener;

//确定是否接单处理回调
class ConfirmHandleCallback implements ConfirmListener
{
    final EventItemClickListener itemClickListener;
    final EventInfo event;
    final int position;

    ConfirmHandleCallback(EventItemClickListener itemClickListener,EventInfo event,int position) {
        this.itemClickListener=itemClickListener;
        this.event=event;
        this.position=position;
    }

    @Override
    public void onConfirm() {
        itemClickListener.fragment.dialog.dismiss();
        //更新数据
        event.setAcceptState("1");//本地列表更新接单状态
        // position is the row index captured at tap time, so this replaces that row as long as the
        // list has not changed while the dialog was open.
        itemClickListener.fragment.events.set(position, event);
        itemClickListener.fragment.eventAdapter.setItems(itemClickListener.fragment.events);
        itemClickListener.fragment.eventAdapter.notifyDataSetChanged();
        //跳转到处理页面
        Intent intent=new Intent(itemClickListener.fragment.getActivity(), EventHandleActivity.class);
        intent.putExtra("data", event);
        itemClickListener.fragment.startActivity(intent);
    }
}
