/*
 * Edits the stored user's profile: it fills the form from the user JSON kept in UserSession, lets
 * the user change sex, birthday, star sign and avatar through dialogs, and posts the edits to the
 * "updateuser" API. Avatar changes pass through onActivityResult in two steps. A camera or gallery
 * result (request 0 or 1) is decoded into the static AppConfig.pickedBitmap and handed to
 * CropHeaderImage. The crop result (request 2) is then uploaded as Base64. Several views and
 * fields are package-visible, and the activity is passed to separate listener and handler classes.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.Base64Util;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.ActionSheetDialog;
import com.garmevex.huaxibeautiful.view.BirthdayPickerDialog;
import com.garmevex.huaxibeautiful.view.CircleImageView;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.PopupMenuItem;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.garmevex.huaxibeautiful.view.PopupMenuDialog;
import com.garmevex.huaxibeautiful.view.SingleChoiceDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserSettings extends Activity implements
		View.OnClickListener,HeaderListener{

	private CommonMenuHeader menuHeader;// 需要显示的Activity的头部
	private CircleImageView avatarView;//头像

	private EditText signEdit;// 宣言
	private EditText areaEdit;// 地区
	
	private View.OnClickListener maleClickListener=new MaleClickListener(this);
	private View.OnClickListener femaleClickListener=new FemaleClickListener(this);
	
	private Button submitButton;// 提交
	TextView sexView; // 用户性别

	TextView starView;// 用户星座
	TextView birthdayView;// 用户生日

	private TextView statusView;
	
	/**
	 * Set from the stored user's pic in loadProfile and sent as the pic parameter by
	 * submitProfile.
	 */
	String picUrl="";//头像图片的url

	Dialog dialog;// 弹出框

	LoadingDialog progressDialog;
	/**
	 * Parsed in initViews only when a user is stored; submitProfile and uploadAvatar read its id
	 * and token, so both need a stored user.
	 */
	UserInfo userInfo;
	UserSession userInfoStore;


	
	/**
	 * Only request code 1 is resolved: it reads the file path from the MediaStore DATA column of
	 * the returned uri and hides progressDialog. Other codes, or any exception such as an empty
	 * cursor, give an empty string.
	 */
	private String resolveImagePath(int requestCode, int resultCode, Intent data) {
		String picPath="";
		// 从图库中获取
		if (requestCode == 1) {
			try {
				getContentResolver();
				Uri selectedImage = data.getData();
				String[] projection={MediaStore.Images.Media.DATA};
				Cursor cursor=managedQuery(selectedImage,projection, null, null, null);
				int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picPath=cursor.getString(column_index);
				progressDialog.hide();
			} catch (Exception e) {
				return picPath;
			}
		}
		return picPath;
	}
	

	/**
	 * Indexed by zero-based Calendar month, so index 0 is the sign that begins in January;
	 * zodiacStartDays holds the day of that month on which each sign starts.
	 */
	public static final String zodiacNames[] = { "水瓶座", "双鱼座", "白羊座",
		"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
		"魔羯座" };
    public static final int zodiacStartDays[] = { 20, 19, 21, 21,
		21, 22, 23, 23, 23, 23, 22, 22 };
	
	
	/**
	 * Parses a yyyy.MM.dd date and picks the sign whose start day has been reached. For 2000.03.25
	 * the month index is 2 and 25 is at least 21, so the result is zodiacNames[2]; for 2000.03.10
	 * the day is below 21, so the February entry is used. A January day before the 20th makes the
	 * month -1, and like a parse failure this falls through to zodiacNames[11].
	 */
	public static String getZodiacSign(String dateStr) {		
		String dateFormat = "yyyy.MM.dd";	
		try {
			SimpleDateFormat dateInstance = new SimpleDateFormat( dateFormat );	
			Date date = dateInstance.parse(dateStr);
			if( date == null ) {
				return "";
			}
			Calendar calendar = Calendar.getInstance();	
			calendar.setTime(date);			
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);			
			if( day < zodiacStartDays[month]) {
				month--;
			}			
			if( month >= 0) {
				return zodiacNames[month];
			}			
		} catch (ParseException e) {
			System.out.println( e.getMessage() );
		}
		return zodiacNames[11];		
	}
	/**
	 * Must run after setContentView: it wires the header, parses the stored user, registers this
	 * activity as the click listener for the editable rows and then fills them through
	 * loadProfile.
	 */
	private void initViews() {
		menuHeader = (CommonMenuHeader) findViewById(R.id.header);
		menuHeader.setListenner(this);
		menuHeader.setTitleView("个人信息");
		menuHeader.setLeftTitle("返回");
		StatusBarHelper.setStatusBar(this, menuHeader,0);
		avatarView = (CircleImageView) findViewById(R.id.iv_header);
		userInfoStore=new UserSession(this, AppConfig.PREFS_NAME);
		if(userInfoStore.hasUser()){
			userInfo=new Gson().fromJson(userInfoStore.getUserJson(), UserInfo.class);
		}
		statusView = (TextView) findViewById(R.id.tv_status);
		sexView = (TextView) findViewById(R.id.tv_sex);
		areaEdit = (EditText) findViewById(R.id.edt_area);
		starView = (TextView) findViewById(R.id.tv_star);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		signEdit = (EditText) findViewById(R.id.edt_sign);
		submitButton=(Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		statusView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		starView.setOnClickListener(this);
		
		loadProfile();
	}
	
	
	/**
	 * 提交用户信息
	 */
	private void submitProfile(){
		// The trimmed texts go out under the server's field names together with picUrl; the dialog
		// is kept in progressDialog so onDestroy can close it.
		String sex = sexView.getText().toString().trim();
		String area = areaEdit.getText().toString().trim();
		String birthday =birthdayView.getText().toString().trim();
		String sign = signEdit.getText().toString().trim();
		
		progressDialog = LoadingDialog.show(this,getResources().getString(R.string.progress_hint),true,false,null);
		
		 RequestParams params = new RequestParams(); 
		 params.put("userid", userInfo.getUserId());
		 params.put("token",userInfo.getToken());
		 params.put("EditSex", sex);
		 params.put("EditAdress",area); 
		 params.put("EditBirthDay", birthday); 
		 params.put("gxqm", sign);
		 params.put("pic", picUrl);
		  
          // ApiClient.init is called before each request, here and in uploadAvatar.
          ApiClient.init(); 
         
          ApiClient.request("updateuser", params, new UpdateInfoResponseHandler(this,sex,birthday,area,sign));
        
	}
	/**
	 * 上传头像图片
	 */
	private void uploadAvatar() {
		// The dialog opens before the bitmap check; the reply to the "picurl1" request goes to
		// ImageUploadResponseHandler.
		progressDialog = LoadingDialog.show(this, "图片上传中...", true, false, null);
		// The cropped image is passed through the static AppConfig.pickedBitmap and sent inline
		// as Base64 under "pic".
		if (AppConfig.pickedBitmap != null) {
			String pic= Base64Util.bitmapToBase64(AppConfig.pickedBitmap);
			 RequestParams params = new RequestParams(); 
			 params.put("userid", userInfo.getUserId());
			 params.put("token",userInfo.getToken());
			 params.put("pic",pic); 
			 Log.d("FragmentHome","img base64:"+pic);
	          ApiClient.init(); 
	          ApiClient.request("picurl1", params, new ImageUploadResponseHandler(this));
			
		} else {
			Log.d("UserInfo","图片为空");
		}
		
	}




	/**
	 * 加载个人信息
	 */
	private void loadProfile() {
		// Reads the stored JSON again into a local copy instead of the field; Picasso shows the
		// headimage placeholder while loading and on error.
		if(userInfoStore.hasUser()){
			UserInfo userInfo=new Gson().fromJson(userInfoStore.getUserJson(), UserInfo.class);
			Log.d("FragmentPersonCenter","imgUrl:" +AppConfig.IMAGE_BASE_URL+ userInfo.getPic());
			Picasso.with(this).load(AppConfig.IMAGE_BASE_URL + userInfo.getPic()).placeholder(R.mipmap.headimage).error(R.mipmap.headimage).into(avatarView);
			picUrl=userInfo.getPic();
			statusView.setText(userInfo.getStatus());
			areaEdit.setText(userInfo.getAddress());
			sexView.setText(userInfo.getSex());
			signEdit.setText(userInfo.getSign());
			birthdayView.setText(userInfo.getBirthday());
			// The sign is derived only for a non-empty birthday; getBirthday must not return null
			// here.
			if(!userInfo.getBirthday().equals("")){
				starView.setText(UserSettings.getZodiacSign(userInfo.getBirthday()));
			}
			
		}
	}

	

	// 星座选择对话框的选项
	private String[] monthNames={"1","2","3","4","5","6","7","8","9","10","11","12"};
    /**
     * Both arrays go to SingleChoiceDialog; constellationNames starts at 白羊座 while zodiacNames
     * starts at 水瓶座, so an index into one does not match the other.
     */
    private String[] constellationNames={"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
    

	@Override
	public void onRightClick() {

	}

	@Override
	public void onLeftClick() {
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("UserSettings","onActivityResult,requestCode:"+requestCode+",resultCode:"+resultCode);
		// A cancelled or failed result only hides progressDialog when it exists.
		if (resultCode == Activity.RESULT_OK) {
			Log.d("UserInfo","entert onActivityResult");
			switch (requestCode) {
			// 拍照
			case 0:
			case 1:
				// On a gallery result this hides progressDialog; the dialog is then dismissed
				// below if it is still showing.
				resolveImagePath(requestCode, resultCode, data);
				
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.hide();
					progressDialog.dismiss();
				}
				try{
					// A result with a uri is decoded through the ContentResolver, and one without
					// a uri is read from the "data" extra. With neither, a toast is shown and no
					// crop starts.
					Uri uri = data.getData();
					if (uri == null){
						Bundle bundle = data.getExtras();
						if (bundle == null) {
							ToastUtil.show(getApplicationContext(), "获取图片失败");
							return;
						}
						AppConfig.pickedBitmap =(Bitmap) bundle.get("data");
					} else {
						AppConfig.pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
					}
					 // Every source goes through cropping; the cropped result comes back as
					 // request 2 through AppConfig.pickedBitmap.
					 Intent cropIntent=new Intent(UserSettings.this,CropHeaderImage.class);
					 cropIntent.putExtra("title", "个人头像");
					 // Request code 2 brings control back to the case below once cropping
					 // finishes.
					 startActivityForResult(cropIntent, 2);
				}catch (IOException e) {
				    e.printStackTrace();
				    ToastUtil.show(getApplicationContext(), "获取图片失败");
				}
				 
			
			break;
			case 2:
				Log.d("UserInfo","图片赋值");
				// Uploads the cropped bitmap when present; the case then falls through to default,
				// which only breaks.
				if (AppConfig.pickedBitmap != null) {
					uploadAvatar();
					Log.d("UserInfo","剪切图片大小："+AppConfig.pickedBitmap.getByteCount());
				
				} else {
					Log.d("UserInfo","图片为空");
				}
				// Runs even when the bitmap is null, which clears the avatar image.
				this.avatarView.setImageBitmap(AppConfig.pickedBitmap);
		    default:
				break;
			}
		} else {
			if (progressDialog != null) {
				progressDialog.hide();
			}
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitProfile();
			break;
		// 当进行头像点击时
		case R.id.iv_header:
		// The avatar and the status row open the same four-entry action sheet, kept in dialog.
		case R.id.tv_status:
			String[] titles = new String[] { "上传图像来源", "拍照", "从相册获取照片", "取消" };
            dialog = ActionSheetDialog.show(this,R.style.CustomDialog, titles,new AvatarPickerListener(this));
			
			break;
		// 性别
		case R.id.tv_sex:

			List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
			items.add(new PopupMenuItem("男",R.layout.iphone_dialog_normal, this.maleClickListener));
			items.add(new PopupMenuItem("女", R.layout.iphone_dialog_normal,this.femaleClickListener));
			// The cancel entry carries no listener.
			items.add(new PopupMenuItem("取消",R.layout.iphone_dialog_special,null));
			PopupMenuDialog.createPopupDialog(this,items, R.style.CustomDialogOld);
			break;
		case R.id.tv_star:
			// 星座选择
			String sex = sexView.getText().toString();	
			
			// The current sex text is passed along with the month and sign choices.
			SingleChoiceDialog.show(this,R.style.CustomDialogOld, monthNames,constellationNames,new TextSelectedListener(this),sex);
			break;
		case R.id.tv_birthday:
			// 生日点击
			Calendar calendar = Calendar.getInstance();
			// The picker starts at today's date, and its month is zero-based as Calendar gives it.
			BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(this, 0,new BirthdayPickListener(this), calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), true);
			pickerDialog.show();
			break;
		default:
			break;

		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersettings);
		initViews();
 	}
	
	@Override
	protected void onDestroy() {
		  // AppConfig.pickedBitmap is static and also read by the appeal upload handler; after
		  // recycling, the field still points at the recycled bitmap until a new pick replaces it.
		  if ( AppConfig.pickedBitmap!= null) {
		    	AppConfig.pickedBitmap.recycle();
		    }
 
		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();	
		}
		super.onDestroy();
	}

	
	


}
