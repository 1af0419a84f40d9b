/*
 * Shows one event passed in under the "data" extra, lets the user attach a photo of the finished
 * work, and posts it to the "dealevent" endpoint. Photo results come back through
 * onActivityResult: codes 0 and 1 load a bitmap into the shared static AppConfig.pickedBitmap and
 * open CropHeaderImage with code 2, and code 2 puts whatever that field then holds into addImage
 * and sets its tag to "ok". submitEvent will not send until that tag is set. It reads the photo
 * back from the view's drawing cache, Base64-encodes it, and sends it with the logged-in user's id
 * and token. The server reply goes to EventHandleResultHandler. The appeal button forwards the
 * same event object to EventAppealActivity.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.Base64Util;
import com.garmevex.huaxibeautiful.util.BitmapUtils;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.ActionSheetDialog;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;

public class EventHandleDetailActivity extends Activity implements View.OnClickListener, HeaderListener{
    private CommonMenuHeader header;
    private ImageView descImage;
    private TextView titleView;
    private TextView dateView;
    private TextView descView;
    private TextView usernameView;
    private TextView depView;
    ImageView addImage;
    private Button gotoButton;
    private Button handleButton;
    /**
     * The session is created in onCreate, and user is parsed from it only when it reports a login,
     * so user stays null otherwise.
     */
    private UserSession session;
    private UserInfo user;
    /**
     * Opened by submitEvent. It is hidden when a picker or crop result is not RESULT_OK, and it is
     * hidden and dismissed in onDestroy.
     */
    LoadingDialog progressDialog;
    Dialog dialog;
    /**
     * Set once in onCreate from the intent. Both click handlers and submitEvent read it.
     */
    private EventInfo event;
    private LinearLayout appealLayout;
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient httpClient = new OkHttpClient();
    private Handler handler = new SubmitResultHandler(this);

    /**
     * 初始化UI界面元素
     */
    private void initViews() {
        header = (CommonMenuHeader) findViewById(R.id.header);
        // Header taps are routed to onLeftClick and onRightClick below.
        header.setListenner(this);
        header.setTitleView("事件详情");
        header.setLeftTitle("返回");
        header.showIndicator();
        StatusBarHelper.setStatusBar(this, header, 0);

        descImage = (ImageView) findViewById(R.id.iv_descImg);
        titleView = (TextView) findViewById(R.id.tv_title_t);
        dateView = (TextView) findViewById(R.id.tv_date);
        descView =(TextView)findViewById(R.id.tv_desc);
        usernameView= (TextView)findViewById(R.id.tv_username);
        depView = (TextView)findViewById(R.id.tv_dep);

        addImage = (ImageView) findViewById(R.id.iv_add);
        addImage.setTag("");///加个标识，判断是否已经上传了处理后的照片
        gotoButton = (Button)findViewById(R.id.btn_goto);
        handleButton = (Button)findViewById(R.id.btn_handle);
        appealLayout = (LinearLayout)findViewById(R.id.ll_shensu);

        descImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
        handleButton.setOnClickListener(this);
        addImage.setOnLongClickListener(new ImagePreviewLongClickListener(this));
    }

    /**
     * 提交事件处理结果
     */
    private void submitEvent(){
        // The tag starts as "" and becomes "ok" only after a code-2 result, so this check blocks
        // submission until a photo has been placed in addImage.
        if(addImage.getTag().equals("")) {
            ToastUtil.show(this, "请上传事件处理完成后的图片");
        }else {
            progressDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_hint), true, false, null);
            // The cache is switched on only long enough for getDrawingCache to return a bitmap of
            // the view as drawn. Turning it off afterwards drops that cache.
            addImage.setDrawingCacheEnabled(true);
            String photoBase64 = Base64Util.bitmapToBase64(addImage.getDrawingCache());
            addImage.setDrawingCacheEnabled(false);
            RequestParams params = new RequestParams();
            params.put("userid", user.getUserId());
            params.put("token", user.getToken());
            params.put("eventid", event.getEventId());
            params.put("DEALTIME", BitmapUtils.getCurrentTime());////处理时间
            params.put("DEALIMG", photoBase64);
            Log.d("FragmentHome", "img base64:" + photoBase64);
            String url = "dealevent";
            ApiClient.init();
            Log.d("FragmentHome", "Url:" + url);
            // The request is asynchronous. The loading dialog opened above stays up here and is
            // left for the result handler or onDestroy to close.
            ApiClient.request(url, params, new EventHandleResultHandler(this));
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
     protected void onActivityResult(int requestCode, int resultCode, Intent data){//这里的requestCode是我自己设置的，就是确定返回到那个Activity的标志
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("UserSettings","onActivityResult,requestCode:"+requestCode+",resultCode:"+resultCode);
        // Any other result code, for example when the user backs out of the picker or the cropper,
        // just hides a loading dialog that may still be open.
        if(resultCode == Activity.RESULT_OK){//是否选择，没选择就不会继续
            Log.d("UserInfo","entert onActivityResult");
            // Codes 0 and 1 are handled the same way. A gallery pick returns a content Uri, and a
            // camera capture with no output Uri returns a small bitmap under the "data" extra.
            if(requestCode == 0 || requestCode == 1){//相册获取图片裁剪
                try{
                    Uri photoUri = data.getData();
                    if (photoUri == null) {
                        Bundle extras = data.getExtras();
                        if (extras == null) {
                            ToastUtil.show(getApplicationContext(),"获取图片失败");
                            return;
                        }
                        AppConfig.pickedBitmap = (Bitmap) extras.get("data");
                    }else{
                        AppConfig.pickedBitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    }
                }catch (IOException e){
                    e.printStackTrace();
                    ToastUtil.show(getApplicationContext(),"获取图片失败");
                    return;
                }

                Intent intent = new Intent(this,CropHeaderImage.class);
                // The original code 0 or 1 travels as "type", and the crop result always comes
                // back under code 2.
                intent.putExtra("type",requestCode);//标记是拍照还是相册选取  因为0 和 1是相册和拍照，所以这里的2的含义是重新设置了标志为2，去开启这个Activity
                intent.putExtra("title","事件图片");
                this.startActivityForResult(intent,2);
            }else if(requestCode == 2){//获得上传图片裁剪的数据图片，看效果
                Log.d("UserInfo", "图片赋值");
                if (AppConfig.pickedBitmap != null) {
                    Log.d("UserInfo", "剪切图片大小：" + AppConfig.pickedBitmap.getByteCount());
                }else{
                    Log.d("UserInfo", "图片为空");
                }
                // The picked bitmap is shown, and setting the tag to "ok" here is what unlocks
                // submitEvent.
                addImage.setImageBitmap(AppConfig.pickedBitmap);
                addImage.setTag("ok");
            }
        }else{
            if (progressDialog != null)
                progressDialog.hide();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_add:
                dialog = ActionSheetDialog.show(this,
                        R.style.CustomDialog, new String[]{"上传图像来源", "拍照", "从相册获取照片", "取消"},
                        new PhotoPickerItemClickListener(this));

                break;
            case R.id.iv_descImg:
                //事件描述图片点击事件
                Intent intent=new Intent(this,SpaceImageDetailActivity.class);
                // Only the raw description-image path from the event is passed on, without the
                // server prefix that onCreate adds for Glide.
                intent.putExtra("images",event.getDescImage());
                intent.putExtra("position",0);

                // The thumbnail's on-screen position and its width and height are handed to the
                // detail screen.
                int[] location = new int[2] ;
                descImage.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width",descImage.getWidth());
                intent.putExtra("height",descImage.getHeight());
                startActivity(intent);
                // Passing 0 and 0 suppresses the default window transition for the detail screen.
                overridePendingTransition(0, 0);
                break;

            case R.id.btn_goto:
                //已到场，提交处理结果
                submitEvent();
                break;

            case R.id.btn_handle:
                //事件申诉
                Intent appealIntent = new Intent(this,EventAppealActivity.class);
                // The event is forwarded under the same "data" key this activity read it from.
                appealIntent.putExtra("data", event);
                startActivity(appealIntent);
                break;

        }
    }

    /**
     * 初始化UI界面，加载要显示的事件详情数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventhandleddetail);
        initViews();

        session = new UserSession(this, AppConfig.PREFS_NAME);
        if (session.isLoggedIn()){
            Gson gson = new Gson();
            user = gson.fromJson(session.getUserJson(), UserInfo.class);
        }

        // Assumes the launching intent carries extras with a Serializable EventInfo under "data".
        event = (EventInfo) getIntent().getExtras().getSerializable("data");
        // The appealed flag is a String. Only the exact value "true" hides the appeal section.
        if(event.getAppealed().equals("true"))
            appealLayout.setVisibility(View.GONE);

        // The title joins the event type, road and address with single spaces, so values A, B and
        // C give "A B C".
        titleView.setText(event.getEventType()+" "+event.getRoad()+" "+event.getAddress());
        dateView.setText(event.getDate());
        // The description image path is relative and is prefixed with AppConfig.SERVER_URL.
        Glide.with(this).load(AppConfig.SERVER_URL+event.getDescImage()).placeholder(R.mipmap.headimage).error(R.mipmap.camera).into(descImage);
        descView.setText(event.getDesc());
        depView.setText(event.getDepartment());
        usernameView.setText(event.getUserName());

    }

    @Override
    protected void onDestroy(){
        // Frees the pixel memory of the shared static bitmap when this screen is destroyed.
        if(AppConfig.pickedBitmap!=null)
            AppConfig.pickedBitmap.recycle();
        if (progressDialog != null) {
            // Dismissing the dialog before super.onDestroy keeps its window from outliving the
            // activity.
            progressDialog.hide();
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
