/*
 * Composes a new event report around the photo already held in AppConfig.pickedBitmap. The event
 * type and road are chosen in EventTypeActivity, which is started without a result. Choices come
 * back through the static AppConfig.eventTypeInfo and roadInfo strings and the hasSelection flag,
 * which onResume applies. Each string is split on ";", with part 0 shown as the label and part 1
 * sent as the id. On submit, both choices are checked, a timestamp is taken, and repeatEvent
 * queries "repeatevent", handing all five values to FeedbackRequestCallback. submitFeedback takes
 * those same five values, compresses and Base64-encodes the photo, and posts them to "save". The
 * map screen, offered only for camera photos, fills in the address and the coordinates.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.Base64Util;
import com.garmevex.huaxibeautiful.util.BitmapUtils;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackActivity extends Activity implements View.OnClickListener,HeaderListener {
    private CommonMenuHeader header;
    private ScrollView scrollView;
    private ImageView photoView;
    private RelativeLayout eventLayout;
    private TextView eventTypeView;
    private TextView tag1View;
    private RelativeLayout roadLayout;
    private TextView roadNameView;
    private TextView tag2View;
    EditText addressEdit;
    EditText descEdit;
    private Button submitButton;
    LoadingDialog progressDialog;
    private UserSession session;
    private UserInfo user;
    private ImageView mapButton;

    AlertDialog alertDialog;
    /**
     * Stays "" until the map screen returns a result. It is sent as "ZB".
     */
    private String location="";

    /**
     *  初始化UI界面
     */
    private void initViews(){
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView("事件内容叙述");
        header.showIndicator();

        session = new UserSession(this, AppConfig.PREFS_NAME);
        Gson gson = new Gson();
        user = gson.fromJson(session.getUserJson(), UserInfo.class);

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        photoView = (ImageView)findViewById(R.id.imageView);
        eventLayout = (RelativeLayout)findViewById(R.id.rl_event);
        eventTypeView = (TextView)findViewById(R.id.tv_eventtype);
        tag1View = (TextView)findViewById(R.id.tv_tag1);
        roadLayout = (RelativeLayout)findViewById(R.id.rl_roadName);
        roadNameView = (TextView)findViewById(R.id.tv_roadName);
        tag2View = (TextView)findViewById(R.id.tv_tag2);
        addressEdit = (EditText)findViewById(R.id.edt_address);
        descEdit = (EditText)findViewById(R.id.edt_desc);
        submitButton = (Button)findViewById(R.id.btn_submit);
        mapButton = (ImageView) findViewById(R.id.iv_map);

        // Only a camera-sourced photo gets a visible map button with a click listener. Otherwise
        // the button keeps its layout state and does nothing.
        if(AppConfig.photoSource.equals("camera")) {
            mapButton.setOnClickListener(this);
            mapButton.setVisibility(View.VISIBLE);
        }

        eventLayout.setOnClickListener(this);
        roadLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //先给静态变量赋空值
        AppConfig.roadInfo="";
        AppConfig.eventTypeInfo="";
        AppConfig.hasSelection=false;

        addressEdit.addTextChangedListener(new AddressTextWatcher(this));
        descEdit.addTextChangedListener(new DescTextWatcher(this));
    }

    /**
     * 提交反馈
     */
    final void submitFeedback(String eventTypeid,String dep,String address,String description,String date){
        progressDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_up_hint), true, false, null);
        // Compression replaces the shared static bitmap itself, not a copy held by this method.
        AppConfig.pickedBitmap=BitmapUtils.compress(AppConfig.pickedBitmap);
        String photoBase64 = Base64Util.bitmapToBase64(AppConfig.pickedBitmap);

        /**
         * 提交反馈请求
         */
        RequestParams params = new RequestParams();
        params.put("userid",user.getUserId());
        params.put("token",user.getToken());
        params.put("EVENTIMG",photoBase64);
        params.put("EVENTTYPE",eventTypeid);
        // dep carries the road id that onClick split out of AppConfig.roadInfo.
        params.put("ROAD",dep);
        params.put("ADRESS",address);
        params.put("DESCRIPT",description);
        params.put("ZB",location);
        params.put("FINDTIME",date);

        String url="save";
        ApiClient.init();
        Log.d("FragmentHome","Url:"+url);
        ApiClient.request(url,params, new FeedbackSubmitCallback(this));
    }

    /**
     * 重复事件提示
     */
    private void repeatEvent(String typeID,String dep,String address,String description,String time){
        // The duplicate check sends only the road id as "unitid" and the event-type id. The
        // address, description and time ride along in the callback.
        progressDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_hint), true, false, null);
        /**
         * 查询重复事件请求
         */
        RequestParams params = new RequestParams();
        params.put("userid",user.getUserId());
        params.put("token",user.getToken());
        params.put("unitid", dep);
        params.put("eventtypeid", typeID);

        String url="repeatevent";
        ApiClient.request(url, params, new FeedbackRequestCallback(this, typeID, dep, address, description, time));
    }

    @Override
    public void onRightClick() {}

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){//是否选择，没选择就不会继续
            // requestCode is not checked, so any RESULT_OK is read as a map result with "address"
            // and "location" extras.
            addressEdit.setText(data.getExtras().getString("address"));
            location = data.getExtras().getString("location");
            // Black text marks the address as filled in, as onResume does for the two selections.
            addressEdit.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_submit:
                String address = addressEdit.getText().toString();
                String desc = descEdit.getText().toString();

                ////检查事件类型
                String eventTypeID="";
                // An empty string means nothing was chosen. A chosen value must contain ";",
                // because part 1 is taken as the id.
                if(AppConfig.eventTypeInfo.equals("")){
                    ToastUtil.show(this,"请选择事件类型");
                    return;
                } else {
                    eventTypeID = AppConfig.eventTypeInfo.split(";")[1];
                }

                ////检查道路单位
                String roadID="";
                if(AppConfig.roadInfo.equals("")){
                    ToastUtil.show(this,"请选择道路名称");
                    return;
                } else {
                    roadID = AppConfig.roadInfo.split(";")[1];
                }

                ///获取当前时间
                Date now = new Date();
                // Local time on a 24-hour clock. This string becomes FINDTIME if the report is
                // saved.
                SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
                String date_str = dateFormat.format(now);

                //首先询问是否是重复事件
                repeatEvent(eventTypeID,roadID,address,desc,date_str);
                break;
            case R.id.rl_event:
                // Started without a result, because the picker reports back through the AppConfig
                // statics that onResume reads.
                Intent intent = new Intent(this,EventTypeActivity.class);
                intent.putExtra("Tag","Event");
                startActivity(intent);
                break;
            case R.id.rl_roadName:
                Intent roadIntent = new Intent(this,EventTypeActivity.class);
                roadIntent.putExtra("Tag","Road");
                startActivity(roadIntent);
                break;

            case R.id.iv_map:
                Intent mapIntent = new Intent(this,FeedbackMapActivity.class);
                startActivityForResult(mapIntent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        // Shows the photo left in the shared static field by the previous screen.
        photoView.setImageBitmap(AppConfig.pickedBitmap);
    }

    @Override
    protected void onDestroy(){
        // The bitmap is recycled and the field is cleared, so a later screen finds null, not a
        // recycled bitmap.
        super.onDestroy();
        if(AppConfig.pickedBitmap!=null){
            AppConfig.pickedBitmap.recycle();
            AppConfig.pickedBitmap=null;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(AppConfig.hasSelection){
            // An unset field gives an empty label, since "".split(";") yields [""]. hasSelection is
            // reset so the labels are not rewritten on every resume.
            eventTypeView.setText(AppConfig.eventTypeInfo.split(";")[0]);
            roadNameView.setText(AppConfig.roadInfo.split(";")[0]);
            // Black text marks both fields as chosen.
            eventTypeView.setTextColor(getResources().getColor(R.color.black));
            roadNameView.setTextColor(getResources().getColor(R.color.black));
            AppConfig.hasSelection=false;
        }
    }
}
