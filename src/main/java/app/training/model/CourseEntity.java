/*
 * Holds one training_course row as the strings name, description and curveData, each written by
 * populateFromDb through its String setter. The int constructor loads the row unless the id is 0
 * or 9999. The no-argument constructor, used by loadEntities, leaves everything unset.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class CourseEntity extends BaseEntity {

    public static final String TABLE_NAME = "training_course";

    private String name;
    private String description;
    private String curveData;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCurveData() {
        return curveData;
    }

    public void setCurveData(String s) {
        curveData = s;
    }

    public void setDescription(String s) {
        description = s;
    }

    public void setName(String s) {
        name = s;
    }

    public CourseEntity(int courseId) {
        if(courseId != 0 && courseId != 9999) {
            TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
        }
    }

    public CourseEntity() {
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
