/*
 * Holds one que_list row linking a list to a question through listId, queId, numb, index and
 * input. getQuestionIds reads the same table directly rather than through this class, repeating
 * queId numb times for its list.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class QuestionListEntity extends BaseEntity {

    public static final String TABLE_NAME = "que_list";

    private int index;
    private String input;
    private int listId;
    private int numb; //问题数量
    private int queId;

    public int getIndex() {
        return index;
    }

    public String getInput() {
        return input;
    }

    public int getListId() {
        return listId;
    }

    public int getNumb() {
        return numb;
    }

    public int getQueId() {
        return queId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setNumb(int numb) {
        this.numb = numb;
    }

    public void setQueId(int queId) {
        this.queId = queId;
    }

    public QuestionListEntity() {
    }

    /**
     * Skips the query for ids 0 and 9999, so those leave every field at its default.
     */
    public QuestionListEntity(int courseId) {
        if(courseId != 0 && courseId != 9999) {
            TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
        }
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
