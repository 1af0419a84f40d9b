/*
 * Registration screen: it collects a user name, password, repeated password and invite code,
 * checks them in order and, once they pass, posts them to the "UserSave" request with a
 * RegisterResponseHandler. Only the register button is wired to onClick, so every click there is a
 * submit attempt.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

public class RegisterActivity extends Activity implements View.OnClickListener, HeaderListener {

    private CommonMenuHeader header;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText repeatPasswordInput;
    private EditText inviteCodeInput;
    private Button registerButton;
    
    LoadingDialog loadingDialog;
    /**
     * 初始化页面控件
     */
    private void initViews() {
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView("注册");
		header.setLeftTitle("返回");
		header.showIndicator();
       StatusBarHelper.setStatusBar(this, header, 0);
        usernameInput = (EditText) findViewById(R.id.edt_name);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        repeatPasswordInput = (EditText) findViewById(R.id.edt_password_rep);
        inviteCodeInput = (EditText) findViewById(R.id.edt_code);
        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
    }

    /**
     * 校验输入后提交注册
     */
    @Override
    public void onClick(View view) {
        // All four fields are trimmed, passwords included, so "abc " and "abc" count as the same
        // password.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String repeatPassword = repeatPasswordInput.getText().toString().trim();
        String inviteCode = inviteCodeInput.getText().toString().trim();
        // Checks stop at the first failure: empty name, then empty password, then a mismatch; an
        // empty repeat with password "abc" fails as a mismatch. The invite code is never checked
        // and may be sent empty.
        if(username.equals("")){
        	ToastUtil.show(this, "请输入用户名");
        } else if(password.equals("")){
        	ToastUtil.show(this, "请输入密码");
        }  else if(!password.equals(repeatPassword)){
        	ToastUtil.show(this, "前后密码不一致！");
        } else{
        	// The loading dialog opens before the request is queued.
        	loadingDialog = LoadingDialog.show(this,getResources().getString(R.string.progress_hint), true, false, null);
        	RequestParams params = new RequestParams();
        	params.put("UserName", username);
        	params.put("Password", password);
        	// The invite code travels under the key "tjm".
        	params.put("tjm", inviteCode);
        	ApiClient.init();
        	Log.d("FragmentHome","Url:UserSave");
        	ApiClient.request("UserSave", params, new RegisterResponseHandler(this));
        	
        }
    }
	@Override
	public void onRightClick() {
		
	}
	@Override
	public void onLeftClick() {
		finish();
	}
    /**
     * 关联页面布局视图
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // 初始化页面
        initViews();
    }

}
