/*
 * Holds one que_layout row as four strings: data, description, formData and name. populateFromDb
 * sets them by matching camel-cased column names to these field names, so a column has to
 * camel-case to formData to reach setFormData. The int constructor loads a row unless it is given
 * 0 or 9999.
 */
package app.training.model;

import app.training.TrainingDatabase;

public class LayoutEntity extends BaseEntity {

    public static final String TABLE_NAME = "que_layout";

    private String data;
    private String description;
    private String formData;
    private String name;

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getFormData() {
        return formData;
    }

    public String getName() {
        return name;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LayoutEntity() {
    }

    public LayoutEntity(int courseId) {
        if(courseId != 0 && courseId != 9999) {
            TrainingDatabase.populateFromDb(this, courseId, TABLE_NAME);
        }
    }
}
