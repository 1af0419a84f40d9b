package com.garmevex.huaxibeautiful.view;

/**
 * 操作类型回调
 */

public interface ActionCallback {

    /**
     * 执行动作
     */
    public void execute();

}
