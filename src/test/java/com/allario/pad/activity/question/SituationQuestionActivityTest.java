/*
 * Robolectric tests of SituationQuestionActivity, the story quiz, and of
 * SituationQuestionPresenter on its own. Each test starts a BackendServer that serves files from
 * stubs/media, fills NetworkResTable from the server's media list and signs in. Helpers tap views
 * and then move the clock, reach the next question by pressing the check button through the
 * dialogue, pick options in the nested option list and count EventRecord rows by code. walk drives
 * the presenter through a proxy view, with no screen, to see which questions it shows and which
 * story it reports at the end.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.sqlite.EventRecord;
import app.download.net.UrlHelper;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.RealSituationQuestionItem;
import com.allario.pad.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The story quiz: a story's dialogue and emotion questions, answered, skipped and finished. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h4000dp")
public class SituationQuestionActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own server and
     * temporary folder.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, Paths.get("stubs/media"), Files.createTempDirectory("server")).start();
        UrlHelper.setDefaultHost(server.getHost());
        // The media index as the splash fills it from the stand-in's file list.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.getHost() + "media/list").build()).execute()) {
            // Each name is split on underscores, and only names that start with situation_ and
            // have at least six parts are inserted. For situation_b_c_d_e_f the row gets the name,
            // then f, then situation and b to e; any parts after the sixth are dropped.
            for (String name : JSON.parseArray(r.body().string(), String.class)) {
                String[] p = name.split("_");
                if (name.startsWith("situation_") && p.length > 5) {
                    NetworkResTable.insert(new NetworkResTable(name, p[5], p[0], p[1], p[2], p[3], p[4]));
                }
            }
        }
        UserInfo user = new UserInfo();
        user.setUsername("kim");
        XpcApplication.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SituationQuestionActivity open(int topicId) {
        Intent intent = new Intent(XpcApplication.getInstance(), SituationQuestionActivity.class).putExtra("topicId", topicId);
        return Robolectric.buildActivity(SituationQuestionActivity.class, intent).setup().get();
    }

    /** A tap, then the time moves on so that each event gets its own id. */
    private static void tap(View view) {
        view.performClick();
        // Besides separating timestamps, idling for 5 ms runs any work posted for that time, so
        // the screen has reacted before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    private static void tap(SituationQuestionActivity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static List<RealSituationQuestionItem> rows(SituationQuestionActivity screen) {
        // Reads the private field mItems by reflection, so renaming that field breaks every helper
        // built on it.
        return ReflectionHelpers.getField(screen, "mItems");
    }

    private static RecyclerView list(SituationQuestionActivity screen) {
        return screen.findViewById(R.id.rv_situation_question);
    }

    private static String rowText(SituationQuestionActivity screen, int row) {
        return ((TextView) list(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_situation_content)).getText().toString();
    }

    /** Continues through the dialogue up to the next question and returns it. */
    private static RealSelectQuestion nextQuestion(SituationQuestionActivity screen) {
        // The loop ends only when the skip button shows, which the tests take as a question being
        // on screen.
        while (screen.findViewById(R.id.bt_question_answer_check_skip).getVisibility() != View.VISIBLE) {
            tap(screen, R.id.bt_question_answer_check);
        }
        List<RealSituationQuestionItem> rows = rows(screen);
        return (RealSelectQuestion) rows.get(rows.size() - 1).getContent();
    }

    /** Taps option {@code option} of the question shown last. */
    private static void pick(SituationQuestionActivity screen, int option) {
        // The last row holds the question; its options sit in a nested RecyclerView whose
        // positions are the option indices used as answer keys.
        RecyclerView.ViewHolder row = list(screen).findViewHolderForAdapterPosition(rows(screen).size() - 1);
        RecyclerView options = row.itemView.findViewById(R.id.rv_question);
        tap(options.findViewHolderForAdapterPosition(option).itemView);
    }

    private static int wrongOption(RealSelectQuestion question, int skip) {
        // Returns the skip-th index, counted from 0, that is not an answer key. With keys {1, 3},
        // skip 0 gives 0, while skip 1 counts 0, passes over 1 and returns 2.
        for (int i = 0; ; i++) {
            boolean right = false;
            for (int a : question.getQue_answer()) {
                right |= a == i;
            }
            // skip is only decremented for wrong indices, because && stops before skip-- when
            // right is true.
            if (!right && skip-- == 0) {
                return i;
            }
        }
    }

    private static int events(int type) {
        // The range 0 to Long.MAX_VALUE takes in every non-negative timestamp, so the count covers
        // all events of that type.
        return EventRecord.countByTypeInRange(type, 0, Long.MAX_VALUE);
    }

    private static String resultText(SituationQuestionActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_question_answer_result)).getText().toString();
    }

    @Test
    public void storyOneAndAnotherLoadTheirDialogueAndQuestions() throws Exception {
        String media = server.getHost() + "media/";
        String[][] stories = {{"1", "一鼓作气"}, {"9", "杯弓蛇影"}};
        for (String[] story : stories) {
            SituationQuestionActivity screen = open(Integer.parseInt(story[0]));
            assertEquals(story[1], rowText(screen, 0));
            RealSelectQuestion question = nextQuestion(screen);
            assertTrue(rows(screen).size() > 2);
            assertFalse(rowText(screen, 1).isEmpty());
            for (RealSituationQuestionItem row : rows(screen)) {
                // Rows of type 100 hold a RealSelectQuestion; every other row holds a QuestionRes,
                // which the cast below needs.
                if (row.getType() != 100) {
                    // each line's audio is an asset that start-up copies to the external cache
                    String audio = ((QuestionRes) row.getContent()).getRes_url().replace("xpc/asset/", "");
                    try (InputStream in = screen.getAssets().open(audio)) {
                        assertTrue(in.read() >= 0);
                    }
                }
            }
            assertFalse(question.getQue_title().isEmpty());
            for (QuestionRes option : question.getQue_res()) {
                // Each option picture must be served from the server's media path with the
                // situation_ prefix, and the same file must exist under stubs/media.
                assertTrue(option.getRes_url(), option.getRes_url().startsWith(media + "situation_"));
                assertTrue(Files.exists(Paths.get("stubs/media", option.getRes_url().substring(media.length()))));
            }
            RecyclerView.ViewHolder row = list(screen).findViewHolderForAdapterPosition(rows(screen).size() - 1);
            QuestionActivityTest.awaitOptionPictures(row.itemView.findViewById(R.id.rv_question), question.getQue_res().size());
        }
        // Opening two stories records two CODE_13007 events, one per opening.
        assertEquals(2, events(EventRecord.CODE_13007));
    }

    @Test
    public void aDialogueLineContinuesToTheNext() {
        SituationQuestionActivity screen = open(0);
        // Only the first row is shown on opening, and one check tap adds exactly one line.
        assertEquals(1, rows(screen).size());
        tap(screen, R.id.bt_question_answer_check);
        assertEquals(2, rows(screen).size());
        assertEquals("管仲和鲍叔牙是好朋友，一起打仗，一起做买卖。", rowText(screen, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.bt_question_answer_check_skip).getVisibility());
    }

    @Test
    public void rightAndWrongAnswersRecordTheirEvents() {
        SituationQuestionActivity screen = open(9);
        RealSelectQuestion first = nextQuestion(screen);
        View check = screen.findViewById(R.id.bt_question_answer_check);
        assertFalse(check.isEnabled());
        pick(screen, first.getQue_answer()[0]);
        tap(check);
        assertEquals(1, events(EventRecord.CODE_13011));
        assertEquals(screen.getString(R.string.public_result_correct), resultText(screen));

        // two answers, picked in reverse order, with the rows bound again between the picks
        tap(screen, R.id.bt_question_answer_result_next);
        RealSelectQuestion second = nextQuestion(screen);
        assertEquals(2, second.getQue_answer().length);
        assertNotEquals(second.getQue_answer()[0], second.getQue_answer()[1]);
        pick(screen, second.getQue_answer()[1]);
        // Rebinding the rows between the two picks checks that the first pick survives a redraw;
        // idling lets the new layout happen before the second pick.
        list(screen).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        pick(screen, second.getQue_answer()[0]);
        assertTrue(check.isEnabled());
        tap(check);
        assertEquals(2, events(EventRecord.CODE_13011));

        tap(screen, R.id.bt_question_answer_result_next);
        RealSelectQuestion third = nextQuestion(screen);
        // skip values 0 and 1 give two different wrong options, so two options are picked and
        // neither is right.
        pick(screen, wrongOption(third, 0));
        pick(screen, wrongOption(third, 1));
        tap(check);
        assertEquals(1, events(EventRecord.CODE_13012));
        // Keys are shown 1-based with a leading 0 and joined by a comma, so keys 0 and 2 read
        // 01,03.
        assertEquals("正确答案应该是：0" + (third.getQue_answer()[0] + 1) + ",0" + (third.getQue_answer()[1] + 1), resultText(screen));
    }

    @Test
    public void skipShowsTheAnswer() {
        SituationQuestionActivity screen = open(0);
        RealSelectQuestion question = nextQuestion(screen);
        tap(screen, R.id.bt_question_answer_check_skip);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_activity_question_answer_result).getVisibility());
        // With one key, say 2, the text ends in 03.
        assertEquals("正确答案应该是：0" + (question.getQue_answer()[0] + 1), resultText(screen));
    }

    @Test
    public void theEndRecords13009AndClosesTheStory() {
        SituationQuestionActivity screen = open(0);
        // Each pass taps next when a result is shown, skip when a question waits, and check on a
        // dialogue line, until the screen finishes.
        while (!screen.isFinishing()) {
            if (screen.findViewById(R.id.ll_activity_question_answer_result).getVisibility() == View.VISIBLE) {
                tap(screen, R.id.bt_question_answer_result_next);
            } else if (screen.findViewById(R.id.bt_question_answer_check_skip).getVisibility() == View.VISIBLE) {
                tap(screen, R.id.bt_question_answer_check_skip);
            } else {
                tap(screen, R.id.bt_question_answer_check);
            }
        }
        assertEquals(1, events(EventRecord.CODE_13009));
        assertEquals(4, events(EventRecord.CODE_13010));
    }

    /** Walks a story to its end as the screen does; keeps the questions shown, returns the story reported. */
    private static int walk(int topicId, List<RealSelectQuestion> questions) {
        // A one-element array lets the lambda below write the reported story id; -1 means nothing
        // has been reported yet.
        int[] reported = {-1};
        // The proxy answers every View2 call with null, after keeping the second argument of
        // addSelectQuestion and the first of showResult. Null suits methods with no result; a
        // method returning a primitive would fail when the null is unboxed.
        QuestionContract.View2 view = (QuestionContract.View2) Proxy.newProxyInstance(QuestionContract.class.getClassLoader(),
                new Class<?>[] {QuestionContract.View2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addSelectQuestion")) {
                        questions.add((RealSelectQuestion) args[1]);
                    } else if (method.getName().equals("showResult")) {
                        reported[0] = (int) args[0];
                    }
                    return null;
                });
        SituationQuestionPresenter presenter = new SituationQuestionPresenter(XpcApplication.getInstance(), view);
        // Loads the story with 0 as the second argument; showNextQuestion is then called until
        // showResult reports, and the loop has no other exit.
        presenter.getQuestionCount(topicId, 0);
        while (reported[0] < 0) {
            presenter.showNextQuestion();
        }
        return reported[0];
    }

    @Test
    public void theEndReportsTheStoryShown() {
        assertEquals(7, walk(7, new ArrayList<>()));
    }

    @Test
    public void twoAnswerKeysSurviveTheShuffle() {
        // Twenty walks of story 9 give the shuffle many chances to produce a two-key question
        // whose keys coincide.
        for (int run = 0; run < 20; run++) {
            List<RealSelectQuestion> questions = new ArrayList<>();
            walk(9, questions);
            for (RealSelectQuestion question : questions) {
                int[] answer = question.getQue_answer();
                if (answer.length == 2) {
                    assertNotEquals(answer[0], answer[1]);
                }
            }
        }
        // a question asking for two emotions has two answers
        List<RealSelectQuestion> questions = new ArrayList<>();
        walk(8, questions);
        // findFirst().get() throws if story 8 shows no question with this title, which fails the
        // test.
        assertEquals(2, questions.stream().filter(q -> q.getQue_title().startsWith("此时，围观的所有人的表情是"))
                .findFirst().get().getQue_answer().length);
    }
}
