/*
 * Shows a popup with year, month and day wheels and reports the chosen date through
 * DateSelectedListener when the submit view is tapped. The wheels are seeded from a millisecond
 * timestamp, or else from the current date and the explicit year, month and day defaults. The
 * constructor builds every adapter and then adds one listener to the year wheel and one to the
 * month wheel. Each listener replaces the day adapter so the day count fits the month, and the
 * year listener also replaces the month adapter. Both cap months and days at today's date when the
 * selected year equals maxYear. The adapter fields are shared by the constructor and both
 * listeners and are swapped for new instances on each change.
 */
package com.allario.frame.ui.widget.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allario.frame.R;
import com.allario.frame.ui.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Popupwindow for date picker
 *
 */
public class DatePopupWindow extends PopupWindow {

    /**
     * This window's year bounds.
     */
    private int minYear;
    private int maxYear;

    /**
     * Current items are zero-based indexes: the year index plus minYear gives the year, and the
     * month and day indexes plus one give the 1-based month and day.
     */
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;

    final List<String> longMonthList;
    final List<String> shortMonthList;

    /**
     * Month numbers as strings; a 1-based month is turned into a string with String.valueOf before
     * the lookup, so "2" is in neither list and falls through to the February leap-year branch.
     */
    String[] longMonths = "1 3 5 7 8 10 12".split(" ");
    String[] shortMonths = "4 6 9 11".split(" ");

    /**
     * Passed to each date wheel's setTransparencyTextColor; nothing in this class sets it to
     * anything but true.
     */
    private boolean transparentText = true;

    /**
     * May be null; the submit handler checks it before calling and dismisses either way.
     */
    private final DateSelectedListener callback;
    /**
     * Holds either the supplied timestamp or the moment of construction; year, month and day are
     * read from it, with month zero-based as Calendar keeps it.
     */
    private final Calendar calendar;
    private int year;
    private int month;
    private int day;

    private Context context;

    /**
     * Written only by the submit handler, from the wheel indexes, just before the callback runs.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private TextView yearUnit;
    private TextView monthUnit;
    private TextView dayUnit;
    private TextView extraUnit;

    /**
     * Replaced, not mutated, whenever the year or month changes, so the item layout has to be set
     * again on each new instance; this is why both listeners end with setItemLayout calls.
     */
    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;

