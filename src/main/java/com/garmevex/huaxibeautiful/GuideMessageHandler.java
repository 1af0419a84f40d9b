/*
 * Runs navigation commands on the looper it was built with, chosen by msg.what. A value of 1 asks
 * the guide activity to add its destination layer, and 2 hides the customized layer in the route
 * guide manager. A value of 3 resets the end node of the running navigation to a fixed GCJ02
 * point, and any other value is ignored.
 */
package com.garmevex.huaxibeautiful;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

//路线导航handler
class GuideMessageHandler extends Handler
{
     final BNDemoGuideActivity activity;

     GuideMessageHandler(BNDemoGuideActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0x1)//addDestinationLayer
        {
            this.activity.addDestinationLayer();
        } else if (msg.what == 0x2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == 0x3) {
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                    new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null,
                        BNRoutePlanNode.CoordinateType.GCJ02)
            );
        }
    }
}
