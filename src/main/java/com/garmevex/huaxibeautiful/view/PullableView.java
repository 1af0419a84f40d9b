/*
 * Implemented by scrollable views so a pull layout can ask whether their content sits at the top.
 */
package com.garmevex.huaxibeautiful.view;

public interface PullableView {
    /**
     * 返回是否准备完成，准备完成才能完成拉动
     */
    boolean isAtTop();
}
