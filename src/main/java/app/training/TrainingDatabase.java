/*
 * Loads a SQLite training database into memory as lists of entity objects and answers a few direct
 * queries against it. The constructor opens one shared connection and statement, then, for each
 * table, lists every _id and builds one entity per id. populateFromDb fills each entity by
 * reflection, matching camel-cased column names to the entity's declared fields and calling their
 * public setters. The entity classes also call populateFromDb from their own id constructors, so
 * an entity can be fetched by id without an instance of this class. queryTable, getQuestionIds and
 * getUnitNum reuse the shared statement and print SQL errors to standard error instead of
 * throwing.
 */
package app.training;

import app.training.model.CourseEntity;
import app.training.model.JsonDataEntity;
import app.training.model.LayoutEntity;
import app.training.model.QuestionEntity;
import app.training.model.QuestionListEntity;
import app.training.model.QuestionTypeEntity;
import app.training.model.TrainingTopicEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.RoleTypes;
import app.util.Shuffler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingDatabase {

    /**
     * The connection and statement are opened once by the constructor and shared by the instance
     * queries. Both stay null if connecting failed, which makes loadEntities return empty lists.
     */
    private Connection connection;
    private String dbUrl;

    public static final String DB_URL = "jdbc:sqlite:D:\\Users\\user\\Desktop\\xpc\\xpc_api\\xpc_lab.db";

    private Statement statement;

    /**
     * The training database that the constructor and populateFromDb open, both through this one
     * setting.
     */
    public static String labDbUrl = "jdbc:sqlite:D:\\XPCRes\\xpc_lab.db";

    // never loaded, getJsonDataList() returns null
    private List<JsonDataEntity> jsonDataList;


    /**
     * Filled once by the constructor with one entity per _id in the matching table, and returned
     * as-is by the getters.
     */
    private List<CourseEntity> courses;
    private List<TrainingTopicEntity> topics;
    private List<LayoutEntity> layouts;
    private List<QuestionTypeEntity> questionTypes;
    private List<QuestionEntity> questions;
    private List<QuestionListEntity> questionLists;

    public TrainingDatabase() {

        // populateFromDb opens its own connection with the same path: ids are listed through this
        // connection and rows are read through the other.
        String url = labDbUrl;
        try {
            // Set before connecting, so getDbUrl reports the path even when the connection fails.
            dbUrl = url;
            // Loads the SQLite JDBC driver class before DriverManager is asked for a jdbc:sqlite
            // connection.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection(url);
            statement = connection.createStatement();
            statement.setQueryTimeout(30);  // set timeout to 30 sec.
        } catch (SQLException | ClassNotFoundException e) {
            // A failure is only printed; the statement stays null and every loadEntities call
            // below returns an empty list.
            System.err.println(e.getMessage());
        }
        // Each prototype only supplies its class to loadEntities; an id of 0 makes most entity
        // constructors skip the database.
        this.courses = loadEntities(new CourseEntity(0), CourseEntity.TABLE_NAME);
        // TrainingTopicEntity(0) always calls populateFromDb, so this prototype runs a lookup for
        // _id 0 before the list is built.
        this.topics = loadEntities(new TrainingTopicEntity(0), TrainingTopicEntity.TABLE_NAME);
        this.layouts = loadEntities(new LayoutEntity(0), LayoutEntity.TABLE_NAME);
        this.questionTypes = loadEntities(new QuestionTypeEntity(0), QuestionTypeEntity.TABLE_NAME);
        this.questions = loadEntities(new QuestionEntity(0), QuestionEntity.TABLE_NAME);
        this.questionLists = loadEntities(new QuestionListEntity(0), QuestionListEntity.TABLE_NAME);
    }

    /**
     * Merges two JSON objects: the input of the question's type first, then the topic's input laid
     * over it with putAll, so topic keys win. Example: type input {"a":1,"b":2} and topic input
     * {"b":3} give {"a":1,"b":3}. Each entity is read through its id constructor, so this can open
     * up to three separate connections.
     */
    public static JSONObject buildTopicJson(int topicId, int queId){
        TrainingTopicEntity topic = new TrainingTopicEntity(topicId);
        QuestionEntity que = new QuestionEntity(queId);
        QuestionTypeEntity type = new QuestionTypeEntity(que.getQueTypeId());
        JSONObject topicJson = new JSONObject();
        JSONObject questionJson = JSON.parseObject(type.getInput());
        questionJson.putAll(JSON.parseObject(topic.getInput()));
        return questionJson;
    }

    /**
     * Fills obj from the row of tableName whose _id equals id, opening and closing its own
     * connection to labDbUrl on every call. For each column, the camel-cased name picks a declared
     * field of obj's own class, except Id, and the value goes through the public setter named set
     * plus the capitalized field name. Only String, int or Integer, and Double fields are written;
     * other field types are left untouched. A reflection failure on a column skips just that
     * column. No matching row leaves obj unchanged.
     */
    public static void populateFromDb(Object obj, int id, String tableName) {
        Connection connection = null;
        try {
            // create a database connection
            connection = DriverManager.getConnection(labDbUrl);
            Statement statement = connection.createStatement();
            statement.setQueryTimeout(30);  // set timeout to 30 sec.

            // Matching on _id should give at most one row; if there were several, later rows would
            // overwrite values set by earlier ones.
            ResultSet rs = statement.executeQuery("SELECT * FROM " + tableName + " WHERE _id=" + Integer.toString(id));
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int numberOfColumns = rsMetaData.getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= numberOfColumns; i++) {

                    String columnName = rsMetaData.getColumnName(i);
                    String camelName = RoleTypes.toCamelCase(columnName);

                    // set the field named after the column through its setter; unknown columns are skipped
                    try {
                        Field field;
                        Class cls = obj.getClass();
                        // _id becomes "Id"; it fills the id field of the direct superclass.
                        if(camelName.equals("Id")){
                            field = cls.getSuperclass().getDeclaredField("id");
                        } else {
                            field = cls.getDeclaredField(camelName);
                        }
                        if (field != null) {
                            // The generic type string decides the setter's parameter type; for
                            // example, a field int queTypeId gives "int" and leads to
                            // setQueTypeId(int).
                            String type = field.getGenericType().toString();
                            if (type.equals("class java.lang.String")) {
                                Method method = obj.getClass().getMethod("set" + RoleTypes.capitalize(field.getName()), String.class);
                                String s = (String) method.invoke(obj, rs.getString(columnName));
                            }
                            if (type.equals("class java.lang.Integer") || type.equals("int")) {
                                // Integer fields are also set through an int-taking setter, so
                                // they need setX(int) rather than setX(Integer); a NULL column
                                // arrives as 0 from getInt.
                                Method method = obj.getClass().getMethod("set" + RoleTypes.capitalize(field.getName()), int.class);
                                method.invoke(obj, rs.getInt(columnName));
                            }

                            if (type.equals("class java.lang.Double")) {
                                // Double fields need a setter taking primitive double; the boxed
                                // value is unboxed when invoke passes it.
                                Method method = obj.getClass().getMethod("set" + RoleTypes.capitalize(field.getName()), double.class);
                                Double d = rs.getDouble(columnName);
                                method.invoke(obj, d);
                                System.out.println("3333 type:" + Double.toString(d));
                            }
                        }
                    } catch (Exception ee) {
                    }
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
        } finally {
            try {
                // Closing in finally releases the per-call connection whether the query succeeded
                // or failed.
                if (connection != null)
                    connection.close();
            } catch (SQLException ex) {
                // connection close failed.
                System.err.println(ex);
            }
        }
    }

    /**
     * Returns every row of tableName as a map from camel-cased column name to the value from
     * getObject, in result order. It uses the shared statement, so it needs a successful
     * constructor connection. An SQL error yields the rows read so far, often an empty list.
     */
    public List queryTable(String tableName){
        List<Map> results = new ArrayList<Map>();
        String sql = "select * from " + tableName;
        try {
            ResultSet rs = statement.executeQuery(sql);
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int numberOfColumns = rsMetaData.getColumnCount();
            while (rs.next()){
                Map<String,Object> rowData = new HashMap<String,Object>(numberOfColumns);
                for (int i = 1; i <= numberOfColumns; ++i) {
                    rowData.put(RoleTypes.toCamelCase(rsMetaData.getColumnName(i)), rs.getObject(i));
                }
                results.add(rowData);
            }
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
        }
        return results;
    }

    public List<CourseEntity> getCourses() {
        return courses;
    }

    public List<JsonDataEntity> getJsonDataList() {
        return jsonDataList;
    }

    public List<LayoutEntity> getLayouts() {
        return layouts;
    }

    public List<QuestionListEntity> getQuestionLists() {
        return questionLists;
    }

    public List<QuestionTypeEntity> getQuestionTypes() {
        return questionTypes;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    /**
     * Builds one fresh entity per _id in tableName. The prototype's class is instantiated through
     * its no-argument constructor and then filled by populateFromDb; the prototype itself is never
     * added. Returns an empty list when no statement exists. On an SQL or instantiation error it
     * returns whatever entities were added before the error.
     */
    public <T> ArrayList<T> loadEntities(T entityClass, String tableName) {
        ArrayList<T> resultList = new ArrayList<T>();
        String sql = "select _id from " + tableName;
        if (statement == null) {
            return resultList;
        }
        try {
            ResultSet rs = statement.executeQuery(sql);
            while (rs.next()) {
                int id = rs.getInt("_id");
                // newInstance needs an accessible no-argument constructor; each entity class
                // declares one that leaves fields at their defaults, with id 9999 from BaseEntity.
                T courseEntity = (T) entityClass.getClass().newInstance();
                // Opens one new connection per id, so a table of 50 rows opens 50 connections
                // while this result set stays open.
                populateFromDb(courseEntity, id, tableName);
                resultList.add(courseEntity);
            }
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        }
        return resultList;
    }

    public List<TrainingTopicEntity> getTopics() {
        return topics;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    /**
     * Running a query on this statement closes any result set it returned earlier, as JDBC
     * statements allow only one open result at a time.
     */
    public Statement getStatement() {
        return statement;
    }

    /**
     * Expands the que_list rows of one list into question ids, repeating each que_id numb times,
     * and passes the array to Shuffler.shuffleInPlace before returning it. Example: rows (que_id
     * 5, numb 2) and (que_id 8, numb 1) give the values 5, 5, 8 in the order the shuffle leaves. A
     * numb of 0 or less adds nothing. An SQL error is printed, and the ids gathered so far are
     * still returned.
     */
    public int[] getQuestionIds(int listId) {

        String sql = "SELECT * FROM " + QuestionListEntity.TABLE_NAME + " WHERE list_id=" + Integer.toString(listId);
        List<Integer> ids = new ArrayList<>();

        try {
            ResultSet resultSet = statement.executeQuery(sql);
            while (resultSet.next()) {
                int queId = resultSet.getInt("que_id");
                int numb = resultSet.getInt("numb");
                for(int i=0; i < numb; i++) {
                    ids.add(queId);
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
        }

        // Unboxes the list into a primitive int array to fit the return type.
        Integer[] ints = ids.toArray(new Integer[ids.size()]);
        int[] longData = new int[ints.length];
        for(int i=0;i<ints.length;i++){
            longData[i]=ints[i];
        }
        Shuffler.shuffleInPlace(longData);
        return longData;
    }

    /**
     * Returns 0 when the query throws or no topic has this id.
     */
    public int getUnitNum(int id){
        int num = 0;
        String sql = "SELECT unit_num FROM "+ TrainingTopicEntity.TABLE_NAME +" WHERE _id= "+Integer.toString(id);
        try {
            ResultSet resultSet = statement.executeQuery(sql);
            // Only the first matching row is read.
            if (resultSet.next()) {
                num = resultSet.getInt("unit_num");
            }
        } catch (SQLException ex) {
            System.err.println(ex.getMessage());
        }
        return num;
    }

    /**
     * Returns DB_URL, not labDbUrl, which is the setting the connections in this class actually
     * use.
     */
    public static String getDefaultDbUrl() {
        return DB_URL;
    }
}
