/*
 * Login screen. The login button checks that the trimmed username and password are non-empty,
 * shows a loading dialog, and sends both to the "userlogin" API. The reply goes to
 * LoginResponseHandler, which receives this activity and can reach the package-visible userSession
 * and loadingDialog. The register button opens RegisterActivity and the cancel button finishes the
 * screen.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button registerButton;
    private Button cancelButton;
    private CommonMenuHeader headerMenu;
    /**
     * Package-visible so the response handler in this package can use them; loadingDialog is
     * assigned only when a request is sent.
     */
    UserSession userSession;
    LoadingDialog loadingDialog;

    /**
     * 初始化控件
     */
    private void initViews() {
        headerMenu = (CommonMenuHeader) findViewById(R.id.header);
        StatusBarHelper.setStatusBar(this, headerMenu, 0);
        usernameInput = (EditText) findViewById(R.id.edt_username);
        passwordInput = (EditText) findViewById(R.id.edt_password);

        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.btn_register);
        cancelButton = (Button) findViewById(R.id.btn_cannelLogin);
        cancelButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Uses the same preferences name as MainActivity and MyCommentsActivity, so all three read
        // one saved session.
        userSession = new UserSession(this, AppConfig.PREFS_NAME);
    }

    @Override
    public void onClick(View v) {
        String username;
        String password;

        switch (v.getId()) {
            case R.id.btn_login:
                // The trimmed values are what gets sent, so leading or trailing spaces in the
                // password are dropped.
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                if (username.equals("")) {
                    ToastUtil.show(this, "请输入用户名");
                } else if (password.equals("")) {
                    ToastUtil.show(this, "请输入密码");
                } else {
                    // Kept in the package-visible field loadingDialog; no line in this class
                    // dismisses it.
                    loadingDialog = LoadingDialog.show(this, this.getResources().getString(R.string.progress_hint), true, false, null);

                    RequestParams params = new RequestParams();
                    params.put("UserName", username);
                    params.put("Password", password);

                    // ApiClient.init is called before each request, as the other screens here also
                    // do.
                    ApiClient.init();
                    ApiClient.request("userlogin", params, new LoginResponseHandler(this));
                }
                break;
            case R.id.btn_register:
                // Registration opens on top, so finishing it returns to this login screen.
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_cannelLogin:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
    }
}
