/*
 * Serializable holder pairing a questions string with a que_num count, filled through setters
 * after the implicit no-argument constructor.
 */
package com.allario.pad.bean;

import java.io.Serializable;

public class NewUnitAllQuestion implements Serializable {

    /**
     * Kept as a single string; this class does not split or parse it.
     */
    private String questions;
    private int que_num;

    public int getQue_num() {
        return que_num;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQue_num(int que_num) {
        this.que_num = que_num;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    @Override
    public String toString() {
        return "NewUnitAllQuestion{" +
                "questions='" + questions + '\'' +
                ", que_num=" + que_num +
                '}';
    }
}
