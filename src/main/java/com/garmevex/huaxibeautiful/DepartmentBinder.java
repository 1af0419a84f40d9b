/*
 * Writes a department picked by the user into the home fragment's convenience-info tab: its name
 * becomes the visible text, drawn in black.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.model.DepartmentInfo;
import com.garmevex.huaxibeautiful.view.DepartmentCallback;

//部门回调接口实现
class DepartmentBinder implements DepartmentCallback {
    final HomeFragment home;

    DepartmentBinder(HomeFragment homeFragment){home = homeFragment;}

    @Override
    public void onDepartmentSelected(DepartmentInfo deptInfo) {
        home.deptNameText.setText(deptInfo.getName());
        // The id kept as the tag is what the query button later appends to the detail URL.
        home.deptNameText.setTag(deptInfo.getId());
        home.deptNameText.setTextColor(home.getResources().getColor(R.color.black));
    }
}
