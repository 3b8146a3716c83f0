/*
 * Describes one resource attached to a question by a res_type string, a res_url and optional
 * res_other_info, plus two view-state flags. It has no table of its own: Question stores lists of
 * it as JSON text in its que_title_res and que_res columns.
 */
package com.allario.pad.bean;

public class QuestionRes {
    @Override
    public String toString() {
        return "QuestionRes{" +
                "res_type='" + res_type + '\'' +
                ", res_url='" + res_url + '\'' +
                ", res_other_info='" + res_other_info + '\'' +
                ", isSelected=" + isSelected +
                ", isDisplay=" + isDisplay +
                '}';
    }

    private String res_type;
    private String res_url;
    private String res_other_info;

    /**
     * Known values for res_type. Nothing in this class checks res_type against them, so any string
     * is accepted.
     */
    public final static String QUESTION_RES_TYPE_PIC = "pic";
    public final static String QUESTION_RES_TYPE_AUDIO = "audio";
    public final static String QUESTION_RES_TYPE_QUESTION = "que";
    public final static String QUESTION_RES_TYPE_MPIC = "m-pic";
    public final static String QUESTION_RES_TYPE_OTHER = "other";
    public final static String QUESTION_RES_TYPE_SITUATION_TITLE = "situation_title";

    private boolean isSelected;//for select question
    /**
     * Starts true for objects made by any of the three constructors, while isSelected starts
     * false; no constructor sets either flag.
     */
    private boolean isDisplay=true;

    public QuestionRes() {
    }

    public QuestionRes(String res_type, String res_url) {
        this.res_type = res_type;
        this.res_url = res_url;
    }

    public QuestionRes(String res_type, String res_url, String res_other_info) {
        this.res_type = res_type;
        this.res_url = res_url;
        this.res_other_info = res_other_info;
    }

    public String getRes_type() {
        return res_type;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getRes_other_info() {
        return res_other_info;
    }

    public void setRes_other_info(String res_other_info) {
        this.res_other_info = res_other_info;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }
}
