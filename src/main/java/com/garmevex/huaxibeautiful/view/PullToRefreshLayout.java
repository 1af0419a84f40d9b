/*
 * Lays out two children, a header at index 0 and a content view at index 1 that must implement
 * PullableView, and slides both down by pullDistance. dispatchTouchEvent sees every touch first.
 * While the content reports isAtTop, it grows pullDistance with a damping that rises as the pull
 * lengthens, and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH around refreshDistance.
 * On release it enters REFRESHING and calls the listener. Every release also starts
 * RefreshScroller, which works with this view through the handler. The caller ends a refresh with
 * finishRefresh, which shows the result for a second before RefreshDoneHandler runs.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.util.AppConfig;

//通过监听touch移动来实现Pull to Refresh,目标控件需实现PullableView接口，才有pull功能
public class PullToRefreshLayout extends RelativeLayout {

	// 下拉状态
	public static final int PULL_TO_REFRESH = 0;
	// 释放刷新状态
	public static final int RELEASE_TO_REFRESH = 1;
	// 正在刷新状态
	public static final int REFRESHING = 2;
	// 刷新成功
	public static final int REFRESH_SUCCEED = 0;
	private View headerView;
	private View contentView;

	// 头部刷新控件是否初始化
	private boolean inited = false;
	// 按下的y坐标
	private float downY;
	//滑动到哪个y坐标
	private float lastY;
	//实际移动的距离
	public float pullDistance = 0;
	// 实际过程中的阻尼系数
	private float dampingFactor = 2.0f;
	// 状态
	int state = PULL_TO_REFRESH;

	// 箭头图标
	View arrowIcon;
	// 刷新的状态
	private TextView stateText;
	// 最后刷新时间
	private TextView timeText;
	// 刷新时的图标
	private View refreshingIcon;
	// 刷新结果图标
	private View stateIcon;

	//监听
	private OnRefreshListener refreshListener;
	//交给回弹动画使用的Handler
	Handler handler = new RefreshHandler(this);
	//刷新回弹动画
	RefreshScroller scroller;

	// 旋转动画
	private RotateAnimation rotateUp;
	// 旋转动画
	private RotateAnimation rotateLoop;

    //标注控件的状态，是否已经开始下拉
	private int touchState;
	//刷新下拉距离
	float refreshDistance = 200;
	
	// 拉动的阈值，超过这个阈值算是拉动有效果
	public float dragThreshold = 8;
	/**
	 * Set when the user pulls while a refresh is running. It is cleared on release only if the
	 * pull went past refreshDistance.
	 */
	boolean refreshPending = false;

	public PullToRefreshLayout(Context context) {
		super(context);
		initAnimations(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations(context);
	}
	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations(context);
	}

	private void initAnimations(Context context){
		scroller = new RefreshScroller(this, handler);
		rotateUp = (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		rotateLoop = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);

		// 匀速插值器
		LinearInterpolator lir = new LinearInterpolator();
		rotateUp.setInterpolator(lir);
		rotateLoop.setInterpolator(lir);
	}


	final void scheduleRelease() {
		scroller.start(5);
	}

	/**
	 * Only updates the header widgets; it neither moves the layout nor calls the listener.
	 * RELEASE_TO_REFRESH relies on PULL_TO_REFRESH having already made the arrow visible.
	 */
	final void setState(int newState) {
		state = newState;
		switch(state) {
		case PULL_TO_REFRESH:
			stateIcon.setVisibility(View.GONE);
			stateText.setText(R.string.pull_to_refresh);
			arrowIcon.clearAnimation();
			arrowIcon.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			stateText.setText(R.string.release_to_refresh);
			// The flip plays when entering RELEASE_TO_REFRESH, and clearAnimation on the way back
			// to PULL_TO_REFRESH undoes it.
			arrowIcon.startAnimation(rotateUp);
			break;
		case REFRESHING:
			arrowIcon.clearAnimation();
			refreshingIcon.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.INVISIBLE);
			refreshingIcon.startAnimation(rotateLoop);
			stateText.setText(R.string.refreshing);
			break;
		}
	}

	private void bindHeader(){
		arrowIcon = headerView.findViewById(R.id.pull_icon);
		stateText = (TextView) headerView.findViewById(R.id.state_tv);
		timeText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_time);
		// Shows the time kept in AppConfig, so a newly created layout shows the value last saved
		// by setLastUpdatedLabel.
		timeText.setText(AppConfig.lastUpdatedTime);
		refreshingIcon = headerView.findViewById(R.id.refreshing_icon);
		stateIcon = headerView.findViewById(R.id.state_iv);
	}
	
	//初始化头部控件
	private void layoutViews(){
		// Re-read on each layout pass, replacing the field's initial 200 with the refresh_height
		// dimension.
		refreshDistance = getResources().getDimension(R.dimen.refresh_height);
		if(!inited) {
			// Children are taken by index, so the header must be the first child and the content
			// the second; the lookup happens once.
			headerView = getChildAt(0);
			contentView = getChildAt(1);
			inited = true;
			bindHeader();
		}
		// The header sits directly above the content's top edge. At pullDistance 0 its bottom is
		// at 0, so it lies above the visible area. A pull of 150 brings its bottom 150 px into
		// view, and the content then starts at 150.
		headerView.layout(0,(int) pullDistance - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) pullDistance);
		contentView.layout(0, (int) pullDistance, contentView.getMeasuredWidth(), (int) pullDistance + contentView.getMeasuredHeight());
	}

	//	刷新数据
	public void startRefreshing(){
		// Running layoutViews first binds the header widgets before setState uses them, so a
		// refresh can start before the first layout pass.
		layoutViews();
		pullDistance = refreshDistance;
		setState(REFRESHING);
		if(refreshListener != null)
			refreshListener.onRefresh(this);
	}

	public void finishRefresh(int refreshResult){
		// Any result other than REFRESH_SUCCEED is shown as a failure.
		refreshingIcon.clearAnimation();
		refreshingIcon.setVisibility(View.GONE);
		switch(refreshResult) {
		case REFRESH_SUCCEED:
			stateIcon.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_succeed);
			stateIcon.setBackgroundResource(R.mipmap.refresh_succeed);
			break;
		default:
			stateIcon.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_fail);
			stateIcon.setBackgroundResource(R.mipmap.refresh_failed);
			break;
		}
		// The result stays on screen for one second before RefreshDoneHandler runs.
		new RefreshDoneHandler(this).sendEmptyMessageDelayed(0, 1000);
    }



	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// 当拉动的时候，本控件的Touch事件被拦截而交由这里处理
		// 如果拉动还未达到临界值，就将该事件交给contentView处理
		// ACTION_POINTER_DOWN按下操作，针对于多点触摸
		switch(e.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_UP:
		// A second finger going down or up sets touchState to -1. The next MOVE then only resets
		// it to 0 without adding distance, which keeps the jump between pointers' coordinates out
		// of pullDistance.
		case MotionEvent.ACTION_POINTER_DOWN: touchState = -1; break;
		case MotionEvent.ACTION_DOWN: // 按下时，记录y坐标
			downY = e.getY();
			lastY = downY;
			// 放弃之前动画没有完成的滚动
			scroller.stop();
			touchState = 0; break;
		case MotionEvent.ACTION_UP: // 松开后
			// 拉动距离超过刷新距离，清除等待标记
			if(pullDistance > refreshDistance)
				refreshPending = false;
			// 当状态为松开刷新
			if(state == RELEASE_TO_REFRESH) {
				setState(REFRESHING); // 转变为正在刷新
				if(refreshListener != null) // 这里执行刷新任务
					refreshListener.onRefresh(this);
			}
			//调整自身高度，回归
			scheduleRelease(); break;
		case MotionEvent.ACTION_MOVE: // 拉动时
			if(touchState == 0) {
				// contentView是否处于顶部
				if(((PullableView)contentView).isAtTop()) {
					//根据阻尼系数来修改下拉距离
					pullDistance += (e.getY() - lastY) / dampingFactor;
					if(pullDistance < 0 ) pullDistance = 0;
					// Keeps pullDistance between 0 and this view's height.
					if(pullDistance > getMeasuredHeight()) pullDistance = getMeasuredHeight();
					if(state == REFRESHING) refreshPending = true;
					}
			} else touchState = 0;
			lastY = e.getY();

		    //阻尼系数根据距离来定，用来控制下拉的时候，自身被拉动不要拉动的太快
			dampingFactor = (float)(Math.tan(Math.PI / 2 / getMeasuredHeight() * pullDistance) * 2 + 2);
			// Triggers onLayout, which repositions the header and content at the new pullDistance.
			requestLayout();
			if(pullDistance <= refreshDistance && state == RELEASE_TO_REFRESH)
				setState(PULL_TO_REFRESH);
			if(pullDistance >= refreshDistance && state == PULL_TO_REFRESH)
				setState(RELEASE_TO_REFRESH);
			// 将事件改为取消，子控件不再处理本次Touch事件
			if (pullDistance > dragThreshold)
				e.setAction(MotionEvent.ACTION_CANCEL);
		break;
		}
		// The event, possibly turned into a cancel, still reaches the children. Returning true
		// keeps the whole gesture coming to this view whatever they return.
		super.dispatchTouchEvent(e);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Ignores the given bounds and places the children from pullDistance alone.
		layoutViews();
	}

	//对刷新界面上面的更新时间进行设置

	public void setLastUpdatedLabel(CharSequence lastDate) {
		// 设置最后的刷新时间
		timeText.setVisibility(TextUtils.isEmpty(lastDate) ? View.INVISIBLE : View.VISIBLE);
		AppConfig.lastUpdatedTime = lastDate.toString();
		timeText.setText(lastDate);
	}

	//设置接口的监听函数
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
}
