/*
 * Holds one learning entry: a learn code, name and tip, the level, unit and grade it belongs to,
 * the level and unit currently chosen, a split-unit flag, its list of QuestionUnit items, and
 * selected and clickable flags. Each of the three filling constructors sets a different subset.
 * Any field a constructor skips keeps its default of 0, false or null, and isSpiltUnit is
 * explicitly initialised to false. Everything else is read and written through plain getters and
 * setters.
 */
package com.allario.pad.bean;

import java.util.ArrayList;

public class LearnBean {

    private String learn_code;

    private String name;

    private String tip;
    /**
     * 当前选择层
     */
    private int currentLevel;
    /**
     * 当前层的单元
     */
    private int currentUnit;

    private int level;
    /**
     * 单元
     */
    private int unit;
    /**
     * 年级
     */
    private int grade;

    /**
     * 是拆分单元
     */
    private boolean isSpiltUnit = false;

    /**
     * Stays null until setQuestionUnits is called, and the setter keeps the caller's list itself,
     * so later changes to that list show up here.
     */
    private ArrayList<QuestionUnit> questionUnits;

    private boolean isSelected;
    private boolean isCanClick;

    public LearnBean() {
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentUnit() {
        return currentUnit;
    }

    public int getGrade() {
        return grade;
    }

    public String getLearn_code() {
        return learn_code;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public ArrayList<QuestionUnit> getQuestionUnits() {
        return questionUnits;
    }

    public String getTip() {
        return tip;
    }

    public int getUnit() {
        return unit;
    }

    public boolean isCanClick() {
        return isCanClick;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSpiltUnit() {
        return isSpiltUnit;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentUnit(int currentUnit) {
        this.currentUnit = currentUnit;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLearn_code(String learn_code) {
        this.learn_code = learn_code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionUnits(ArrayList<QuestionUnit> questionUnits) {
        this.questionUnits = questionUnits;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpiltUnit(boolean spiltUnit) {
        isSpiltUnit = spiltUnit;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "LearnBean{" +
                "learn_code='" + learn_code + '\'' +
                ", currentLevel=" + currentLevel +
                ", level=" + level +
                ", unit=" + unit +
                ", grade=" + grade +
                ", currentUnit=" + currentUnit +
                ", name='" + name + '\'' +
                ", tip='" + tip + '\'' +
                ", isSpiltUnit=" + isSpiltUnit +
                ", questionUnits=" + questionUnits +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Arguments are positional in the order level, currentLevel, unit, currentUnit, which differs
     * from the assignment order below; name, tip, learn_code, grade and questionUnits stay unset.
     */
    public LearnBean(int level, int currentLevel, int unit, int currentUnit, boolean isSpiltUnit, boolean isSelected, boolean isCanClick) {
        this.level = level;
        this.unit = unit;
        this.currentLevel = currentLevel;
        this.currentUnit = currentUnit;
        this.isSpiltUnit = isSpiltUnit;
        this.isSelected = isSelected;
        this.isCanClick = isCanClick;
    }

    /**
     * Builds a named entry with no level or unit numbers, so those all stay 0 and isCanClick stays
     * false.
     */
    public LearnBean(String name, boolean isSpiltUnit, boolean isSelected) {
        this.name = name;
        this.isSpiltUnit = isSpiltUnit;
        this.isSelected = isSelected;
    }

    /**
     * Sets only the current unit and the split flag; every other field keeps its default.
     */
    public LearnBean(int currentUnit, boolean isSpiltUnit) {
        this.currentUnit = currentUnit;
        this.isSpiltUnit = isSpiltUnit;
    }
}
