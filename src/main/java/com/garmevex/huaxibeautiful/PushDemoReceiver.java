/*
 * Handles broadcasts from the push SDK according to their "action" extra: one case acknowledges a
 * pushed message and records its payload, and the other shows the device's client id. Results go
 * to the static payloadLog here and, when they are set, to PushStatusHolder's log and text view.
 */
package com.garmevex.huaxibeautiful;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

/**
 * 接收个推SDK广播的消息
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * 已收到的透传数据
     */
    public static StringBuilder payloadLog = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // Bundle.getInt returns 0 when "action" is missing, which falls through to default and is
        // ignored.
        switch (bundle.getInt("action")) {
            case 10001:
            	 // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");


                // The receipt is sent before the payload check, so it goes out even when no
                // payload bytes arrive.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);

                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    // Each payload is appended with a trailing newline and kept for the life of
                    // the process.
                    payloadLog.append(data);
                    payloadLog.append("\n");

                    if (PushStatusHolder.payloadLog != null) {
                        PushStatusHolder.payloadLog.append(data + "\n");
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                if (PushStatusHolder.clientIdText != null) {
                    PushStatusHolder.clientIdText.setText(cid);
                }
                break;

            default:
                break;
        }
    }
}
