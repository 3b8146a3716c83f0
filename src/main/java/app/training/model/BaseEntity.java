/*
 * Gives every entity an id, which defaults to 9999 until a row sets it.
 */
package app.training.model;

public class BaseEntity {

    int id = 9999;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
