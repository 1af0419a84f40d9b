/*
 * Sends a tapped row to a screen chosen by the event's status string, passing the event as the
 * "data" extra. A pending event that is not yet accepted first shows a confirmation dialog, which
 * is stored in fragment.dialog so that ConfirmHandleCallback can close it. Appealed events open
 * the appeal-handling screen for user types "1" and "2" and the appeal view for everyone else. A
 * null or unmatched status does nothing.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.view.ConfirmDialog;

//事件列表点击的响应事件
class EventItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessHallFragment fragment;

    EventItemClickListener(BusinessHallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.events directly, which relies on the adapter showing that same
        // list with no extra rows.
        EventInfo eventInfo= fragment.events.get(position);

        if(eventInfo.getStatus()!=null&&eventInfo.getStatus().equals("放弃处理"))//放弃处理跳到放弃处理的页面
        {
            Intent intent=new Intent(fragment.getActivity(), EventCannelActivity.class);
            intent.putExtra("data", eventInfo);
            fragment.startActivity(intent);
        }
        else if(eventInfo.getStatus()!=null&&eventInfo.getStatus().equals("已处理"))//已处理跳到事件详情
        {
            Intent intent=new Intent(fragment.getActivity(), EventDetailActivity.class);
            intent.putExtra("data", eventInfo);
            fragment.startActivity(intent);
        }
        else if(eventInfo.getStatus()!=null&&eventInfo.getStatus().equals("申诉被驳回"))
        {
            Intent intent=new Intent(fragment.getActivity(), EventRefuseActivity.class);
            intent.putExtra("data", eventInfo);
            fragment.startActivity(intent);
        }
        else if(eventInfo.getStatus()!=null&&eventInfo.getStatus().equals("未处理"))//未处理跳到处理页面
        {
            // acceptState must be non-null on this path, or equals throws; "0" means no one has
            // taken the event yet.
            if(eventInfo.getAcceptState().equals("0"))//未接单需要先行接单
            {
                String[] items={"您确定现在处理该事件吗","确定","取消"};
                // The callback keeps this listener (and so the fragment), the event and its row
                // position for use after the user confirms.
                fragment.dialog= ConfirmDialog.show(fragment.getActivity(),items,new ConfirmHandleCallback(this,eventInfo,position));

            }
            else//已接单跳到处理页面
            {
                Intent intent=new Intent(fragment.getActivity(), EventHandleActivity.class);
                intent.putExtra("data", eventInfo);
                fragment.startActivity(intent);
            }
        }
        else if(eventInfo.getStatus()!=null&&eventInfo.getStatus().equals("申诉中"))
        {
            // Reads the user parsed by refreshUserState; only types "1" and "2" go to the screen
            // that handles the appeal.
            if(fragment.userInfo.getUserType().equals("2")||fragment.userInfo.getUserType().equals("1"))
            {
                Intent intent=new Intent(fragment.getActivity(), EventAppealHandleActivity.class);
                intent.putExtra("data", eventInfo);
                fragment.startActivity(intent);
            }
            else
            {
                Intent intent=new Intent(fragment.getActivity(), EventAppealingActivity.class);
                intent.putExtra("data", eventInfo);
                fragment.startActivity(intent);
            }
        }
    }
}
