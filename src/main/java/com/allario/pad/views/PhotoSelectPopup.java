/*
 * Builds a full-width popup from dialog_upload_photo_select with three text items. Cancel
 * dismisses it, while the photograph and select-photo items both call the caller's listener. The
 * window takes focus and sits on a translucent dark background.
 */
package com.allario.pad.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allario.pad.R;

public class PhotoSelectPopup extends PopupWindow {

    /**
     * itemsOnClick is shared by both photo items, so it has to tell them apart by view id; the
     * popup does not dismiss itself on those two clicks.
     */
    public PhotoSelectPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_upload_photo_select, null);

        TextView photographTV = (TextView)  view.findViewById(R.id.tv_photograph);
        TextView selectPhotoTV = (TextView) view.findViewById(R.id.tv_select_photo);
        TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });

        photographTV.setOnClickListener(itemsOnClick);
        selectPhotoTV.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