    /**
     * defaultYear, defaultMonth (1-based) and defaultDay use -1 for "no default", and a non-zero
     * defaultDate replaces all three with that timestamp's date. minYear and maxYear bound the
     * year wheel inclusively, so defaultYear must lie between them for defaultYear - minYear to be
     * a valid index.
     */
    public DatePopupWindow(Activity context, final int minYear,
                           final int maxYear, int defaultYear, int defaultMonth,
                           int defaultDay, long defaultDate, String title, DateSelectedListener callBack) {
        // set layout
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View menuView = inflater.inflate(R.layout.popup_date_picker, null);

        TextView submitBtn = (TextView) menuView.findViewById(R.id.tv_date_submit);
        TextView cancelBtn = (TextView) menuView.findViewById(R.id.tv_date_cancel);
        TextView tvTitle = (TextView) menuView.findViewById(R.id.tv_date_title);
        tvTitle.setText(title);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listeners below read the final parameter minYear.
        this.minYear = minYear;

        calendar = Calendar.getInstance();
        // A zero defaultDate leaves the calendar at the current moment; otherwise the three
        // defaults are rewritten from the timestamp, with Calendar's 0-based month turned into the
        // 1-based form the parameters use.
        if (defaultDate == 0L) {
            year = 1930;
            month = 0;
            day = 1;
        } else {
            calendar.setTimeInMillis(defaultDate);
            defaultYear = calendar.get(Calendar.YEAR);
            defaultMonth = calendar.get(Calendar.MONTH) + 1;
            defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Month stays zero-based here so it can be used directly as the month wheel index.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        // Sets the field maxYear to the calendar's year. The wheel range and listeners use the
        // maxYear parameter instead.
        this.maxYear = calendar.get(Calendar.YEAR);
        this.callback = callBack;

        // 大小月月份
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        yearUnit = (TextView) menuView.findViewById(R.id.tv_year_unit);
        monthUnit = (TextView) menuView.findViewById(R.id.tv_month_unit);
        dayUnit = (TextView) menuView.findViewById(R.id.tv_day_unit);
        extraUnit = (TextView) menuView.findViewById(R.id.tv_extra_unit);


        // year
        yearWheel = (WheelView) menuView.findViewById(R.id.wheel_year);
        // Items run from minYear to maxYear inclusive, so the item at index i is minYear + i. For
        // example, minYear 1950 and a year of 2020 put the wheel at index 70.
        yearAdapter = new NumericWheelAdapter(
                this.context, minYear, maxYear);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);// 可循环滚动
        yearWheel.setTransparencyTextColor(transparentText);
        int textColor = R.color.wheel_date_current_text;
        // setmCurrentTextColor is static and is called on WheelView itself rather than on one
        // wheel; it is repeated before each wheel with the same color.
        WheelView.setmCurrentTextColor(ContextCompat.getColor(this.context, textColor));

        yearWheel.setCurrentItem(year - minYear);

        // month
        monthWheel = (WheelView) menuView.findViewById(R.id.wheel_month);
        monthAdapter = new NumericWheelAdapter(this.context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);

        monthWheel.setCyclic(true);
        monthWheel.setTransparencyTextColor(transparentText);
        WheelView.setmCurrentTextColor(ContextCompat.getColor(this.context, textColor));

        monthWheel.setCurrentItem(month);

        // day
        dayWheel = (WheelView) menuView.findViewById(R.id.wheel_day);
        dayWheel.setCyclic(true);
        dayWheel.setTransparencyTextColor(transparentText);
        WheelView.setmCurrentTextColor(ContextCompat.getColor(this.context, textColor));

        // The first day count comes from the calendar's month. month + 1 matches the 1-based
        // strings in the lists, and February follows the Gregorian leap rule, so 2000 gives 29
        // days and 1900 gives 28.
        if (longMonthList.contains(String.valueOf(month + 1))) {
            dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            dayAdapter = new NumericWheelAdapter(this.context, 1, 30, "%02d");
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayAdapter = new NumericWheelAdapter(this.context, 1, 29, "%02d");
            else
                dayAdapter = new NumericWheelAdapter(this.context, 1, 28, "%02d");
        }

        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);

