/*
 * Wraps a list of RealSituationQuestionItem entries, set through the constructor or the setter and
 * read back as the same list.
 */
package com.allario.pad.bean;

import java.util.ArrayList;

public class RealSituationQuestion {

    /**
     * Has no access modifier, so classes in the same package can read and replace it without the
     * accessors.
     */
    ArrayList<RealSituationQuestionItem> storyQuestionList;

    public RealSituationQuestion() {

    }

    public ArrayList<RealSituationQuestionItem> getStoryQuestionList() {
        return storyQuestionList;
    }

    public void setStoryQuestionList(ArrayList<RealSituationQuestionItem> storyQuestionList) {
        this.storyQuestionList = storyQuestionList;
    }

    @Override
    public String toString() {
        return "RealStoryQuestion{" +
                "storyQuestionList=" + storyQuestionList +
                '}';
    }

    public RealSituationQuestion(ArrayList<RealSituationQuestionItem> storyQuestionList) {
        this.storyQuestionList = storyQuestionList;
    }
}
