package com.garmevex.huaxibeautiful.sortlistview;

/**
 * Told by SideBar which letter the finger is on.
 */
public interface OnSectionSelectListener {
    void onSectionSelected(String letter);
}
