/*
 * Robolectric tests of QuestionAnswerQuestionActivity, the screen shown after a level. Each test
 * signs in user 7, seeds seven topics and a progress row, then starts the screen with topicId,
 * rightNum and allNum extras. It checks the message in tv_answer_result, the stored progress row
 * and the String events caught on the default EventBus. The test object registers itself before
 * each test and unregisters after, so posted only gathers events sent while that test runs.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserTrainingTopic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result screen after a level: its message, and the user's move on to the next level or grade. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerQuestionActivityTest {
    /**
     * Filled by onEvent; the tests only ask whether a string is present, so order and repeats are
     * not checked.
     */
    private final ArrayList<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @Before
    public void signInWithLevels() {
        UserInfo user = new UserInfo();
        user.setUsername("kim");
        user.setUser_id(7);
        XpcApplication.getInstance().setUserInfo(user);
        ArrayList<TrainingTopic> topics = new ArrayList<>();
        int index = 0;
        for (int id : new int[]{11, 12, 13, 14, 15, 16, 21}) {
            // id / 10 gives 1 for ids 11 to 16 and 2 for 21, and index counts 0 to 6 in id order,
            // so 16 closes the first group and 21 opens the next.
            topics.add(new TrainingTopic("", id, 1, "t" + id, "", 1, id / 10, 5, "", 0, 0, "", index++));
        }
        TrainingTopic.insertList(topics);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    static QuestionAnswerQuestionActivity result(int topicId, int rightNum, int allNum) {
        Intent intent = new Intent(XpcApplication.getInstance(), QuestionAnswerQuestionActivity.class)
                .putExtra("topicId", topicId).putExtra("rightNum", rightNum).putExtra("allNum", allNum);
        // setup() runs the create, start and resume steps, so the result is already shown and
        // stored when the helper returns.
        return Robolectric.buildActivity(QuestionAnswerQuestionActivity.class, intent).setup().get();
    }

    static String message(QuestionAnswerQuestionActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_answer_result)).getText().toString();
    }

    @Test
    public void allRightUnlocksTheNextLevelAndOtherwiseCountsTheMisses() {
        UserTrainingTopic.insert(new UserTrainingTopic(7, 0, 11, 1, 0));

        // Three of five right leaves 5 − 3 = 2 missed, and the stored topic stays at 11.
        assertEquals("答错了2题，再接再厉！", message(result(11, 3, 5)));
        assertEquals(11, UserTrainingTopic.findItemByUserIdDB(7).getTopic_id());

        QuestionAnswerQuestionActivity allRight = result(11, 5, 5);
        assertEquals("太棒了，全部答对！下一关已经打开。", message(allRight));
        // The same user's row moves from 11 to 12, the next id in the seeded order.
        assertEquals(12, UserTrainingTopic.findItemByUserIdDB(7).getTopic_id());
        assertTrue(posted.contains("UPDATE_SHOP_FRAGMENT"));
        allRight.findViewById(R.id.bt_answer_result).performClick();
        assertTrue(allRight.isFinishing());
    }

    @Test
    public void allRightAtAGradesEndAllowsTheUpgrade() {
        UserTrainingTopic.insert(new UserTrainingTopic(7, 0, 16, 1, 0));

        QuestionAnswerQuestionActivity activity = result(16, 5, 5);
        assertEquals("太棒了，全部答对！准备好飞往天王星了吗？", message(activity));
        UserTrainingTopic user = UserTrainingTopic.findItemByUserIdDB(7);
        assertEquals(1, user.getCanUpGrade());
        // At the group's last topic the row keeps topic 16 and gets the upgrade flag set to 1,
        // instead of moving on to 21.
        assertEquals(16, user.getTopic_id());
        activity.findViewById(R.id.bt_answer_result).performClick();
        assertTrue(posted.contains("CHANGE_TO_MY_SHOP_FRAGMENT"));
        assertTrue(activity.isFinishing());
    }
}
