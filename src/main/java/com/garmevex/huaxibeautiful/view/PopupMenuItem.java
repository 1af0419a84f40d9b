package com.garmevex.huaxibeautiful.view;

import android.view.View;

/**
 * One row of PopupMenuDialog: its text, the row layout (holding a TextView popup_text) and its
 * click listener, which may be null (a cancel row only closes the dialog).
 */
public class PopupMenuItem {

    private String text;

    private int layoutResId;

    private View.OnClickListener onClickListener;

    public PopupMenuItem(String text, int layoutResId, View.OnClickListener onClickListener) {
        this.text = text;
        this.layoutResId = layoutResId;
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
