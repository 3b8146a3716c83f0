/*
 * Robolectric tests of the learn map, story and rocket upgrade pages. All three run against one
 * BackendServer that is started for the whole class with temporary storage. Before each test a
 * fresh account is signed in and TestAccounts.storeTopics(4) runs; a test may then store a further
 * plan row with storeTopic to move the user along. Pages are hosted in the small Host activity, or
 * inside MainActivity for the rocket page. Rows are reached by forcing a tall layout on the page's
 * RecyclerView. Taps are judged by the next activity started, the latest toast or the latest
 * dialog.
 */
package com.allario.pad.activity.main.fragment;

import static com.allario.pad.TestAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.allario.pad.R;
import com.allario.pad.TestAccounts;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.LearnAdapter;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.activity.question.QuestionActivity;
import com.allario.pad.activity.question.QuestionBeforeAnswerRecordActivity;
import com.allario.pad.activity.question.QuestionBeforeGuideActivity;
import com.allario.pad.activity.question.SituationQuestionActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.LearnBean;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.data.EventRecord;
import com.allario.pad.data.UserDatabaseManager;
import com.allario.pad.util.UserPrefs;

import java.nio.file.Files;
import java.nio.file.Path;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The learn map, story theatre and rocket upgrade pages for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * talks to the same server.
     */
    private static BackendServer server;
    /**
     * Static so the count survives the new instance JUnit makes for each test; it gives each test
     * its own account name, pages1, pages2 and so on.
     */
    private static int accounts;
    private String account;

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // The media folder sits inside the same temporary directory, which is also passed as the
        // server's other storage root.
        server = new BackendServer(0, dir.resolve("media"), dir).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in on the stand-in as user 7; grade 1 has four topics (11..14), the others six. */
    @Before
    public void signInWithTopics() {
        // A new name per test keeps earlier tests' uploads out of server.countUploads(account);
        // the pre-increment makes the first name pages1.
        account = "pages" + (++accounts);
        TestAccounts.signIn(server, account);
        TestAccounts.storeTopics(4);
    }

    /**
     * Topic ids read as grade and level in tens and units, so 23 opens the map up to 2.3;
     * timeSecond is the training time the page shows, e.g. 90061 = 86400 + 3600 + 60 + 1 shows as
     * one day, one hour, one minute and one second.
     */
    private static void storeTopic(int topicId, int canUpGrade, long timeSecond) {
        UserTrainingTopic topic = new UserTrainingTopic(7, 1, topicId, 1, 1L);
        topic.setCanUpGrade(canUpGrade);
        topic.setTimeSecond(timeSecond);
        UserTrainingTopic.insert(topic);
    }

    /** A plain screen of the app's own kind, which shows the pages' toasts, to host one page. */
    public static class Host extends BaseAppPresenterActivity {
        @Override
        protected int getLayoutId() {
            // Any layout will do: the page is added to android.R.id.content, not into this layout.
            return R.layout.fragment_tab;
        }
    }

    /**
     * Runs the activity through setup, then adds the fragment with commitNow so its views exist on
     * return, and idles the main looper so work the page posted while loading has run.
     */
    private static <F extends Fragment> F host(F fragment) {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Lays the list out tall enough to hold every row and returns the row at position. */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list holds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted(Fragment fragment) {
        // Each call takes one intent off the activity's queue of started activities; null means
        // the last tap started nothing.
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    /** Open levels as "grade.level" in map order. */
    private static String openLevels(MainLearnFragment page) {
        StringBuilder open = new StringBuilder();
        for (LearnBean bean : page.learnItems) {
            // Header rows are skipped; getCurrentLevel is zero-based, hence the plus one, so the
            // first level of grade 1 reads 1.1.
            if (!bean.isSpiltUnit() && bean.isCanClick()) {
                open.append(bean.getCurrentUnit()).append('.').append(bean.getCurrentLevel() + 1).append(' ');
            }
        }
        return open.toString().trim();
    }

    @Test
    public void newUserStartsAtTheFirstLevelOfGradeOneWithThePlanUploaded() {
        MainLearnFragment page = host(new MainLearnFragment());

        assertEquals("1.1", openLevels(page));
        // With no stored progress the page writes a plan for user 7 at topic 11 in course 1.
        UserTrainingTopic plan = UserTrainingTopic.findItemByUserIdDB(7);
        assertEquals(11, plan.getTopic_id());
        assertEquals(1, plan.getCourse_id());
        // Polls until the server has seen exactly one upload for this account and no plan row is
        // still waiting to be uploaded.
        await(() -> server.countUploads(account) == 1 && UserTrainingTopic.getNotUploadAllTableToList() == null);

        // Headers are placed by the data: grade 2's header follows grade 1's four levels.
        assertEquals(LearnAdapter.TYPE_SPLIT, page.adapter.getItemViewType(5));
        assertEquals(LearnAdapter.TYPE_LEARN, page.adapter.getItemViewType(7));
        // 54 rows: eight headers, grade 1's four levels and seven further grades of six levels
        // each.
        assertEquals(8 + 4 + 7 * 6, page.learnItems.size());
        // One child per level of the current grade: four for grade 1, six once the user is in
        // grade 2.
        assertEquals(4, page.mTrainContentLl.getChildCount());
        assertEquals(page.getString(R.string.public_arriving, page.getString(R.string.public_neptune)),
                page.mTrainTipTv.getText().toString());
        // A user who has not trained yet sees zero seconds.
        assertEquals(page.getString(R.string.train_today_time, "0秒"), page.mTrainTimeTv.getText().toString());
    }

    @Test
    public void userFurtherOnSeesTheLevelsUpToTheirsOpenAndTheirTrainingTime() {
        // Progress at 2.3 opens every level of grade 1 and the first three of grade 2.
        storeTopic(23, 0, 90061);
        MainLearnFragment page = host(new MainLearnFragment());

        assertEquals("1.1 1.2 1.3 1.4 2.1 2.2 2.3", openLevels(page));
        assertEquals(page.getString(R.string.train_today_time, "1天1小时1分1秒"), page.mTrainTimeTv.getText().toString());
        assertEquals(page.getString(R.string.public_arriving, page.getString(R.string.public_uranus)),
                page.mTrainTipTv.getText().toString());
        assertEquals(6, page.mTrainContentLl.getChildCount());
    }

    @Test
    public void goalBarShowsTodaysCorrectAnswersAgainstTheLearnMode() {
        // Learn mode 2 sets the goal the bar is read against, 60 answers.
        UserPrefs.setLearnModeQuestion(account, 2);
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), account);
        long now = System.currentTimeMillis();
        // Two right answers (13003) and one wrong (13004) today, plus one right answer two days
        // ago; only today's right answers count, so the bar reads 2/60.
        db.saveModel(new EventRecord(account, 1L, 13003, now, "right"));
        db.saveModel(new EventRecord(account, 2L, 13003, now, "right"));
        db.saveModel(new EventRecord(account, 3L, 13004, now, "wrong"));
        db.saveModel(new EventRecord(account, 4L, 13003, now - 2 * 24 * 3600 * 1000L, "right, two days ago"));
        MainLearnFragment page = host(new MainLearnFragment());

        assertEquals("2/60", page.mTrainGlobalProgressTv.getText().toString());
        // 2 of 60 is 3.3 percent, shown as 3.
        assertEquals(3, page.mTrainGlobalProgress.getProgress());

        for (int i = 0; i < 60; i++) {
            db.saveModel(new EventRecord(account, 10L + i, 13003, now, "right"));
        }
        // The asserts straight after the post rely on the page having recounted before post
        // returns.
        EventBus.getDefault().post("UPDATE_LEARN_FRAGMENT_GLOBAL_PROGRESSBAR");
        assertEquals("62/60", page.mTrainGlobalProgressTv.getText().toString());
        // 62 of 60 passes the goal: the text shows the real count while the bar stops at 100.
        assertEquals(100, page.mTrainGlobalProgress.getProgress());
    }

    @Test
    public void tappingALevelStartsTheScreenItsUnitNeeds() {
        // At 2.3, position 7 is level 2.2 (topic 22), 8 is 2.3 and 9 is 2.4, which is still
        // closed.
        storeTopic(23, 0, 0);
        MainLearnFragment page = host(new MainLearnFragment());
        // Positions: 0 header, 1-4 grade 1, 5 header, 6-11 grade 2.
        row(page.mRv, 7).findViewById(R.id.iv_item_learn).performClick();
        // Until the guide has been seen, an open level starts the guide with the level's topic id.
        Intent guide = nextStarted(page);
        assertEquals(QuestionBeforeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(22, guide.getIntExtra("topicId", 0));

        // With the guide seen, the same tap starts the answer record screen instead.
        UserPrefs.setQuestionBeforeGuide(account, true);
        row(page.mRv, 7).findViewById(R.id.iv_item_learn).performClick();
        assertEquals(QuestionBeforeAnswerRecordActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        // Once custom answers are stored, an open level starts the quiz itself.
        UserPrefs.setCustomUserAnswered(account, 2);
        row(page.mRv, 8).findViewById(R.id.iv_item_learn).performClick();
        Intent quiz = nextStarted(page);
        assertEquals(QuestionActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(23, quiz.getIntExtra("topicId", 0));

        row(page.mRv, 9).findViewById(R.id.iv_item_learn).performClick();
        // Level 2.4 is past the user's progress, so the tap starts nothing.
        assertNull(nextStarted(page));

        ConnectivityManager cm = (ConnectivityManager) page.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap shows a dialog with a yes button instead of starting the
        // quiz.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(page.mRv, 8).findViewById(R.id.iv_item_learn).performClick();
        assertNull(nextStarted(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
    }

    @Test
    public void storiesOpenFromTheUnlockLevelWithTheirId() {
        storeTopic(23, 0, 0);
        MainStroyFragment locked = host(new MainStroyFragment());
        // At 2.3 the story in row 2 is still locked; the looper is idled so the toast asking the
        // user to learn first gets posted.
        row(locked.mRv, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(locked));
        assertEquals(locked.getString(R.string.main_tab_little_story_before_to_learn), ShadowToast.getTextOfLatestToast());

        // A plan at 3.1 unlocks stories up to row 6, whose story opens with id 4; row 7 stays
        // locked.
        storeTopic(31, 0, 0);
        MainStroyFragment page = host(new MainStroyFragment());
        row(page.mRv, 6).performClick();
        Intent story = nextStarted(page);
        assertEquals(SituationQuestionActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(4, story.getIntExtra("topicId", -1));

        row(page.mRv, 7).performClick();
        assertNull(nextStarted(page));
    }

    /** The rocket page as MainActivity shows it on its tab; the current grade's row is 1 (grade 2). */
    private static MainJourneyUpFragment rocketPage() {
        // Builds the full MainActivity, switches it to the rocket tab with the shop event and
        // looks for the page among its fragments; the AssertionError is thrown when no such
        // fragment was added.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post("CHANGE_TO_MY_SHOP_FRAGMENT");
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainJourneyUpFragment) {
                return (MainJourneyUpFragment) fragment;
            }
        }
        throw new AssertionError("no rocket page");
    }

    @Test
    public void upgradeButtonIsEnabledOnlyWhenTheUserMayUpgradeAndOpensTheLevelUpGuide() {
        // With canUpGrade 0 the current grade's button is disabled.
        storeTopic(23, 0, 0);
        MainJourneyUpFragment page = rocketPage();
        assertFalse(row(page.mRv, 1).findViewById(R.id.bt_journey_up).isEnabled());

        UserTrainingTopic plan = UserTrainingTopic.findItemByUserIdDB(7);
        // The stored plan is changed to allow an upgrade, and the shop update event makes the page
        // read it again; the row is looked up again after the post.
        plan.setCanUpGrade(1);
        UserTrainingTopic.updateTrainingTopicCanGrade(plan);
        EventBus.getDefault().post("UPDATE_SHOP_FRAGMENT");
        Button up = row(page.mRv, 1).findViewById(R.id.bt_journey_up);
        assertTrue(up.isEnabled());
        assertEquals(page.getString(R.string.public_update), up.getText().toString());
        // Only the current grade's row is enabled; the rows before and after it stay disabled.
        assertFalse(row(page.mRv, 0).findViewById(R.id.bt_journey_up).isEnabled());
        assertFalse(row(page.mRv, 2).findViewById(R.id.bt_journey_up).isEnabled());

        up.performClick();
        Intent guide = nextStarted(page);
        assertEquals(QuestionBeforeGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The upgrade opens the guide for topic 1 with isUp true.
        assertEquals(1, guide.getIntExtra("topicId", -1));
        assertTrue(guide.getBooleanExtra("isUp", false));
    }
}
