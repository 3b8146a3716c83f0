/*
 * Names the parts of a question: whole question, type, topic and layout.
 */
package app.question.model;

public enum QuestionField {


    /**
     * 整张试题
     */
    QUESTION, QUETYPE, TOPIC, LAYOUT

}
