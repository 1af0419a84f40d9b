/*
 * A ListView that tells PullToRefreshLayout, through isAtTop, whether it is scrolled to its top,
 * and adds a non-selectable footer that drives paged loading. Whenever the list scrolls or a touch
 * ends, tryLoadMore checks four things: the last row is fully shown, a listener is set, no load is
 * in progress and loading is enabled. It then switches the footer to LOADING and calls onLoad. The
 * caller must report the outcome through updateLoadState, since nothing here leaves LOADING on its
 * own.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

//PullableView是一个判断状态的接口，实现isAtTop()即可判断是否能够下拉
//加入load more的尾部和Scroll的时候尝试直接加载下一页
public class PullableListView extends ListView implements PullableView{

	// 默认的加载更多状态
	public final static int LOAD_MORE = 0;
	// 转圈状态
	public final static int LOADING = 1;
	// 已经是全部数据的状态，加载不到数据了
	public final static int ALL_LOADED = 2;
	// 隐藏状态
	public final static int HIDDEN = 3;

	private int loadState = LOAD_MORE;
	private boolean canLoad = true;

	private ImageView loadingIcon;
	private TextView stateText;
	private RotateAnimation rotateAnim;
	private OnLoadListener loadListener;

	public PullableListView(Context context) {
		super(context);
		initFooter(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	private void initFooter(Context context){
		View loadMore = LayoutInflater.from(context).inflate(R.layout.load_more, null);
		rotateAnim = (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.rotating);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnim.setInterpolator(interpolator);
		loadingIcon = (ImageView) loadMore.findViewById(R.id.loading_icon);
		stateText = (TextView)loadMore.findViewById(R.id.loadstate_tv);
		// The false argument makes the footer row non-selectable.
		addFooterView(loadMore, null, false);
	}

	private void applyLoadState(int state){
		loadState = state;
		switch(loadState) {
		case LOAD_MORE:
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(INVISIBLE);
			stateText.setText(R.string.more);
			break;
		case LOADING:
			loadingIcon.setVisibility(VISIBLE);
			loadingIcon.startAnimation(rotateAnim);
			stateText.setText(R.string.loading);
			break;
		case ALL_LOADED:
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(INVISIBLE);
			stateText.setText(R.string.no_data);
			break;
		case HIDDEN:
			// HIDDEN collapses both footer views with GONE, where the other states only change the
			// icon and text.
			loadingIcon.setVisibility(GONE);
			stateText.setText(R.string.no_data);
			stateText.setVisibility(View.GONE);
		}
	}

	private void tryLoadMore(){
		// The LOADING check stops repeated scroll or release callbacks from firing onLoad again
		// before the caller reports back.
		if(isAtBottom() && loadListener != null && loadState != LOADING && canLoad) {
			applyLoadState(LOADING);
			loadListener.onLoad(this);
		}
	}

	public void updateLoadState(int newState){
		applyLoadState(newState);
	}

	@Override
	public boolean isAtTop() {
		// An empty list counts as at the top. Otherwise the first adapter position must be
		// visible, and its view's top must not be above the list's top edge.
		return this.getCount() == 0 ? true : getFirstVisiblePosition() == 0
				&& getChildAt(0).getTop() >= 0;
	}

	public boolean isAtBottom(){
		// The last visible row's child index is last minus first visible position. That row must
		// exist and end within the measured height, so a partly cut-off last row does not count.
		return this.getCount() == 0 ? true : getLastVisiblePosition() == getCount() - 1 && getChildAt(getLastVisiblePosition() -
				getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom()
				<= getMeasuredHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		tryLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch(e.getActionMasked()) {
			// Also checks on finger release, so a list already at its bottom can start a load
			// without any further scroll.
			case MotionEvent.ACTION_UP: tryLoadMore(); break;
		}
		return super.onTouchEvent(e);
	}
	public void setCanLoad(boolean load){
		canLoad = load;
	}

	/**
	 * Always hides both footer views; the argument only decides whether further loads are allowed.
	 */
	public void setFooterVisiable(boolean load){
		canLoad = load;
		loadingIcon.setVisibility(GONE);
		stateText.setVisibility(GONE);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}
}
