/*
 * Holds one que_type row: the strings desc, input, name and typeCode, and the int upLevelId.
 * buildTopicJson parses input as a JSON object and uses it as the base that a topic's input
 * overrides. The int constructor loads the row unless the id is 0 or 9999.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class QuestionTypeEntity extends BaseEntity {

    public static final String TABLE_NAME = "que_type";

    private String desc;
    private String input;
    private String name;
    /**
     * Written through setUpLevelId(int), since populateFromDb maps int fields to int setters.
     */
    private int upLevelId;
    private String typeCode;

    public String getDesc() {
        return desc;
    }

    public String getInput() {
        return input;
    }

    public String getName() {
        return name;
    }

    public String getTypeCode(){
        return typeCode;
    }

    public int getUpLevelId() {
        return upLevelId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }

    public void setUpLevelId(int upLevelId) {
        this.upLevelId = upLevelId;
    }

    public QuestionTypeEntity() {
    }

    public QuestionTypeEntity(int courseId) {
        if(courseId != 0 && courseId != 9999) {
            TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
        }
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
