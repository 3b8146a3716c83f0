/*
 * Robolectric tests of QuestionBeforeGuideActivity, opened with topicId and isUp extras. open lets
 * ten seconds of virtual time pass so the typed tip completes. pressButton then clicks the visible
 * button, checks that the screen finishes and returns the activity it started. The tests cover
 * where the guide leads for a new and for an answered group, the back key, and the level-up path,
 * which rewrites the stored progress row of user 7.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.allario.pad.XpcApplication;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The guide before a level and the level-up guide of the rocket page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBeforeGuideActivityTest {

    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUsername("kim");
        // User id 7 is the key findItemByUserIdDB reads back in the level-up test.
        user.setUser_id(7);
        XpcApplication.getInstance().setUserInfo(user);
    }

    private static QuestionBeforeGuideActivity open(int topicId, boolean isUp) {
        Intent intent = new Intent(XpcApplication.getInstance(), QuestionBeforeGuideActivity.class)
                .putExtra("topicId", topicId).putExtra("isUp", isUp);
        ActivityController<QuestionBeforeGuideActivity> controller =
                Robolectric.buildActivity(QuestionBeforeGuideActivity.class, intent).setup();
        // the tip is typed one character every 50 ms; the button shows once it is complete
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return controller.get();
    }

    private static Intent pressButton(QuestionBeforeGuideActivity guide) {
        assertEquals(View.VISIBLE, guide.bt.getVisibility());
        guide.bt.performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's debounce take clicks again
        assertTrue(guide.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a second call shows whether
        // another start happened.
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void leadsToQuestionnaireForNewGroupAndToQuizForAnsweredOne() {
        Intent next = pressButton(open(23, false));
        assertEquals(QuestionBeforeAnswerRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(23, next.getIntExtra("topicId", 0));
        // The guide marks itself as seen for kim on the first pass.
        assertTrue(UserPrefs.isQuestionBeforeGuide("kim"));

        // Marking group 2 answered turns the same topic 23 from the questionnaire to the quiz.
        UserPrefs.setCustomUserAnswered("kim", 2);
        next = pressButton(open(23, false));
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(23, next.getIntExtra("topicId", 0));
    }

    @Test
    public void backLeavesOnceForOnePress() {
        QuestionBeforeGuideActivity guide = open(41, false);
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and an up event make one full press; the null check below proves that the press
        // started a single screen carrying topic 41.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(guide.isFinishing());
        assertEquals(41, shadowOf(guide).getNextStartedActivity().getIntExtra("topicId", 0));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    private static void topic(long id, int grade, int index) {
        TrainingTopic topic = new TrainingTopic();
        topic.setId(id);
        topic.setGrade(grade);
        topic.setIndex(index);
        TrainingTopic.insert(topic);
    }

    @Test
    public void levelUpMovesUserToNextGradesFirstTopic() {
        topic(15, 1, 4);
        topic(16, 1, 5);
        // Grade 2 holds 21 and 22, and 21 has the lower index, 6 against 7, so it is the first
        // topic of that grade by index.
        topic(21, 2, 6);
        topic(22, 2, 7);
        UserTrainingTopic progress = new UserTrainingTopic(7, 1, 16, 1, 1000L);
        progress.setCanUpGrade(1);
        UserTrainingTopic.insert(progress);

        // The topic extra is 0; the expected 21 comes from the stored row at 16 with the upgrade
        // flag set, not from the extra.
        pressButton(open(0, true));

        UserTrainingTopic moved = UserTrainingTopic.findItemByUserIdDB(7);
        assertEquals(21, moved.getTopic_id());
        assertEquals(2, moved.getTraining_level());
        // The flag goes back to 0 together with the new topic and level.
        assertEquals(0, moved.getCanUpGrade());
    }
}
