/*
 * Asks for confirmation before sending a state change for an event passed in under the "data"
 * extra. The text box is pre-filled with the event's description. initViews loads the session and
 * user, and onCreate then reads the event, so both are in place before the only click target, the
 * OK button, can call submitRefuse. submitRefuse posts to the "editstate" endpoint with the user
 * id, token, event id and a fixed dealstate value, and EventRefuseCallback handles the
 * asynchronous reply.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

/**
 * 事件拒绝activity类
 */
public class EventRefuseActivity extends Activity implements View.OnClickListener,HeaderListener {
    private CommonMenuHeader header;
    private UserSession session;
    private UserInfo user;
    LoadingDialog progressDialog;
    private EditText reasonEdit;
    private Button okButton;
    private EventInfo event;

    private void initViews() {
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView("事件详情");
        header.setLeftTitle("返回");
        header.showIndicator();
        StatusBarHelper.setStatusBar(this, header, 0);

        session = new UserSession(this, AppConfig.PREFS_NAME);
        // user is parsed only for a logged-in session. submitRefuse checks the login again before
        // it reads user.
        if (session.isLoggedIn()){
            Gson gson = new Gson();
            user = gson.fromJson(session.getUserJson(), UserInfo.class);
        }

        reasonEdit = (EditText) findViewById(R.id.edt_refuse);
        okButton = (Button) findViewById(R.id.btn_ok);
        // The OK button is the only view that registers this listener, so onClick needs no id
        // check.
        okButton.setOnClickListener(this);
    }

    private void submitRefuse(){
        if(!session.isLoggedIn()){
            ToastUtil.show(this,"请先登录");
        }else {
            // The loading dialog stays open past this method and is left to the callback to close.
            progressDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_hint), true, false, null);
            RequestParams params = new RequestParams();
            params.put("userid", user.getUserId());
            params.put("token", user.getToken());
            params.put("eventid", event.getEventId());
            // The new state is a fixed literal sent as "dealstate", whatever is typed in the
            // reason box.
            params.put("dealstate", "未处理");
            String url = "editstate";
            ApiClient.init();
            Log.d("FragmentHome","Url:"+url);
            ApiClient.request(url, params, new EventRefuseCallback(this));
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        submitRefuse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventrefuse);
        initViews();

        // Read after initViews, because setting the reason text needs reasonEdit to be bound.
        // getExtras() is assumed to be non-null.
        event = (EventInfo) getIntent().getExtras().getSerializable("data");
        reasonEdit.setText(event.getDesc());
    }
}
