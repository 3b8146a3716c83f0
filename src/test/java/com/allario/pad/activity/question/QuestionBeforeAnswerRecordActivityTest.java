/*
 * Robolectric tests of the two questionnaires shown before a level: the child one with ten rows
 * and the adult one with twenty. Helpers start a screen with a topicId extra, tap a radio option
 * in a RecyclerView row and press the check button, idling the main looper so posted work runs.
 * The child test checks that an incomplete sheet is refused and that a complete one is stored,
 * flagged in UserPrefs and followed by QuestionActivity. The adult test first signs up against a
 * BackendServer and then waits for the record to be uploaded. The tall screen qualifier lets every
 * row be laid out, because findViewHolderForAdapterPosition returns null for rows that are not.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.AccountApi;
import app.download.net.TokenStore;
import app.download.net.UrlHelper;
import app.util2.HashUtils;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The child and the adult questionnaire before a level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h4000dp")
public class QuestionBeforeAnswerRecordActivityTest {

    private static void signIn(String account) {
        UserInfo user = new UserInfo();
        user.setUsername(account);
        XpcApplication.getInstance().setUserInfo(user);
    }

    private static <T extends Activity> T open(Class<T> screen, int topicId) {
        Intent intent = new Intent(XpcApplication.getInstance(), screen).putExtra("topicId", topicId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps option {@code option} on row {@code row}, as the user does. */
    private static void rate(Activity screen, int row, int option) {
        RecyclerView rv = screen.findViewById(R.id.rv_question_before_answer_record);
        int[] ids = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};
        // The option index is also the score the tests expect: options 0 to 4 map to rb_0 to rb_4.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(ids[option]).performClick();
    }

    private static void complete(Activity screen) {
        screen.findViewById(R.id.bt_question_answer_check).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void childQuestionnaireNeedsEveryItemThenStoresOneRecordAndOpensQuiz() {
        signIn("kim");
        QuestionBeforeAnswerRecordActivity screen = open(QuestionBeforeAnswerRecordActivity.class, 31);
        for (int row = 0; row < 9; row++) {
            // row % 3 gives 0, 1, 2, 0, 1, 2, 0, 1, 2 for rows 0 to 8, which leaves row 9
            // unanswered for the first attempt.
            rate(screen, row, row % 3);
        }

        complete(screen);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(screen.getString(R.string.answer_question_before_need_answer_all), toast.getText().toString());
        // Both null checks show that nothing was saved and no screen was started while an answer
        // was missing.
        assertNull(AnswerQuestionBeforeRecord.getAllTableToList());
        assertNull(shadowOf(screen).getNextStartedActivity());

        rate(screen, 9, 2);
        complete(screen);
        List<AnswerQuestionBeforeRecord> stored = AnswerQuestionBeforeRecord.getAllTableToList();
        assertEquals(1, stored.size());
        // The sum is 9 from the first nine rows plus 2 from row 9, giving 11.
        assertEquals(0 + 1 + 2 + 0 + 1 + 2 + 0 + 1 + 2 + 2, stored.get(0).getResult());
        assertEquals(31, stored.get(0).getTopicId());
        // The second argument 3 matches the tens digit of topic 31, as 2 matches topic 23 in the
        // guide test.
        assertTrue(UserPrefs.isCustomUserAnswered("kim", 3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("topicId", 0));
    }

    @Test
    public void adultQuestionnaireIsUploadedAndMarkedSent() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        BackendServer server = new BackendServer(0, dir.resolve("media"), dir).start();
        try {
            UrlHelper.setDefaultHost(server.getHost());
            String[] token = new String[1];
            new AccountApi((what, result, urlTag, code) -> token[0] = JSON.parseObject(result.toString())
                    .getJSONObject("data").getJSONObject("userinfo").getString("token"))
                    .register("ann", HashUtils.stringMd5("secret1"), "", "");
            // Waits up to 500 rounds of 10 ms and idles the main looper each round, so the sign-up
            // callback can run there; if no token arrives, the loop simply ends with token[0]
            // still null.
            for (int i = 0; i < 500 && token[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            TokenStore.setToken(token[0]);
            signIn("ann");

            QuestionBeforeAnswerAdultRecordActivity screen = open(QuestionBeforeAnswerAdultRecordActivity.class, 52);
            for (int row = 0; row < 20; row++) {
                rate(screen, row, 4);
            }
            complete(screen);
            // getNotUploadAllTableToList returns null once no record is left unsent, which ends
            // the wait; the same 500-round bound applies.
            for (int i = 0; i < 500 && AnswerQuestionBeforeRecord.getNotUploadAllTableToList() != null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals(1, server.countUploads("ann"));
            AnswerQuestionBeforeRecord stored = AnswerQuestionBeforeRecord.getAllTableToList().get(0);
            // Twenty rows at option 4 give 20 × 4 = 80.
            assertEquals(80, stored.getResult());
            assertEquals(1, stored.getIsUploadSuccess());
            assertEquals(QuestionActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
