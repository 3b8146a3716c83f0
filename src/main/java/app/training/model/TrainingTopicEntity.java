/*
 * Holds one training_topic row: text fields, number fields such as grade, xp and unitNum, and
 * queListId. populateFromDb fills the strings and ints through the matching setters, and
 * buildTopicJson lays this topic's input over the question type's input. Unlike the other
 * entities, the int constructor queries for every id, including 0 and 9999, so a missing row just
 * leaves the fields at their defaults.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class TrainingTopicEntity extends BaseEntity {

    public static final String TABLE_NAME = "training_topic";

    private String desc;
    private int grade;
    private String iconUrl;
    private int index;
    private String input;
    private int isOrder;
    private int queListId;
    private String reword;
    private String topicName;
    private int trainingTypeId;
    /**
     * TrainingDatabase.getUnitNum reads the same unit_num column straight from the table without
     * building this entity.
     */
    private int unitNum;
    private int xp;

    public void setXp(int xp) {
        this.xp = xp;
    }

    public String getDesc() {
        return desc;
    }

    public int getGrade() {
        return grade;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getInput() {
        return input;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public int getQueListId() {
        return queListId;
    }

    public String getReword() {
        return reword;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTrainingTypeId() {
        return trainingTypeId;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public int getXp() {
        return xp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setQueListId(int queListId) {
        this.queListId = queListId;
    }

    public void setReword(String reword) {
        this.reword = reword;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTrainingTypeId(int trainingTypeId) {
        this.trainingTypeId = trainingTypeId;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public TrainingTopicEntity() {
    }

    /**
     * Always queries, so the prototype TrainingTopicEntity(0) used by the TrainingDatabase
     * constructor looks up _id 0 once before the topic list is built.
     */
    public TrainingTopicEntity(int courseId) {
        TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
