/*
 * Plain data holder for one learning-record point on a chart. It holds counts of right, wrong and
 * all answers, a type saying whether the point stands for a day or a month, and a time in
 * milliseconds. ChartMarkerView reads it from an entry's data to build its tip text.
 */
package com.allario.pad.views.chart.bean;

public class LearnRecordMark {
    /**
     * ChartMarkerView picks its date pattern from these values: yyyy-MM for TYPE_MONTH and
     * yyyy-MM-dd for TYPE_DAY.
     */
    public static final int TYPE_MONTH = 100;
    public static final int TYPE_DAY = 101;

    int rightNum;
    int wrongNum;
    /**
     * Used as the divisor for the right percentage. Nothing here ties it to rightNum + wrongNum.
     */
    int allNum;
    int type;
    long time;

    public int getAllNum() {
        return allNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    @Override
    public String toString() {
        return "LearnRecordMarkBean{" +
                "rightNum=" + rightNum +
                ", wrongNum=" + wrongNum +
                ", allNum=" + allNum +
                ", type=" + type +
                ", time=" + time +
                '}';
    }

    public LearnRecordMark(int rightNum, int wrongNum, int allNum, int type, long time) {
        this.rightNum = rightNum;
        this.wrongNum = wrongNum;
        this.allNum = allNum;
        this.type = type;
        this.time = time;
    }

    /**
     * Leaves all counts and the time at zero, and type at 0, which matches neither type constant.
     */
    public LearnRecordMark() {

    }
}
