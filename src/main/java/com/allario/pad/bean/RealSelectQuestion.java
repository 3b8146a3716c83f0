/*
 * Holds one choice question: title text with title resources, option resources, the correct answer
 * indexes and the answer the user submitted, plus a code, a name, a type number and an error
 * count. Callers fill it through the full constructor or through the setters, and nothing in this
 * class compares the two answer arrays.
 */
package com.allario.pad.bean;

import java.util.ArrayList;
import java.util.Arrays;

public class RealSelectQuestion {
    /**
     * Starts at 100, so an object built with the no-argument constructor reports type 100 until
     * setQue_type runs; the full constructor replaces it.
     */
    private int que_type = 100;
    private String que_title;
    private ArrayList<QuestionRes> que_title_res;
    private int[] que_answer;//答案，多选，单选，判断的答案
    private ArrayList<QuestionRes> que_res;
    private String que_code;//试题编码
    private String que_name;//试题名称
    /**
     * Neither constructor sets this, so it is null until setUser_que_answer is called.
     */
    private int[] user_que_answer;//用户提交的答案

    /**
     * Set by neither constructor and left out of toString; starts at 0.
     */
    private int errorNum;

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public RealSelectQuestion() {

    }

    /**
     * Returns the stored array itself, and the setter keeps the caller's array, so changing its
     * elements from outside changes this object too.
     */
    public int[] getQue_answer() {
        return que_answer;
    }

    public String getQue_code() {
        return que_code;
    }

    public String getQue_name() {
        return que_name;
    }

    public ArrayList<QuestionRes> getQue_res() {
        return que_res;
    }

    public String getQue_title() {
        return que_title;
    }

    public ArrayList<QuestionRes> getQue_title_res() {
        return que_title_res;
    }

    public int getQue_type() {
        return que_type;
    }

    public int[] getUser_que_answer() {
        return user_que_answer;
    }

    public void setQue_answer(int[] que_answer) {
        this.que_answer = que_answer;
    }

    public void setQue_code(String que_code) {
        this.que_code = que_code;
    }

    public void setQue_name(String que_name) {
        this.que_name = que_name;
    }

    public void setQue_res(ArrayList<QuestionRes> que_res) {
        this.que_res = que_res;
    }

    public void setQue_title(String que_title) {
        this.que_title = que_title;
    }

    public void setQue_title_res(ArrayList<QuestionRes> que_title_res) {
        this.que_title_res = que_title_res;
    }

    public void setQue_type(int que_type) {
        this.que_type = que_type;
    }

    public void setUser_que_answer(int[] user_que_answer) {
        this.user_que_answer = user_que_answer;
    }

    /**
     * Uses Arrays.toString for the two int arrays so their elements print instead of an array
     * reference; a null array prints as null.
     */
    @Override
    public String toString() {
        return "RealSelectQuestion{" +
                "que_type=" + que_type +
                ", que_title='" + que_title + '\'' +
                ", que_title_res=" + que_title_res +
                ", que_answer=" + Arrays.toString(que_answer) +
                ", que_res=" + que_res +
                ", que_code='" + que_code + '\'' +
                ", que_name='" + que_name + '\'' +
                ", user_que_answer=" + Arrays.toString(user_que_answer) +
                '}';
    }

    public RealSelectQuestion(int que_type, String que_title, ArrayList<QuestionRes> que_title_res, int[] que_answer, ArrayList<QuestionRes> que_res, String que_code, String que_name) {
        this.que_type = que_type;
        this.que_title = que_title;
        this.que_title_res = que_title_res;
        this.que_answer = que_answer;
        this.que_res = que_res;
        this.que_code = que_code;
        this.que_name = que_name;
    }
}
