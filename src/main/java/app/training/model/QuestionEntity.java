/*
 * Holds one question row: text fields, the queJson reference, and the ids of its question type and
 * layout. The int constructor loads the row for any id except 0 and 9999. buildTopicJson reads
 * queTypeId from it to find the matching que_type row.
 */
package app.training.model;

import app.training.TrainingDatabase;
import app.util.RoleTypes;

public class QuestionEntity extends BaseEntity {

    public static final String TABLE_NAME = "question";

    private String input;
    private String queCode;
    private String queName;
    private String queJson;
    private int queTypeId;
    private int queLayoutId;

    public String getInput() {
        return input;
    }
    public String getQueCode() {
        return queCode;
    }
    /**
     * Not a plain getter. When RoleTypes.isEmpty rejects queJson, the value is parsed as a
     * json_data id, that row is loaded, and its path is returned after a fixed prefix; otherwise
     * the value is returned as stored. A non-numeric value makes parseInt throw
     * NumberFormatException, and each call reads the database again.
     */
    public String getQueJson() {

        // a json_data id is resolved to its path
        if(false == RoleTypes.isEmpty(queJson)){
            String sql= "04-que_json"+new JsonDataEntity(Integer.parseInt(queJson)).getPath();
            return sql;
        }
        return queJson;
    }

    public int getQueLayoutId() {
        return queLayoutId;
    }
    public String getQueName() {
        return queName;
    }
    public int getQueTypeId() {
        return queTypeId;
    }

    public void setInput(String input) {
        this.input = input;
    }
    public void setQueCode(String queCode) {
        this.queCode = queCode;
    }
    public void setQueJson(String queJson) {
        this.queJson = queJson;
    }
    public void setQueLayoutId(int queLayoutId) {
        this.queLayoutId = queLayoutId;
    }
    public void setQueName(String queName) {
        this.queName = queName;
    }
    public void setQueTypeId(int queTypeId) {
        this.queTypeId = queTypeId;
    }

    public QuestionEntity() {
    }

    public QuestionEntity(int id) {
        if(id != 0 && id != 9999) {
            TrainingDatabase.populateFromDb(this, id, TABLE_NAME);
        }
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
