/*
 * Callback that receives the department picked from a list.
 */
package com.garmevex.huaxibeautiful.view;

import com.garmevex.huaxibeautiful.model.DepartmentInfo;

/**
 * 部门选择回调
 */
public interface DepartmentCallback {

    void onDepartmentSelected(DepartmentInfo deptInfo);

}
