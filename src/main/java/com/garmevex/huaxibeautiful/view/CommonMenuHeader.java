/*
 * Builds a reusable header bar by inflating common_menu_header into itself and wiring its right
 * button, left button and left indicator image button to one HeaderListener. Every constructor
 * ends in initView, so the child references exist before any setter can run. Callers set text and
 * visibility through the public setters. setLeftTitle, setRightTitle and setTitleView also make
 * their view visible, so no separate show call is needed.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

//通用Header
public class CommonMenuHeader extends LinearLayout{
    private Button leftButton;
     //监听
    HeaderListener listener;
    private Button rightButton;
    private RelativeLayout headerTitleLayout;
    private ImageButton indicatorButton;
    private TextView titleView;

    public CommonMenuHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonMenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

	public CommonMenuHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView(context);
	}
	
	private void initView(Context context){

        //加载布局文件
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_menu_header, this, true);

        //控件绑定及初始化
        rightButton = (Button) rootView.findViewById(R.id.tv_right);
        leftButton = (Button) rootView.findViewById(R.id.tv_left);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        headerTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_header_title);
        indicatorButton = (ImageButton) rootView.findViewById(R.id.iv_indicateLeft);

        //控件事件监听
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        });

        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        });

        indicatorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onIndicatorClick();
            }
        });
    }
	
	/**
	 * The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE. It
	 * acts on headerTitleLayout, not on titleView.
	 */
	public void setHeaderTitleVisiable(int visiable){
		headerTitleLayout.setVisibility(visiable);
	}

    //显示左侧的指示按钮
	public void showIndicator(){
		// Only shows the indicator; nothing in this class hides it again.
		indicatorButton.setVisibility(View.VISIBLE);
	}

	//对监听进行赋值
	public void setListenner(HeaderListener listenerin) {
        this.listener = listenerin;
    }

    //设置左上角文字
    public void setLeftTitle(String title) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(title);
    }

    //设置右上角文字
    public void setRightTitle(String title) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
    }

    //隐藏右上角文字
    public void hideRightTitle() {
        // GONE rather than INVISIBLE, so the button stops taking layout space; setRightTitle makes
        // it visible again.
        rightButton.setVisibility(View.GONE);
    }

    //设置中间标题
    public void setTitleView(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Like setHeaderTitleVisiable, but it affects only the title text view and takes a View
	 * visibility constant.
	 */
	public void setTitleVisiable(int visiable){
		titleView.setVisibility(visiable);
	}
}
