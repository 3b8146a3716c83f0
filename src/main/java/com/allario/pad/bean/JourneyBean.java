/*
 * Holds the display data for one journey item: int ids for its name, tip and drawable, selected
 * and can-up flags, a position index, a unit number, a grade index and an audio path. It can be
 * built with the no-argument constructor and setters, or with one of two filling constructors. Any
 * field a constructor does not set keeps its Java default of 0, false or null.
 */
package com.allario.pad.bean;

public class JourneyBean {

    /**
     * 课程 的 资源
     */
    private int nameResId;

    /**
     * 描述 需要练习的说明
     */
    private int tipResId;

    private int resDrawableId;


    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * Set by the first filling constructor and by setCanUp; the second constructor leaves it
     * false.
     */
    private boolean isCanUp;

    private int index;

    private int unitNum;

    /**
     * 哪一 个年级
     */
    private int gradeIndex;

    /**
     * 录音地址
     */
    private String audioPath;

    public JourneyBean() {
    }

    /**
     * Returns null unless the path was set through setAudioPath or the second filling constructor.
     */
    public String getAudioPath() {
        return audioPath;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getResDrawableId() {
        return resDrawableId;
    }

    public int getTipResId() {
        return tipResId;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public boolean isCanUp() {
        return isCanUp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCanUp(boolean canUp) {
        isCanUp = canUp;
    }

    public void setGradeIndex(int gradeIndex) {
        this.gradeIndex = gradeIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public void setResDrawableId(int resDrawableId) {
        this.resDrawableId = resDrawableId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTipResId(int tipResId) {
        this.tipResId = tipResId;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    @Override
    public String toString() {
        return "JourneyBean{" +
                "nameResId=" + nameResId +
                ", tipResId=" + tipResId +
                ", resDrawableId=" + resDrawableId +
                ", isSelected=" + isSelected +
                ", isCanUp=" + isCanUp +
                ", index=" + index +
                ", unitNum=" + unitNum +
                ", audioPath='" + audioPath + '\'' +
                '}';
    }

    /**
     * Arguments are positional and unitNum comes before index, unlike the field order, so swapping
     * them still compiles but stores each value in the other field; audioPath stays null here.
     */
    public JourneyBean(int nameResId, int tipResId, int resDrawableId, boolean isSelected, int unitNum, int index, boolean isCanUp, int gradeIndex) {
        this.nameResId = nameResId;
        this.tipResId = tipResId;
        this.resDrawableId = resDrawableId;
        this.isSelected = isSelected;
        this.index = index;
        this.isCanUp = isCanUp;
        this.unitNum = unitNum;
        this.gradeIndex = gradeIndex;
    }

    /**
     * Fills the audio path instead of the position data, so index and unitNum stay 0 and isCanUp
     * stays false.
     */
    public JourneyBean(int nameResId, int tipResId, int resDrawableId, boolean isSelected, String audioPath, int gradeIndex) {
        this.nameResId = nameResId;
        this.tipResId = tipResId;
        this.resDrawableId = resDrawableId;
        this.isSelected = isSelected;
        this.audioPath = audioPath;
        this.gradeIndex = gradeIndex;
    }
}
