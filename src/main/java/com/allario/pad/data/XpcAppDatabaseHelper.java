/*
 * Owns the schema of the shared app database file XpcApp.db. On first open, onCreate runs each
 * bean's create statement and seeds one TrainCourse row. When the version rises, onUpgrade reruns
 * the create statements for the same tables but inserts no seed row. Each bean supplies its own
 * SQL through getTableCreateSql, so a table's columns are defined in the bean class and not here.
 */
package com.allario.pad.data;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.allario.pad.BuildInfo;
import com.allario.pad.bean.Achievement;
import com.allario.pad.bean.Goods;
import com.allario.pad.bean.LastTrainInfo;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.Question;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.QuestionLayout;
import com.allario.pad.bean.QuestionType;
import com.allario.pad.bean.Rewards;
import com.allario.pad.bean.TrainCourse;
import com.allario.pad.bean.TrainType;
import com.allario.pad.bean.Training;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.TrainingTopicGrade;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserOrder;
import com.allario.pad.bean.UserTrainingLastRecord;
import com.allario.pad.bean.UserTrainingPlan;
import com.allario.pad.bean.UserTrainingRecords;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.bean.UserXpRewards;

public class XpcAppDatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    /**
     * Used both to open the file and to locate it in deleteDatabase, so the two always refer to
     * the same file.
     */
    private static final String DB_NAME = "XpcApp.db";

    public XpcAppDatabaseHelper(Context context) {
        // The version here is BuildInfo.TARGET_SDK, unlike UserDatabaseHelper, which uses
        // TARGET_VERSION; raising this value is what makes the helper run onUpgrade on an existing
        // file.
        super(context, DB_NAME, null, BuildInfo.TARGET_SDK, null);
        this.context = context;
    }

    public boolean deleteDatabase() {
        return SQLiteDatabase.deleteDatabase(context.getDatabasePath(DB_NAME));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new UserInfo().getTableCreateSql());
        db.execSQL(new TrainType().getTableCreateSql());
        db.execSQL(new TrainCourse().getTableCreateSql());
        // The one course of the question bank (assets course.json), whose topics have
        // trainingTypeId 1; a new user's training plan starts from it.
        db.insert(new TrainCourse().getTableName(), null, new TrainCourse(1, "asd", null, null).getContentValues());
        db.execSQL(new Achievement().getTableCreateSql());
        db.execSQL(new LastTrainInfo().getTableCreateSql());
        db.execSQL(new Goods().getTableCreateSql());
        db.execSQL(new QuestionType().getTableCreateSql());
        db.execSQL(new QuestionLayout().getTableCreateSql());
        db.execSQL(new Rewards().getTableCreateSql());
        db.execSQL(new Training().getTableCreateSql());
        db.execSQL(new TrainingTopic().getTableCreateSql());
        db.execSQL(new Question().getTableCreateSql());
        db.execSQL(new TrainingTopicGrade().getTableCreateSql());
        db.execSQL(new UserOrder().getTableCreateSql());
        db.execSQL(new UserTrainingLastRecord().getTableCreateSql());
        db.execSQL(new UserTrainingPlan().getTableCreateSql());
        db.execSQL(new UserTrainingRecords().getTableCreateSql());
        db.execSQL(new UserTrainingTopic().getTableCreateSql());
        db.execSQL(new UserXpRewards().getTableCreateSql());
        db.execSQL(new QuestionJsonList().getTableCreateSql());
        db.execSQL(new NetworkResTable().getTableCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(new UserInfo().getTableCreateSql());
        db.execSQL(new TrainType().getTableCreateSql());
        db.execSQL(new TrainCourse().getTableCreateSql());
        db.execSQL(new Achievement().getTableCreateSql());
        db.execSQL(new LastTrainInfo().getTableCreateSql());
        db.execSQL(new Goods().getTableCreateSql());
        db.execSQL(new QuestionType().getTableCreateSql());
        db.execSQL(new Question().getTableCreateSql());
        db.execSQL(new QuestionLayout().getTableCreateSql());
        db.execSQL(new Rewards().getTableCreateSql());
        db.execSQL(new Training().getTableCreateSql());
        db.execSQL(new TrainingTopic().getTableCreateSql());
        db.execSQL(new TrainingTopicGrade().getTableCreateSql());
        db.execSQL(new UserOrder().getTableCreateSql());
        db.execSQL(new UserTrainingLastRecord().getTableCreateSql());
        db.execSQL(new UserTrainingPlan().getTableCreateSql());
        db.execSQL(new UserTrainingRecords().getTableCreateSql());
        db.execSQL(new UserTrainingTopic().getTableCreateSql());
        db.execSQL(new UserXpRewards().getTableCreateSql());
        db.execSQL(new QuestionJsonList().getTableCreateSql());
        db.execSQL(new NetworkResTable().getTableCreateSql());
    }
}
