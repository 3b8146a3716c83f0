/*
 * Shows a popup with four wheels (start hour, start minute, end hour, end minute) and, on submit,
 * passes the four values to OnTimeSelectedListener. Every adapter starts at 0, so a wheel's
 * current index is the hour or minute itself: the constructor's defaults are used as positions
 * directly and read back unchanged. Submit accepts only a start strictly earlier than the end. It
 * then reports an empty message and dismisses; otherwise it reports the time_range_invalid string
 * and leaves the popup open.
 */
package com.allario.frame.ui.widget.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allario.frame.R;
import com.allario.frame.ui.widget.wheelview.adapter.NumericWheelAdapter;

/**
 * Popupwindow for time picker
 *
 */
public class TimePopupWindow extends PopupWindow {

    /**
     * The hour defaults are 0..23 and the minute defaults 0..59, used directly as item indexes.
     * listener is called on every submit, valid or not, and is not null-checked, so it must be
     * non-null.
     */
    public TimePopupWindow(final Activity context, int defaultSTS, int defaultSTSMinute, int defaultETS, int defaultETSMinute, final OnTimeSelectedListener listener) {
        // set layout
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View menuView = inflater.inflate(R.layout.popup_time_picker, null);
        TextView submitBtn = (TextView) menuView.findViewById(R.id.tv_time_submit);

        final WheelView startTimeTS = (WheelView) menuView.findViewById(R.id.wheel_start_hour);
        final WheelView startTimeMinute = (WheelView) menuView.findViewById(R.id.wheel_start_minute);
        final WheelView endTimeTS = (WheelView) menuView.findViewById(R.id.wheel_end_hour);
        final WheelView endTimeMinute = (WheelView) menuView
                .findViewById(R.id.wheel_end_minute);

        TextView cancel = (TextView) menuView.findViewById(R.id.tv_time_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // All four adapters share this item layout and the "%02d" format, so 9 shows as 09. Hour
        // adapters cover 0..23 and minute adapters 0..59.
        int itemLayout = R.layout.item_wheel_time;
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                context, 0, 23, "%02d", itemLayout);
        numericWheelAdapter1.setTextColor(ContextCompat.getColor(context, R.color.wheel_time_text));
        int mCurrentTextColor = ContextCompat.getColor(context, R.color.wheel_time_text);
        // Static setter called on the class, not on a wheel; it is repeated with the same color
        // before each wheel is set up.
        WheelView.setmCurrentTextColor(mCurrentTextColor);

        startTimeTS.setViewAdapter(numericWheelAdapter1);
        startTimeTS.setCyclic(true);// 可循环滚动
        startTimeTS.setTransparencyTextColor(true);
        startTimeTS.setCurrentItem(defaultSTS);// 初始化时显示的数据

        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                context, 0, 59, "%02d", itemLayout);
        numericWheelAdapter3.setTextColor(ContextCompat.getColor(context, R.color.wheel_time_text));
        mCurrentTextColor = ContextCompat.getColor(context, R.color.wheel_time_text);
        WheelView.setmCurrentTextColor(mCurrentTextColor);
        startTimeMinute.setViewAdapter(numericWheelAdapter3);
        startTimeMinute.setCyclic(true);
        startTimeMinute.setTransparencyTextColor(true);
        startTimeMinute.setCurrentItem(defaultSTSMinute);

        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                context, 0, 23, "%02d", itemLayout);
        numericWheelAdapter2.setTextColor(ContextCompat.getColor(context, R.color.wheel_time_text));
        mCurrentTextColor = ContextCompat.getColor(context, R.color.wheel_time_text);

        WheelView.setmCurrentTextColor(mCurrentTextColor);
        endTimeTS.setViewAdapter(numericWheelAdapter2);
        endTimeTS.setCyclic(true);
        endTimeTS.setTransparencyTextColor(true);

        endTimeTS.setCurrentItem(defaultETS);

        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
                context, 0, 59, "%02d", itemLayout);
        numericWheelAdapter4.setTextColor(ContextCompat.getColor(context, R.color.wheel_time_text));
        mCurrentTextColor = ContextCompat.getColor(context, R.color.wheel_time_text);
        WheelView.setmCurrentTextColor(mCurrentTextColor);

        endTimeMinute.setViewAdapter(numericWheelAdapter4);
        endTimeMinute.setCyclic(true);
        endTimeMinute.setTransparencyTextColor(true);

        endTimeMinute.setCurrentItem(defaultETSMinute);

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Indexes equal values because every adapter starts at 0.
                int stsHour = startTimeTS.getCurrentItem();
                int stsMinute = startTimeMinute.getCurrentItem();
                int etsHour = endTimeTS.getCurrentItem();
                int etsMinute = endTimeMinute.getCurrentItem();
                // 开始时间须早于结束时间
                if (stsHour <= etsHour && (stsHour != etsHour || stsMinute < etsMinute)) {
                    listener.onTimeSelected("", stsHour, stsMinute, etsHour, etsMinute);
                } else {
                    listener.onTimeSelected(context.getString(R.string.time_range_invalid), stsHour, stsMinute, etsHour, etsMinute);
                    // Skipping dismiss keeps the popup open so the range can be corrected after
                    // the listener shows the message.
                    return;
                }
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_animation);
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.popup_background));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * msg is empty for an accepted range and holds the time_range_invalid text for a rejected one;
     * the four values carry the choice in both cases.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(String msg, int stsHour, int stsMinute,
                            int etsHour, int etsMinute);
    }
}
