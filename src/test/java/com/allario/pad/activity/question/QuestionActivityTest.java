/*
 * Robolectric tests of a level's quiz screen on a 1280 by 800 dp display, against a BackendServer
 * serving media from stubs/media. Before each test the server's media list is fetched and parsed
 * into NetworkResTable rows, and user 7 is signed in with a plan at topic 11. Each test caches a
 * level's questions with cacheLevel, opens the screen for a topic and drives it with static
 * helpers that pick, check, skip and go on. Every helper ends with a short idle of the main
 * looper. Outcomes are read from event record counts, the progress bar, texts on screen and the
 * extras of the result screen's intent.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.CourseApi;
import app.download.net.UrlHelper;
import app.util2.FileUtils;
import app.util2.JsonUtils;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allario.pad.R;
import com.allario.pad.TestAccounts;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.data.EventRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A level's quiz session with the question bank, the media index and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class QuestionActivityTest {
    /**
     * Used for both the signed-in user and the plan row.
     */
    static final long USER_ID = 7;
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // Media are read from stubs/media under the working directory; the temporary directory is
        // the other storage root.
        server = new BackendServer(0, Paths.get("stubs/media"), dir).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signInAndIndexMedia() throws Exception {
        // External storage reports mounted; the animation test later finds downloaded frames under
        // FileUtils.getBaseDir().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Resource URLs resolve to this server, which is why picture and frame URLs start with its
        // host.
        UrlHelper.setDefaultHost(server.getHost());
        UserInfo user = new UserInfo();
        user.setUsername("kim");
        user.setUser_id(USER_ID);
        XpcApplication.getInstance().setUserInfo(user);
        UserTrainingTopic.insert(new UserTrainingTopic(USER_ID, 0, 11, 1, 0));
        // The media index as the splash builds it from the server's file list.
        String list = new OkHttpClient().newCall(new Request.Builder().url(server.getHost() + "media/list").build()).execute().body().string();
        // File names are split on underscores. Names containing mpic take the text after the first
        // occurrence of the fourth part, and its underscore, as the second argument. 3d puzzle
        // names pass the fourth and third parts in swapped order and keep the fifth. Other names
        // need more than five parts, and any name matching none of the cases is left out of the
        // index.
        ArrayList<NetworkResTable> rows = new ArrayList<>();
        for (String s : JsonUtils.parseArray(list, String.class)) {
            String[] p = s.split("_");
            if (s.contains("mpic")) {
                rows.add(new NetworkResTable(s, s.substring(s.indexOf(p[3]) + p[3].length() + 1), p[0], p[1], p[2], p[3], ""));
            } else if (s.contains("3d") && s.contains("puzz")) {
                rows.add(new NetworkResTable(s, s.substring(s.indexOf(p[4]) + p[4].length() + 1), p[0], p[1], p[3], p[2], p[4]));
            } else if (p.length > 5) {
                rows.add(new NetworkResTable(s, s.substring(s.indexOf(p[4]) + p[4].length() + 1), p[0], p[1], p[2], p[3], p[4]));
            }
        }
        NetworkResTable.insertList(rows);
    }

    /** Caches a level's questions as the splash does, keeping only those of the given type when one is named. */
    static void cacheLevel(int topicId, String type, int keep) {
        CourseApi api = new CourseApi("xxjiaguoele");
        api.getQuestionArrayJson("asd", topicId / 10 - 1, topicId % 10 - 1);
        // The level's indexes are the tens minus one and the units minus one: topic 11 gives 0 and
        // 0, topic 51 gives 4 and 0.
        String json = api.getQuestionsJson("asd", topicId / 10 - 1, topicId % 10 - 1);
        // With a type named, only the first keep questions of that type stay; they are stored back
        // as a JSON string under questions, with que_num set to their count, so keep 1 makes a
        // one-question level.
        if (type != null) {
            JSONObject all = JSON.parseObject(json);
            ArrayList<JSONObject> questions = new ArrayList<>();
            for (Object q : JSON.parseArray(all.getString("questions"))) {
                if (type.equals(((JSONObject) q).getString("que_type")) && questions.size() < keep) {
                    questions.add((JSONObject) q);
                }
            }
            all.put("questions", JSON.toJSONString(questions));
            all.put("que_num", questions.size());
            json = all.toJSONString();
        }
        // The screen reads the level from this table; topic 13 is never cached, which the
        // missing-level test relies on.
        QuestionJsonList.insert(new QuestionJsonList(topicId, 0, json));
    }

    static QuestionActivity open(int topicId) {
        Intent intent = new Intent(XpcApplication.getInstance(), QuestionActivity.class).putExtra("topicId", topicId);
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // Each step lets the main looper run what the screen posted (sounds, delayed views).
    static void idle() {
        // Advances the looper clock by 50 ms and runs what falls due; anything posted with a
        // longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static RealSelectQuestion current(QuestionActivity activity) throws Exception {
        QuestionPresenter presenter = field(activity, "questionPresenter");
        // questions is read directly from the presenter and currentIndex through reflection; the
        // item at that index is the question on screen.
        return presenter.questions.get((Integer) field(presenter, "currentIndex"));
    }

    static void pick(QuestionActivity activity, int position) {
        RecyclerView options = activity.findViewById(R.id.rv_question);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void answer(QuestionActivity activity, boolean right) throws Exception {
        RealSelectQuestion q = current(activity);
        // A right answer picks the first answer index; a wrong one picks the next option, wrapping
        // past the last, e.g. answer 3 of 4 options picks 0.
        pick(activity, right ? q.getQue_answer()[0] : (q.getQue_answer()[0] + 1) % q.getQue_res().size());
        activity.findViewById(R.id.bt_question_answer_check).performClick();
        idle();
    }

    static void next(QuestionActivity activity) {
        activity.findViewById(R.id.bt_question_answer_result_next).performClick();
        idle();
    }

    /** Waits until each of the count option cards shows its picture, which Glide loads from the server. */
    static void awaitOptionPictures(RecyclerView options, int count) {
        // Only attached children are checked, so all count options must be laid out at once.
        assertEquals(count, options.getChildCount());
        for (int i = 0; i < count; i++) {
            ImageView picture = options.getChildAt(i).findViewById(R.id.iv_question_picture);
            TestAccounts.await(() -> picture.getDrawable() != null);
        }
    }

    static String text(QuestionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int count(int type) {
        // The range from 0 to Long.MAX_VALUE counts events of the type at any time.
        return EventRecord.countInRange(type, 0, Long.MAX_VALUE);
    }

    @Test
    public void sessionChecksCountsRequeuesAWrongAnswerOnceAndOpensTheResult() throws Exception {
        cacheLevel(11, null, 0);
        QuestionActivity activity = open(11);
        ProgressBar progress = activity.findViewById(R.id.pb_question_progress);
        assertEquals(current(activity).getQue_title(), text(activity, R.id.tv_question_text_select_pic));
        // Pictures resolve through the media index to the server's media route.
        for (QuestionRes res : current(activity).getQue_res()) {
            // Word options carry their word; pictures resolve to the server's media route.
            assertTrue(!res.getRes_url().endsWith(".png") || res.getRes_url().startsWith(server.getHost() + "media/"));
        }
        // Opening the session records one 13000 event.
        assertEquals(1, app.database.sqlite.EventRecord.countByTypeInRange(13000, 0, Long.MAX_VALUE));
        assertEquals(0, progress.getProgress());

        answer(activity, true);
        // A right answer records one 13003 event and shows the right message.
        assertEquals(1, count(13003));
        assertEquals("回答正确！", text(activity, R.id.tv_question_answer_result));
        next(activity);
        // Progress moves only on next: one of five questions answered is 20.
        assertEquals(20, progress.getProgress());

        RealSelectQuestion missed = current(activity);
        answer(activity, false);
        assertEquals(1, count(13004));
        // The wrong message gives the right option as its index plus one with a leading 0, e.g.
        // index 2 shows 03.
        assertEquals("正确答案应该是：0" + (missed.getQue_answer()[0] + 1), text(activity, R.id.tv_question_answer_result));
        next(activity);
        assertNotSame(missed, current(activity));
        // The missed question is put back in the queue, so progress stays at 20.
        assertEquals(20, progress.getProgress());

        // The missed question comes back three places later; missed again, it counts as wrong
        // and the session ends.
        for (int i = 0; i < 3; i++) {
            answer(activity, true);
            next(activity);
        }
        // After three more right answers the missed question is back and progress is 80, four of
        // five.
        assertSame(missed, current(activity));
        assertEquals(80, progress.getProgress());
        answer(activity, false);
        next(activity);

        // Four right answers and two wrong ones: the missed question is counted wrong both times.
        assertEquals(4, count(13003));
        assertEquals(2, count(13004));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionAnswerQuestionActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets 4 right of 5 questions and the topic.
        assertEquals(4, result.getIntExtra("rightNum", -1));
        assertEquals(5, result.getIntExtra("allNum", -1));
        assertEquals(11, result.getIntExtra("topicId", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipShowsTheAnswerAndLeavingThroughTheDialogRecordsTheExit() throws Exception {
        cacheLevel(11, null, 0);
        QuestionActivity activity = open(11);
        RealSelectQuestion skipped = current(activity);
        activity.findViewById(R.id.bt_question_answer_check_skip).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_activity_question_answer_result).getVisibility());
        assertEquals("正确答案应该是：0" + (skipped.getQue_answer()[0] + 1), text(activity, R.id.tv_question_answer_result));
        // A skip records one 13006 event and no right or wrong answer.
        assertEquals(1, app.database.sqlite.EventRecord.countByTypeInRange(13006, 0, Long.MAX_VALUE));
        assertEquals(0, count(13003) + count(13004));
        next(activity);
        assertNotSame(skipped, current(activity));

        // Back opens a confirmation dialog instead of finishing.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        // Confirming with yes records one 13005 event and finishes the screen.
        assertEquals(1, app.database.sqlite.EventRecord.countByTypeInRange(13005, 0, Long.MAX_VALUE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSkippedQuestionIsReplacedSoFiveAreStillAnswered() throws Exception {
        // five a session, two spare
        cacheLevel(11, "pic_single_choice", 7);
        QuestionActivity activity = open(11);
        activity.findViewById(R.id.bt_question_answer_check_skip).performClick();
        idle();
        next(activity);
        // The skipped question is replaced from the spare ones, so five right answers still end
        // the session with allNum 5.
        for (int i = 0; i < 5; i++) {
            answer(activity, true);
            next(activity);
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, result.getIntExtra("rightNum", -1));
        assertEquals(5, result.getIntExtra("allNum", -1));
    }

    @Test
    public void oneQuestionLevelShowsEachOptionsPictureAndAMissingLevelIsReported() throws Exception {
        // A level with a single picture question.
        cacheLevel(11, "pic_single_choice", 1);
        QuestionActivity activity = open(11);
        assertFalse(activity.isFinishing());
        assertEquals(current(activity).getQue_title(), text(activity, R.id.tv_question_text_select_pic));
        awaitOptionPictures(activity.findViewById(R.id.rv_question), current(activity).getQue_res().size());

        QuestionActivity missing = open(13);
        // Topic 13 has nothing cached, so the screen shows a toast and finishes.
        assertTrue(missing.isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void animationQuestionDownloadsItsFramesFromTheServerAndPlaysThem() throws Exception {
        // Six animation questions of level 51.
        cacheLevel(51, "mpic_choice", 6);
        QuestionActivity activity = open(51);
        // The second title resource holds the frame URLs joined by semicolons.
        String[] frames = current(activity).getQue_title_res().get(1).getRes_url().split(";");
        assertTrue(frames.length > 1);
        assertTrue(frames[0].startsWith(server.getHost() + "media/"));

        ImageView picture = activity.findViewById(R.id.iv_question_pic_select_pic);
        // Polls up to 200 times, each with a real 50 ms sleep and 50 ms of looper time, about ten
        // seconds in all, while the frames are fetched.
        for (int i = 0; i < 200 && !(picture.getDrawable() instanceof AnimationDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        AnimationDrawable animation = (AnimationDrawable) picture.getDrawable();
        // Every frame, then the first again to stop on it.
        assertEquals(frames.length + 1, animation.getNumberOfFrames());
        // The animation is started, not only set.
        assertTrue(animation.isRunning());
        for (String frame : frames) {
            // Each frame is saved under download/pic with the file name from its URL.
            assertTrue(new File(FileUtils.getBaseDir(), "download/pic/" + frame.substring(frame.lastIndexOf('/') + 1)).isFile());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_question_pic_select_pic_replay).getVisibility());

        // An option picked, dropped and picked again is chosen.
        int right = current(activity).getQue_answer()[0];
        pick(activity, right);
        pick(activity, right);
        // The second tap on the same option unselects it and disables the check button; the third
        // selects it again.
        assertFalse(activity.findViewById(R.id.bt_question_answer_check).isEnabled());
        pick(activity, right);
        assertTrue(activity.findViewById(R.id.bt_question_answer_check).isEnabled());
    }
}
