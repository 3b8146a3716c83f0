/*
 * Persists quiz questions in a SQLite table named after the class, through the TableModel contract
 * that DatabaseManager consumes. getContentValues flattens each object into one row. It turns the
 * two QuestionRes lists into JSON text and the answer array into bracketed text, and mapRow
 * reverses both conversions when reading. The static helpers wrap the DatabaseManager singleton
 * and key each row by que_code, which the schema declares unique.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;
import app.util2.JsonUtils;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Question implements Serializable, TableModel<Question> {

    /**
     * Integer view-type codes; no member of this class reads them. 0 and 800 sit apart from the
     * 100 to 108 run.
     */
    public final static int URL_VIEW_TYPE = 0;
    public final static int SELECT_PIC_QUESTION_VIEW_TYPE = 100;
    public final static int SELECT_TEXT_QUESTION_VIEW_TYPE = 101;

    public final static int SELECT_PAIR_PIC_VIEW_TYPE = 102;
    public final static int SELECT_HALF_PIC_VIEW_TYPE = 103;
    public final static int SELECT_ANIMATION_PIC_VIEW_TYPE = 104;
    public final static int SELECT_TEXT_QUESTION_VIEW_TEXT_TYPE = 105;
    public final static int SELECT_PIC_VIEW_TEXT_TYPE = 106;
    public final static int SELECT_PIC_QUESTION_PIC_VIEW_TYPE = 107;
    public final static int SELECT_HALF_PIC_VIEW_TEXT_TYPE = 108;

    public final static int URL_VIEW_TYPE_SITUATION_TITLE = 800;

    /**
     * Text codes for que_type; the multi code is spelled "mult", so compare against the constant
     * rather than a retyped word.
     */
    public final static String QUESTION_TYPE_SINGLE = "single";
    public final static String QUESTION_TYPE_MULTI = "mult";
    public final static String QUESTION_TYPE_OTHER = "other";

    /**
     * Doubles as the table name, so renaming the class points every query at a different table and
     * rows already stored are no longer found.
     */
    private static final String TAG = Question.class.getSimpleName();

    private String layout;
    private String que_name;
    private String que_code;
    private String que_type;
    private String que_title;
    private String que_json;
    private ArrayList<QuestionRes> que_title_res;
    private ArrayList<QuestionRes> que_res;
    /**
     * Null and an empty array are kept apart through a round trip: null is stored as "null" and
     * read back as null, while an empty array is stored as "[]" and read back as a zero-length
     * array.
     */
    private int[] que_answer;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getQue_name() {
        return que_name;
    }

    public void setQue_name(String que_name) {
        this.que_name = que_name;
    }

    public String getQue_code() {
        return que_code;
    }

    public void setQue_code(String que_code) {
        this.que_code = que_code;
    }

    public String getQue_type() {
        return que_type;
    }

    public void setQue_type(String que_type) {
        this.que_type = que_type;
    }

    public String getQue_title() {
        return que_title;
    }

    public void setQue_title(String que_title) {
        this.que_title = que_title;
    }

    public String getQue_json() {
        return que_json;
    }

    public void setQue_json(String que_json) {
        this.que_json = que_json;
    }

    public ArrayList<QuestionRes> getQue_title_res() {
        return que_title_res;
    }

    public void setQue_title_res(ArrayList<QuestionRes> que_title_res) {
        this.que_title_res = que_title_res;
    }

    public ArrayList<QuestionRes> getQue_res() {
        return que_res;
    }

    public void setQue_res(ArrayList<QuestionRes> que_res) {
        this.que_res = que_res;
    }

    public int[] getQue_answer() {
        return que_answer;
    }

    public void setQue_answer(int[] que_answer) {
        this.que_answer = que_answer;
    }

    @Override
    public String toString() {
        return "Question{" +
                "layout='" + layout + '\'' +
                ", que_name='" + que_name + '\'' +
                ", que_code='" + que_code + '\'' +
                ", que_type='" + que_type + '\'' +
                ", que_title='" + que_title + '\'' +
                ", que_json='" + que_json + '\'' +
                ", que_title_res=" + que_title_res +
                ", que_res=" + que_res +
                ", que_answer=" + Arrays.toString(que_answer) +
                '}';
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("layout", layout);
        values.put("que_name", que_name);
        values.put("que_code", que_code);
        values.put("que_type", que_type);
        values.put("que_title", que_title);
        values.put("que_json", que_json);
        // Both resource lists are stored as JSON text columns, and mapRow parses them back with
        // JsonUtils.parseArray.
        values.put("que_title_res", JsonUtils.toJson(que_title_res));
        values.put("que_res", JsonUtils.toJson(que_res));
        // Arrays.toString writes {1, 3} as "[1, 3]" and a null array as "null". mapRow strips the
        // brackets, splits on commas and trims the spaces.
        values.put("que_answer", Arrays.toString(que_answer));
        return values;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public String getTableCreateSql() {
        // getContentValues never puts _id, so SQLite assigns it. The unique constraint on que_code
        // is what lets getTableKey name que_code as the row key.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName()
                + " ( _id  INTEGER PRIMARY KEY AUTOINCREMENT, layout TEXT, que_code TEXT unique, que_name TEXT, que_type TEXT, que_title TEXT, que_json TEXT, que_title_res TEXT, que_answer TEXT, que_res TEXT)";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKeyValue() {
        // String concatenation turns a null que_code into the text "null" instead of throwing.
        return "" + que_code;
    }

    @Override
    public String getTableKey() {
        return "que_code";
    }

    @Override
    public Question mapRow(Cursor c) {
        // Builds a new object from the cursor row; the receiver only acts as the mapper and its
        // own fields are untouched.
        Question question = new Question();
        question.setLayout(c.getString(c.getColumnIndex("layout")));
        question.setQue_name(c.getString(c.getColumnIndex("que_name")));
        question.setQue_code(c.getString(c.getColumnIndex("que_code")));
        question.setQue_type(c.getString(c.getColumnIndex("que_type")));
        question.setQue_title(c.getString(c.getColumnIndex("que_title")));
        question.setQue_json(c.getString(c.getColumnIndex("que_json")));


        String questionTitleRes = (c.getString(c.getColumnIndex("que_title_res")));
        ArrayList<QuestionRes> questionTitleResArray = new ArrayList<>();
        // If parsing throws, the empty list created above is kept, so a broken column reads back
        // as an empty list instead of failing the whole row.
        try {
            questionTitleResArray = JsonUtils.parseArray(questionTitleRes, QuestionRes.class);
        } catch (Exception e) {

        }
        question.setQue_title_res(questionTitleResArray);

        String questionResS = (c.getString(c.getColumnIndex("que_res")));
        ArrayList<QuestionRes> questionResArray = new ArrayList<>();
        try {
            questionResArray = JsonUtils.parseArray(questionResS, QuestionRes.class);
        } catch (Exception e) {
        }
        question.setQue_res(questionResArray);

        String answers = (c.getString(c.getColumnIndex("que_answer")));
        int[] answerInt = null;

        // Parse failures are swallowed. The answer stays null when the column is null or holds
        // "null"; otherwise answerInt keeps whatever was filled before the exception.
        try {
            // Example: "[1, 3]" becomes "1, 3", splits into "1" and " 3", and each token is
            // trimmed before parsing, giving {1, 3}.
            String inner = answers.replace("[", "").replace("]", "").trim();
            if (!"null".equals(inner)) {
                // Guards "[]". Splitting an empty string on commas yields one empty token, and
                // Integer.valueOf would throw on it; this way an empty stored array comes back
                // with length zero.
                String[] ss = inner.isEmpty() ? new String[0] : inner.split(",");
                answerInt = new int[ss.length];
                for (int i = 0; i < ss.length; i++) {
                    answerInt[i] = Integer.valueOf(ss[i].trim());
                }
            }

        } catch (Exception e) {

        }
        question.setQue_answer(answerInt);

        return question;
    }


    /**
     * 获取所有表中的列表
     */
    public static List<Question> getAllTableToList() {
        //这里通过解析返回列表
        List<Question> mSignList = DatabaseManager.getInstance().queryWhere(new Question(), "    1=1 ", null);
        // An empty table yields null rather than an empty list, so callers must null-check before
        // iterating.
        if (mSignList.isEmpty()) {
            return null;
        } else {
            return mSignList;
        }
    }

    public static void insertList(ArrayList<Question> models) {
        DatabaseManager.getInstance().insertAll(models);
    }

    public static void insert(Question model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    public static void deleteTable(Question model) {
        // Deletes by the model's que_code alone; its other fields are ignored.
        DatabaseManager.getInstance().deleteRows(new Question().getTableName(), "  " + model.getTableKey() + " = ?  ",
                new String[]{model.getQue_code()});
    }

    /**
     * The id argument is compared with que_code, not with the _id column, and the result is
     * whatever queryFirst returns for that match.
     */
    public static Question findItemByIdDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new Question(), "  " + "que_code" + " =  ?  ",
                new String[]{id});
    }
}
