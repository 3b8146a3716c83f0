/*
 * Tags kinds of values, from scalars to JSON, list and map forms.
 */
package app.question.model;

public enum ValueType {

    INT, BOOL, STRING, OBJ, JSONOBJ, JSONARRAY, JSONARRAYNUM, LIST, LISTNUM, MAP, MAPNUM

}
