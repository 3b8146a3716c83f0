/*
 * Holds one entry of a situation question: content of any type, an int type value, an isAnswerEnd
 * flag and an optional header URL.
 */
package com.allario.pad.bean;

public class RealSituationQuestionItem {
    /**
     * Declared as Object, so callers of getContent must cast the result themselves.
     */
    private Object content;
    private int type;
    private boolean isAnswerEnd;
    private String headerUrl;

    public Object getContent() {
        return content;
    }

    public boolean isAnswerEnd() {
        return isAnswerEnd;
    }

    public void setAnswerEnd(boolean answerEnd) {
        isAnswerEnd = answerEnd;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getType() {
        return type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RealSituationQuestionItem() {
    }

    /**
     * Leaves headerUrl null; use the four-argument constructor or setHeaderUrl to give it one.
     */
    public RealSituationQuestionItem(Object content, int type, boolean isAnswerEnd) {
        this.content = content;
        this.type = type;
        this.isAnswerEnd = isAnswerEnd;
    }

    public RealSituationQuestionItem(Object content, int type, boolean isAnswerEnd, String headerUrl) {
        this.content = content;
        this.type = type;
        this.isAnswerEnd = isAnswerEnd;
        this.headerUrl = headerUrl;
    }
}
