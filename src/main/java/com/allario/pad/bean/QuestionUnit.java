/*
 * Holds one unit of questions: a unit code, a page count and type, an ordering flag and the list
 * of Question objects, with plain getters, setters and a toString for logging.
 */
package com.allario.pad.bean;

import java.util.ArrayList;

public class QuestionUnit {
    private String unit_code;//单元代码
    private int page_num;//页数
    private String page_type;//词组类型

    /**
     * Prints every field; the list part comes from ArrayList.toString, which calls each Question's
     * own toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "QuestionUnit{" +
                "unit_code='" + unit_code + '\'' +
                ", page_num=" + page_num +
                ", page_type='" + page_type + '\'' +
                ", is_order=" + is_order +
                ", page_list=" + page_list +
                '}';
    }

    private boolean is_order;
    private ArrayList<Question> page_list;

    public QuestionUnit() {
    }

    /**
     * Sets only the code, the flag and the list, so page_num stays 0 and page_type stays null
     * until their setters run.
     */
    public QuestionUnit(String unit_code, boolean is_order, ArrayList<Question> page_list) {
        this.unit_code = unit_code;
        this.is_order = is_order;
        this.page_list = page_list;
    }

    public ArrayList<Question> getPage_list() {
        return page_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getUnit_code() {
        return unit_code;
    }

    public boolean isIs_order() {
        return is_order;
    }

    public void setIs_order(boolean is_order) {
        this.is_order = is_order;
    }

    public void setPage_list(ArrayList<Question> page_list) {
        this.page_list = page_list;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setUnit_code(String unit_code) {
        this.unit_code = unit_code;
    }

}
