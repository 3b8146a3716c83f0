/*
 * Holds one json_data row with the strings name, data and path. Its int constructor reads the row
 * for any id except 0 and 9999. QuestionEntity.getQueJson uses it to turn a stored id into a path.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class JsonDataEntity extends BaseEntity {

    public static final String TABLE_NAME = "json_data";

    private String name;
    private String data;
    private String path;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public JsonDataEntity() {
    }

    public JsonDataEntity(int courseId) {
        if(courseId != 0 && courseId != 9999) {
            TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
        }
    }
}
