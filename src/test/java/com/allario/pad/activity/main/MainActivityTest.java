/*
 * Drives MainActivity as a signed-in user against one BackendServer shared by the class, started
 * in @BeforeClass and stopped in @AfterClass. Before each test a new account mainN is registered
 * and signed in, and 48 topics are stored, six per grade, so no two tests share a server account.
 * Menu entries are reached through tapMenu, dialogs are confirmed through confirm, and background
 * uploads are waited on with await. The tests check tabs and pages, header counts, uploads,
 * logout, account deletion and the back dialog.
 */
package com.allario.pad.activity.main;

import static com.allario.pad.TestAccounts.PASSWORD;
import static com.allario.pad.TestAccounts.await;
import static com.allario.pad.TestAccounts.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.database.sqlite.EventRecord;
import app.download.net.TokenStore;

import backend.BackendServer;

import com.allario.pad.R;
import com.allario.pad.TestAccounts;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.SplashActivity;
import com.allario.pad.activity.main.fragment.MainInterstellarJourneyFragment;
import com.allario.pad.activity.main.fragment.MainJourneyUpFragment;
import com.allario.pad.activity.main.fragment.MainLearnFragment;
import com.allario.pad.activity.main.fragment.MainPersonalInfoFragment;
import com.allario.pad.activity.main.fragment.MainStroyFragment;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.data.UserDatabaseManager;
import com.allario.pad.util.UserPrefs;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen as a signed-in user sees it, with the backend stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static so that one server serves every test in the class; each test works on its own
     * account.
     */
    private static BackendServer server;
    /**
     * Only ever increments, so account names never repeat within a run.
     */
    private static int accounts;
    private String account;

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // Port 0 picks a free port; media and data live under one temp directory.
        server = new BackendServer(0, dir.resolve("media"), dir).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Registers a fresh account on the stand-in, signs in and has the splash's topics stored. */
    @Before
    public void signIn() {
        // For example, the third test to run signs in as main3.
        account = "main" + (++accounts);
        TestAccounts.signIn(server, account);
        TestAccounts.storeTopics(6);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the avatar menu and taps the entry at index. */
    private static void tapMenu(MainActivity activity, int index) {
        // Clicking the avatar opens the menu popup, and idling lets it show.
        activity.findViewById(R.id.iv_main_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.mainMenuPopup.findViewById(R.id.rv_bubble_list);
        // The list is measured and laid out by hand so that view holders exist. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Taps yes on the latest dialog, then runs the work that tap posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnLearnTabAndEachTabShowsItsPage() {
        MainActivity activity = start();
        // The screen starts on page 0 with the learn tab selected and the robot image shown.
        assertEquals(0, activity.mMainViewPager.getCurrentItem());
        assertEquals(R.id.main_navigation_learn, activity.mMainBottomNavigationView.getSelectedItemId());
        assertEquals(View.VISIBLE, activity.mRobotIv.getVisibility());

        int[] tabs = {R.id.main_navigation_learn, R.id.main_navigation_story,
                R.id.main_navigation_journey_up, R.id.main_navigation_journey};
        Class<?>[] pages = {MainLearnFragment.class, MainStroyFragment.class,
                MainJourneyUpFragment.class, MainInterstellarJourneyFragment.class};
        // Each bottom tab must move the pager to the same index and resume and show the matching
        // fragment.
        for (int i = 0; i < tabs.length; i++) {
            activity.mMainBottomNavigationView.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.mMainViewPager.getCurrentItem());
            Fragment page = activity.fragments.get(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed());
            assertTrue(page.getView().isShown());
        }
        // After the loop ends on the journey tab, the robot image is hidden.
        assertEquals(View.GONE, activity.mRobotIv.getVisibility());

        // Menu entry 0 opens page 4, the personal info page, which has no bottom tab.
        tapMenu(activity, 0);
        assertEquals(4, activity.mMainViewPager.getCurrentItem());
        assertEquals(MainPersonalInfoFragment.class, activity.fragments.get(4).getClass());
        assertTrue(activity.fragments.get(4).getView().isShown());
    }

    @Test
    public void opensBeforeAnyTopicIsStored() {
        // Empties the topic table so the screen starts with no stored topics.
        for (TrainingTopic topic : TrainingTopic.getAllTableToList()) {
            TrainingTopic.deleteTable(topic);
        }
        MainActivity activity = start();
        assertTrue(activity.fragments.get(0).isResumed());
    }

    @Test
    public void headerCountsCorrectAnswersAndShowsTheLevel() {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), account);
        // Two right answers and one wrong answer are stored, and the header shows 2, so only right
        // answers count.
        db.saveModel(new com.allario.pad.data.EventRecord(account, 1L, 13003, 1000L, "right"));
        db.saveModel(new com.allario.pad.data.EventRecord(account, 2L, 13003, 2000L, "right"));
        db.saveModel(new com.allario.pad.data.EventRecord(account, 3L, 13004, 3000L, "wrong"));
        UserTrainingTopic topic = new UserTrainingTopic();
        topic.setUser_id(7);
        topic.setTopic_id(23);
        topic.setStart_time(1L);
        UserTrainingTopic.insert(topic);

        MainActivity activity = start();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_main_lingot)).getText().toString());
        // With topic 23 started for user 7, the level field shows 8.
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_main_streak)).getText().toString());
    }

    @Test
    public void menuUploadsUnsentRowsAndMarksThemSent() {
        // One unsent topic row and one unsent answer row make up the 2 in the expected upload
        // count.
        UserTrainingTopic topic = new UserTrainingTopic();
        topic.setUser_id(7);
        topic.setTopic_id(11);
        topic.setStart_time(1L);
        UserTrainingTopic.insert(topic);
        AnswerQuestionBeforeRecord.insert(new AnswerQuestionBeforeRecord(account, 11, 1, 500L, "[1,2]"));
        MainActivity activity = start();
        // Counted after start so that event rows added while the screen starts are included in the
        // expected total.
        int events = EventRecord.queryNotUploaded().size();

        // Menu entry 2 uploads the unsent rows.
        tapMenu(activity, 2);
        // Waits until the server holds every row and the latest dialog has closed.
        await(() -> server.countUploads(account) == 2 + events && !ShadowDialog.getLatestDialog().isShowing());

        // Uploaded rows are marked sent, so both unsent queries return null.
        assertNull(UserTrainingTopic.getNotUploadAllTableToList());
        assertNull(AnswerQuestionBeforeRecord.getNotUploadAllTableToList());
        assertEquals(activity.getString(R.string.upload_successfull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadIsNotReportedAsSuccess() {
        AnswerQuestionBeforeRecord.insert(new AnswerQuestionBeforeRecord(account, 11, 1, 500L, "[1,2]"));
        MainActivity activity = start();
        // The learn map uploads the new user's plan while the token is still valid.
        await(() -> server.countUploads(account) == 1);
        // A replaced token makes the server refuse the menu upload. The count stays 1, the answer
        // row stays unsent and no success toast appears.
        TokenStore.setToken("expired");

        tapMenu(activity, 2);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, server.countUploads(account));
        assertEquals(1, AnswerQuestionBeforeRecord.getNotUploadAllTableToList().size());
        assertNotEquals(activity.getString(R.string.upload_successfull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToSplashWithTheLoginCleared() {
        MainActivity activity = start();
        // Menu entry 5 logs out once confirmed. The splash is started, the saved login and app
        // user are cleared, and the screen finishes.
        tapMenu(activity, 5);
        confirm();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserPrefs.getLoginInfo());
        assertNull(XpcApplication.getInstance().getUserInfo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAccountRemovesItOnTheServer() {
        MainActivity activity = start();
        // Menu entry 6 deletes the account once confirmed. The screen finishes only after the
        // server's reply, which arrives asynchronously, so the test waits for it.
        tapMenu(activity, 6);
        confirm();
        await(activity::isFinishing);

        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserPrefs.getLoginInfo());
        // A later login with the same password fails, showing that the server removed the account.
        assertNotEquals(0, call(api -> api.login(account, PASSWORD)).code);
    }

    @Test
    public void backOpensTheExitDialog() {
        MainActivity activity = start();
        // Back sent through onKeyDown opens the exit dialog, and the screen does not finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_exit) != null);
        assertTrue(!activity.isFinishing());
    }
}