        // 判断当前年月日
        if (Calendar.getInstance().get(Calendar.YEAR) == defaultYear) {
            Calendar defaultCalendar = Calendar.getInstance();
            int vMonth = defaultCalendar.get(Calendar.MONTH);
            int vDayOfMonth = defaultCalendar.get(Calendar.DAY_OF_MONTH);
            monthAdapter = new NumericWheelAdapter(this.context, 1,
                    vMonth + 1, "%02d");
            if (vMonth == defaultMonth - 1) {
                dayAdapter = new NumericWheelAdapter(this.context, 1,
                        vDayOfMonth, "%02d");
            } else if (longMonthList
                    .contains(String.valueOf(defaultMonth))) {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
            } else if (shortMonthList.contains(String.valueOf(defaultMonth))) {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 30, "%02d");
            } else {
                if ((defaultYear % 4 == 0 && defaultYear % 100 != 0)
                        || defaultYear % 400 == 0)
                    dayAdapter = new NumericWheelAdapter(this.context, 1, 29, "%02d");
                else
                    dayAdapter = new NumericWheelAdapter(this.context, 1, 28, "%02d");
            }
            dayWheel.setViewAdapter(dayAdapter);
            monthWheel.setViewAdapter(monthAdapter);
        } else {
            // A -1 month or year falls back to the calendar's value, with month + 1 turning it
            // into 1-based form. A -1 defaultYear also always lands in this branch.
            int dMonth = -1 == defaultMonth ? month + 1 : defaultMonth;
            int dYear = -1 == defaultYear ? year : defaultYear;
            monthAdapter = new NumericWheelAdapter(this.context, 1, 12,
                    "%02d");
            if (longMonthList.contains(String.valueOf(dMonth))) {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
            } else if (shortMonthList
                    .contains(String.valueOf(dMonth))) {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 30, "%02d");
            } else {
                if ((dYear % 4 == 0 && dYear % 100 != 0)
                        || dYear % 400 == 0)
                    dayAdapter = new NumericWheelAdapter(this.context, 1, 29, "%02d");
                else
                    dayAdapter = new NumericWheelAdapter(this.context, 1, 28, "%02d");
            }
            dayWheel.setViewAdapter(dayAdapter);
            monthWheel.setViewAdapter(monthAdapter);
        }

        // set current time
        if (-1 != defaultYear) {
            yearWheel.setCurrentItem(defaultYear - minYear);
        }
        if (-1 != defaultMonth) {
            monthWheel.setCurrentItem(defaultMonth - 1);
        }
        if (-1 != defaultDay) {
            dayWheel.setCurrentItem(defaultDay - 1);
        }

        // Runs on every year change and rebuilds the month and day adapters for the new year, then
        // clamps both wheels into the new ranges.
        OnWheelChangedListener listener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the new year index, so newValue + minYear is the year. maxYear here
                // is the constructor parameter, the top of the wheel, which gets the cap to today.
                if ((newValue + minYear) == maxYear) {
                    Calendar c1 = Calendar.getInstance();
                    int vMonth = c1.get(Calendar.MONTH);
                    int vDayOfMonth = c1.get(Calendar.DAY_OF_MONTH);
                    monthAdapter = new NumericWheelAdapter(context, 1, vMonth + 1, "%02d");
                    // Compares the month index with the 0-based current month; only when they
                    // match are days capped at today's day of month.
                    if (vMonth == monthWheel.getCurrentItem()) {
                        dayAdapter = new NumericWheelAdapter(context, 1, vDayOfMonth, "%02d");
                    } else if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d");
                    } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayAdapter = new NumericWheelAdapter(context, 1, 30, "%02d");
                    } else {
                        if ((newValue + minYear) % 4 == 0 && (newValue + minYear) % 100 != 0 || (newValue + minYear) % 400 == 0)
                            dayAdapter = new NumericWheelAdapter(context, 1, 29, "%02d");
                        else
                            dayAdapter = new NumericWheelAdapter(context, 1, 28, "%02d");
                    }
                } else {
                    monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
                    if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d");
                    } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayAdapter = new NumericWheelAdapter(context, 1, 30, "%02d");
                    } else {
                        if ((newValue + minYear) % 4 == 0 && (newValue + minYear) % 100 != 0 || (newValue + minYear) % 400 == 0)
                            dayAdapter = new NumericWheelAdapter(context, 1, 29, "%02d");
                        else
                            dayAdapter = new NumericWheelAdapter(context, 1, 28, "%02d");
                    }
                }
                // Both wheels need the new instances set, or they keep showing the previous
                // ranges.
                dayWheel.setViewAdapter(dayAdapter); // dayAdapter改变，需要重新设置dayWheel的adapter
                monthWheel.setViewAdapter(monthAdapter);
                // If the month wheel sat at index 10 (November) and the adapter now holds only
                // 1..6, 10 + 1 > 6 moves it to index 5 (June). The day wheel is clamped the same
                // way, so day index 30 becomes 29 in a 30-day month.
                if (monthWheel.getCurrentItem() + 1 > monthWheel.getViewAdapter().getItemsCount()) { // 防止当前项超出adapter的范围
                    monthWheel.setCurrentItem(monthWheel.getViewAdapter().getItemsCount() - 1);
                }
                if (dayWheel.getCurrentItem() + 1 > dayWheel.getViewAdapter().getItemsCount()) {
                    dayWheel.setCurrentItem(dayWheel.getViewAdapter().getItemsCount() - 1);
                }

                // The adapters may be new instances, so the shared item layout is applied again.
                int itemLayout = R.layout.item_wheel_date;
                monthAdapter.setItemLayout(itemLayout);
                yearAdapter.setItemLayout(itemLayout);
                dayAdapter.setItemLayout(itemLayout);
            }
        };

        // Runs on every month change and rebuilds only the day adapter; the year wheel keeps its
        // range.
        OnWheelChangedListener listener1 = new OnWheelChangedListener() {


            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the 0-based month index, while currentMonth1 is today's month in
                // 1-based form, so both sides of the comparison below are 1-based.
                int currentMonth = newValue + 1;
                Calendar currentCalendar = Calendar.getInstance();
                int currentMonth1 = currentCalendar.get(Calendar.MONTH) + 1;
                int currentDate = currentCalendar.get(Calendar.DAY_OF_MONTH);

                if (yearWheel.getCurrentItem() + minYear == maxYear && currentMonth == currentMonth1) {
                    dayAdapter = new NumericWheelAdapter(context, 1, currentDate, "%02d");
                } else if (longMonthList
                        .contains(String.valueOf(currentMonth))) {
                    dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d");
                } else if (shortMonthList.contains(String.valueOf(currentMonth))) {
                    dayAdapter = new NumericWheelAdapter(context, 1, 30, "%02d");
                } else {
                    // February follows the leap rule for the year on the year wheel (index +
                    // minYear), so 2024 gives 29 days and 2023 gives 28.
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + minYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + minYear) % 400 == 0)
                        dayAdapter = new NumericWheelAdapter(context, 1, 29, "%02d");
                    else
                        dayAdapter = new NumericWheelAdapter(context, 1, 28, "%02d");
                }
                dayWheel.setViewAdapter(dayAdapter);
                // Clamps a day that no longer exists. Moving from March 31 (index 30) to February
                // of a leap year gives a count of 29, so the wheel moves to index 28.
                if (dayWheel.getCurrentItem() + 1 > dayWheel.getViewAdapter().getItemsCount()) {
                    dayWheel.setCurrentItem(dayWheel.getViewAdapter().getItemsCount() - 1);
                }

                int itemLayout = R.layout.item_wheel_date;
                monthAdapter.setItemLayout(itemLayout);
                yearAdapter.setItemLayout(itemLayout);
                dayAdapter.setItemLayout(itemLayout);
            }
        };

        // Only the year and month wheels get listeners, because a day change never alters the
        // other ranges.
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener1);

        // Applies the layout to the adapters chosen during construction, before any listener has
        // run.
        int itemLayout = R.layout.item_wheel_date;
        monthAdapter.setItemLayout(itemLayout);
        yearAdapter.setItemLayout(itemLayout);
        dayAdapter.setItemLayout(itemLayout);

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns indexes back into values: year index plus minYear, and 1-based month and
                // day.
                selectedYear = yearWheel.getCurrentItem() + minYear;
                selectedMonth = monthWheel.getCurrentItem() + 1;
                selectedDay = dayWheel.getCurrentItem() + 1;
                if (callback != null) {
                    callback.onDateSelected(selectedYear, selectedMonth, selectedDay);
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

    public interface DateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Text size for the width of the given window manager's display
     */
    public static int getTextSize(WindowManager wm) {
        // Maps the display width in pixels to a size through fixed bands. A width of 720 falls in
        // the 541..800 band and returns 14, 1080 returns 16, and 240 or less returns 6.
        int dip = 0;
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width <= 240) {
            dip = 6;
        } else if (width <= 320) {
            dip = 8;
        } else if (width <= 480) {
            dip = 10;
        } else if (width <= 540) {
            dip = 12;
        } else if (width <= 800) {
            dip = 14;
        } else {
            dip = 16;
        }
        return dip;
    }

    private void applyTextSize() {
        yearAdapter.setTextSize(14);
        monthAdapter.setTextSize(14);
        dayAdapter.setTextSize(14);
    }

    private void updateDayAdapter(int yearNum) {
        if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
        } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayAdapter = new NumericWheelAdapter(this.context, 1, 30, "%02d");
        } else {
            if ((yearNum % 4 == 0 && yearNum % 100 != 0) || yearNum % 400 == 0) {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 29, "%02d");
            } else {
                dayAdapter = new NumericWheelAdapter(this.context, 1, 28, "%02d");
            }
        }
    }

}
