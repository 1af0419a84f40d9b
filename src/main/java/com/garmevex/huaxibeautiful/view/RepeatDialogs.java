/*
 * Shows an AlertDialog for a RepeatInfo: a title joined from three parts, a date, a description
 * and a server image loaded by Glide. The same button passes the dialog and the callback to
 * SampleDialogClickListener, and the different button passes only the callback to
 * DifferentClickListener. Tapping the image hands the context, the info and the image view to
 * PicClickListener.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.RepeatInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;

public class RepeatDialogs {

    public static AlertDialog show(Context context, RepeatInfo info, RepeatCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Shown before the content is replaced, because AlertDialog installs its own layout when
        // first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.repeat_dialog);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView tvDate = (TextView) window.findViewById(R.id.tv_date);
        TextView tvDesc = (TextView) window.findViewById(R.id.tv_desc);
        ImageView ivPic = (ImageView) window.findViewById(R.id.iv_pic);
        Button btnDifferent = (Button) window.findViewById(R.id.btn_diffrent);
        Button btnSample = (Button) window.findViewById(R.id.btn_sample);
        tvDate.setText(info.getDate());
        tvDesc.setText(info.getDesc());
        // The parts are joined with single spaces, so "A", "B" and "C" give "A B C"; a null part
        // prints as "null".
        tvTitle.setText(info.getTitlePrefix() + " " + info.getTitleMiddle() + " " + info.getTitleSuffix());

        // The image path is appended straight to AppConfig.SERVER_URL, with no separator added.
        Glide.with(context).load(AppConfig.SERVER_URL + info.getImagePath())
                .placeholder(R.mipmap.defaultimage)
                .error(R.mipmap.camera)
                .into(ivPic);
        //相同
        btnSample.setOnClickListener(new SampleDialogClickListener(alertDialog, callback));
        //不相同
        btnDifferent.setOnClickListener(new DifferentClickListener(callback));
        //图片
        ivPic.setOnClickListener(new PicClickListener(context, info, ivPic));
        alertDialog.show();
        return alertDialog;
    }

}
