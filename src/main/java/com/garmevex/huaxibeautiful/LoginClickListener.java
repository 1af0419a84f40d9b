/*
 * Opens the login screen when the notice is tapped, but only while it shows the login prompt; a
 * tap on the no-permission text does nothing.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;

//登录点击的响应事件
class LoginClickListener implements View.OnClickListener{
    final BusinessHallFragment fragment;

    LoginClickListener(BusinessHallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.noticeView.getText().equals("请登录"))
        {
            Intent intent=new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
