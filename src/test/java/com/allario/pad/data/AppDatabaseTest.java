/*
 * Writes and reads rows through the bean classes' static database calls and checks what they
 * return. It covers replacing a row on a repeated key, the codes the password check returns,
 * ordering on read, and upload flags that are set and then cleared again by an update. It also
 * checks that array and long values come back unchanged.
 */
package com.allario.pad.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allario.pad.bean.LastTrainInfo;
import com.allario.pad.bean.Question;
import com.allario.pad.bean.QuestionType;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserTrainingTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** XpcApp.db through the beans' own calls, opened the way the app's start opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Every user made here gets user_id 7, so only the name, password and age tell them apart.
     */
    private static UserInfo user(String name, String password, int age) {
        UserInfo u = new UserInfo();
        u.setUser_id(7);
        u.setUsername(name);
        u.setPassword(password);
        u.setAge(age);
        return u;
    }

    @Test
    public void userIsStoredByAccountAndChecksItsPassword() {
        UserInfo.insert(user("kim", "secret", 6));
        // Inserting the same account twice leaves one row, holding the second insert's age, 7.
        UserInfo.insert(user("kim", "secret", 7));

        assertEquals(1, UserInfo.getAllTableToList().size());
        assertEquals(7, UserInfo.findItemByAccountDB("kim").getAge());
        // The check returns 0 for a match, -2 for a known account with the wrong password, and -1
        // for an unknown account.
        assertEquals(0, UserInfo.findItemByAccountAndPasswordDB("kim", "secret"));
        assertEquals(-2, UserInfo.findItemByAccountAndPasswordDB("kim", "wrong"));
        assertEquals(-1, UserInfo.findItemByAccountAndPasswordDB("lee", "secret"));
        assertNull(UserInfo.findItemByAccountDB("lee"));
    }

    @Test
    public void topicsComeBackInGradeOrder() {
        ArrayList<TrainingTopic> topics = new ArrayList<>();
        // The row with id 86 is inserted before the one with id 11, yet 11 comes back first, so
        // the read orders the rows rather than keeping insert order.
        topics.add(new TrainingTopic("{}", 86, 1, "mast2", "NULL", 1, 8, 5, "NULL", 0, 0, "", 48));
        topics.add(new TrainingTopic("{}", 11, 1, "nep01", "NULL", 1, 1, 5, "NULL", 0, 0, "", 1));
        TrainingTopic.insertList(topics);

        List<TrainingTopic> byGrade = TrainingTopic.getAllTableToListByGrade();
        assertEquals(11, byGrade.get(0).getId());
        assertEquals(86, byGrade.get(1).getId());
        // The last constructor value, 48, comes back through getIndex().
        assertEquals(48, byGrade.get(1).getIndex());
    }

    @Test
    public void trainingProgressIsUpdatedAndQueuedForUpload() {
        assertNull(UserTrainingTopic.findItemByUserIdDB(7));
        UserTrainingTopic.insert(new UserTrainingTopic(7, 1, 11, 0, 1000L));

        // Once its only row is marked uploaded, the not-uploaded query returns null, not an empty
        // list.
        UserTrainingTopic.updateIsUploadSuccess(UserTrainingTopic.findItemByUserIdDB(7));
        assertNull(UserTrainingTopic.getNotUploadAllTableToList());

        UserTrainingTopic next = new UserTrainingTopic(7, 1, 12, 2, 0L);
        next.setCanUpGrade(1);
        // The update keeps the stored start time of 1000 even though next carries 0, replaces
        // topic, level and canUpGrade, and puts the row back on the upload queue.
        UserTrainingTopic.updateTrainingTopicByUserId(next);

        UserTrainingTopic stored = UserTrainingTopic.findItemByUserIdDB(7);
        assertEquals(12, stored.getTopic_id());
        assertEquals(2, stored.getTraining_level());
        assertEquals(1, stored.getCanUpGrade());
        assertEquals(1000L, stored.getStart_time());
        assertEquals(1, UserTrainingTopic.getNotUploadAllTableToList().size());
    }

    @Test
    public void rowsReadBackWithTheirValuesAndKeys() {
        Question question = new Question();
        question.setQue_code("q1");
        // The int array answer is written and read back as the same {1, 3}.
        question.setQue_answer(new int[]{1, 3});
        Question.insert(question);
        assertArrayEquals(new int[]{1, 3}, Question.findItemByIdDB("q1").getQue_answer());

        QuestionType type = new QuestionType();
        type.setType_code("choice");
        type.setName("old");
        QuestionType.insert(type);
        type.setName("new");
        // A second insert with the same type code replaces the row: one row, named "new".
        QuestionType.insert(type);
        assertEquals(1, QuestionType.getAllTableToList().size());
        assertEquals("new", QuestionType.findItemByCodeDB("choice").getName());

        LastTrainInfo info = new LastTrainInfo();
        // 5,000,000,000 is beyond int range, so this checks the column keeps the full long.
        info.setLast_training_id(5_000_000_000L);
        info.setStart_time(1L);
        LastTrainInfo.insert(info);
        assertEquals(5_000_000_000L, LastTrainInfo.getAllTableToList().get(0).getLast_training_id());
    }
}
