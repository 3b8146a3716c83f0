/*
 * Plain holder pairing a list of QuestionRes entries with an is_order flag. It implements no
 * TableModel, so it has no table of its own.
 */
package com.allario.pad.bean;

import java.util.ArrayList;

public class QuestionDetail {

    private ArrayList<QuestionRes> que_data;

    private boolean is_order;//是否强制有序

    public QuestionDetail() {
    }

    /**
     * Keeps the list reference as given, so later changes to that list show through que_data.
     */
    public QuestionDetail(ArrayList<QuestionRes> que_data, boolean is_order) {
        this.que_data = que_data;
        this.is_order = is_order;
    }

    public ArrayList<QuestionRes> getQue_data() {
        return que_data;
    }

    public boolean isIs_order() {
        return is_order;
    }

    public void setIs_order(boolean is_order) {
        this.is_order = is_order;
    }

    public void setQue_data(ArrayList<QuestionRes> que_data) {
        this.que_data = que_data;
    }

    @Override
    public String toString() {
        return "QuestionDetail{" +
                "que_data=" + que_data +
                ", is_order=" + is_order +
                '}';
    }
}
