/*
 * Shows a clear icon in the right compound-drawable slot, set in onTextChanged, and the touch
 * handler checks that same slot. Whether the icon is present is therefore the state both methods
 * share.
 */
package com.garmevex.huaxibeautiful.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear icon at its right end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Stays null for empty text, which removes the icon.
        Drawable clear = null;
        if (text.length() > 0) {
            clear = getResources().getDrawable(android.R.drawable.ic_delete);
            // setCompoundDrawables needs bounds; without them the icon would draw at zero size.
            clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        }
        // The left, top and bottom drawables are read back and reapplied, so only the right slot
        // changes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon only when the icon is shown and x falls within the
        // total right padding, which includes the icon. For example, width 400 and total right
        // padding 60 means x >= 340.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true here skips the EditText's own handling of this release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
