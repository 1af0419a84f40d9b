/*
 * A ViewPager whose intercept check is wrapped so that IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from ViewPager's own handling are logged and swallowed instead of
 * escaping touch dispatch.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //判断是否拦截某个事件，如果此方法返回true，
    // 它的所有子元素都无法受到这个事件，
    // 如果当前View的onTouchEvent方法返回了false，
    // 那么它的父容器的onTouchEvent将会被调用
    // 父类抛出的异常在此捕获并记录，不拦截该事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Each exception type has its own log message, so the log shows which of the two
            // occurred.
            Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }
        return false;
    }
}
