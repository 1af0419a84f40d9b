package com.garmevex.huaxibeautiful.view;

/**
 * Clicks on the three buttons of CommonMenuHeader.
 */
public interface HeaderListener {

    void onLeftClick();

    void onRightClick();

    /**
     * The indicator is the back arrow, so by default it acts as the left button.
     */
    default void onIndicatorClick() {
        onLeftClick();
    }

}
