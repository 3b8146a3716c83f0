/*
 * Builds per-day or per-month answer statistics for line charts and applies fixed styling to
 * MPAndroidChart line and pie charts. getStatisticsList asks getDayCount how many time units to
 * cover. For each unit it computes a start and end millisecond, counts records with codes 13003
 * and 13004 in that range through EventRecord, and wraps the counts in a LearnRecordMark. The
 * setup methods only configure appearance and interaction; they set no data.
 */
package com.allario.pad.util;

import android.graphics.Color;

import app.util2.AppLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allario.pad.data.EventRecord;
import com.allario.pad.views.chart.bean.LearnRecordMark;

import java.util.ArrayList;
import java.util.Calendar;

public class ChartUtils {
    /**
     * 月份模式
     */
    public static final int MODE_MONTH = 100;
    /**
     * 日模式
     */
    public static final int MODE_DAY = 101;

    /**
     * 获取需要展示各个时间中的答题情况统计
     *
     * @param mode
     * @return
     */
    public static ArrayList<LearnRecordMark> getStatisticsList(int mode, long curMill) {
        // One entry per unit, in order: days 1..N of curMill's month in MODE_DAY, or months 1..12
        // of curMill's year in MODE_MONTH. Any other mode leaves the list empty because neither
        // branch runs.
        ArrayList<LearnRecordMark> learnRecordList = new ArrayList<>();
        int count = getDayCount(curMill, mode);
        Calendar calendar = Calendar.getInstance();
        // The calendar is reused across iterations, so each pass resets every field it depends on
        // before reading the time.
        calendar.setTimeInMillis(curMill);
        // 获取每个时间单元的答题情况
        for (int i = 1; i < count + 1; i++) {
            // 每天的情况，从当天0点到当天结束
            if (MODE_DAY == mode) {
                // Setting DAY_OF_MONTH to i keeps curMill's month and year. Day 5, for example,
                // covers 00:00:00.000 to 23:59:59.999 of that day.
                calendar.set(Calendar.DAY_OF_MONTH, i);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);   //一天的开始
                long todayBegin = calendar.getTimeInMillis(); //日期的毫秒值即为开始
                calendar.add(Calendar.DAY_OF_YEAR, 1);    //日期希望加1天
                // Subtracting 1 makes the end inclusive without touching the next unit's start
                // millisecond.
                long todayEnd = calendar.getTimeInMillis() - 1; //日期的毫秒值即为结束
                // 获取一天的正确个数
                int rightNum = EventRecord.countInRange(13003, todayBegin, todayEnd);//每天正确的数量
                int errorNum = EventRecord.countInRange(13004, todayBegin, todayEnd);     //每天错误的数量
                //打印
                AppLog.debug("zzzz", DateUtils.formatMillis(todayBegin, "yyyy-MM-dd HH:mm:ss")
                        + "  " + DateUtils.formatMillis(todayEnd, "yyyy-MM-dd HH:mm:ss")
                        + "   rightNum=" + rightNum + "   errorNum=" + errorNum);
                // The total is rightNum + errorNum, and the start millisecond identifies the unit
                // for the chart.
                learnRecordList.add(new LearnRecordMark(rightNum, errorNum, rightNum + errorNum, mode, todayBegin));
            } else if (MODE_MONTH == mode) {
                // Day 1 is set together with month i - 1, so each unit starts on the first of that
                // month in curMill's year.
                calendar.set(Calendar.DAY_OF_MONTH, 1);   // 从每月第一天开始统计
                calendar.set(Calendar.MONTH, i - 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);   //一个月的开始
                long todayBegin = calendar.getTimeInMillis(); //日期的毫秒值即为开始
                calendar.add(Calendar.MONTH, 1);    //日期加1个月
                // The end is one millisecond before the first of the next month, so month lengths
                // and leap years come from Calendar.
                long todayEnd = calendar.getTimeInMillis() - 1; //日期的毫秒值即为结束
                // 获取一个月的正确个数
                int rightNum = EventRecord.countInRange(13003, todayBegin, todayEnd);//每月正确的数量
                int errorNum = EventRecord.countInRange(13004, todayBegin, todayEnd);     //每月错误的数量
                //打印
                AppLog.debug("zzzz", DateUtils.formatMillis(todayBegin, "yyyy-MM-dd HH:mm:ss")
                        + "  " + DateUtils.formatMillis(todayEnd, "yyyy-MM-dd HH:mm:ss")
                        + "   rightNum=" + rightNum + "   errorNum=" + errorNum);
                learnRecordList.add(new LearnRecordMark(rightNum, errorNum, rightNum + errorNum, mode, todayBegin));
            }
        }
        return learnRecordList;
    }

    /**
     * 获取一个时间单位下有多少个时间单元用于展示
     *
     * @param time
     * @return
     */
    public static int getDayCount(long time, int mode) {
        // 999 is returned for any mode other than the two constants.
        int count = 999;
        if (MODE_MONTH == mode) {
            count = 12;
        } else if (MODE_DAY == mode) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            // Moving to day 1 and rolling DATE back by one wraps to the month's last day without
            // changing the month. A leap-year February gives 29, and April gives 30.
            cal.set(Calendar.DATE, 1);
            cal.roll(Calendar.DATE, -1);
            count = cal.get(Calendar.DATE);
        }
        return count;
    }

    /**
     * 自定义设置
     *
     * @param mChart
     */
    public static void setupLineChart(final LineChart mChart, MarkerView mv, final float leftMax, final float leftMin,
                                      final float rightMax, final float rightMin, OnChartValueSelectedListener listener, final int taskCount) {
        // With a null listener, no selection callback is installed.
        if (null != listener) {
            mChart.setOnChartValueSelectedListener(listener);
        }
        // 不显示默认描述信息
        mChart.getDescription().setEnabled(false);
        // 支持触摸手势
        mChart.setTouchEnabled(true);
        // 设置手势减小的系数
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // 启用触摸拖拽
        mChart.setDragEnabled(true);
        // 启用/禁止 X轴和Y轴的缩放手势。如果为false，两个缩放手势同时禁用
        mChart.setScaleEnabled(true);
        // 不绘制表格背景
        mChart.setDrawGridBackground(false);
        // 启用高亮的拖拽
        mChart.setHighlightPerDragEnabled(true);
        // 设置X轴和Y轴缩放是否同时进行
        mChart.setPinchZoom(true);
        // 设置背景色
        mChart.setBackgroundColor(Color.WHITE);
        // Plays a 1500 ms entrance animation along the X axis.
        mChart.animateX(1500);

        // set the marker to the chart
        if (mv != null) {
            // The MarkerView needs the chart reference to position itself.
            mv.setChartView(mChart);
            mChart.setMarker(mv);
        }

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);//类型
        legend.setTextSize(11f);
        legend.setTextColor(Color.BLACK);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//整体布局
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);// Chart图例左右布局
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);// Chart图例排列的方式
        legend.setDrawInside(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The X axis spans 0..taskCount, so taskCount sets how many x slots are shown; the default
        // setup uses 7.
        xAxis.setAxisMaximum(taskCount);
        xAxis.setAxisMinimum(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 左边轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // Fixed bounds mean the left axis does not auto-scale to the data.
        leftAxis.setAxisMaximum(leftMax);
        leftAxis.setAxisMinimum(leftMin);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        // 右边轴
        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden, yet its range and style are still set from rightMax and
        // rightMin.
        rightAxis.setEnabled(false);// 隐藏右边轴
        rightAxis.setTextColor(Color.BLACK);
        rightAxis.setAxisMaximum(rightMax);
        rightAxis.setAxisMinimum(rightMin);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

    }

    /**
     * 自定义设置
     *
     * @param mChart
     */
    public static void setupDefaultLineChart(final LineChart mChart, MarkerView mv, OnChartValueSelectedListener listener) {
        // The defaults are both Y axes from -100 to 300 and the X axis from 0 to 7.
        setupLineChart(mChart, mv, 300f, -100f, 300f, -100f, listener, 7);
    }

    ///////////////////////////////饼状图////////////////////////
    public static void setupPieChart(PieChart mChart) {
        // Slices show percentages of the total rather than raw values.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(0, 0, 0, 0);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and transparent-ring radii of 0 draw a solid pie, even though the hole is enabled
        // and coloured white.
        mChart.setHoleRadius(0f);
        //透明内圈的半径
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is configured but then disabled, so it is not drawn.
        l.setEnabled(false);
    }
}
