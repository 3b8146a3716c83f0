/*
 * Checks each account's own user database: answer events are written per account, and the static
 * queries read only the database of the user set on the application. Questionnaire records stay on
 * the upload list until they are marked by their time.
 */
package com.allario.pad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allario.pad.XpcApplication;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's own XPC<account>.db: answer events and questionnaire records. */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    /**
     * The static queries below work on the current user set here, so signIn must come before them.
     */
    private static void signIn(String account) {
        UserInfo user = new UserInfo();
        user.setUsername(account);
        XpcApplication.getInstance().setUserInfo(user);
    }

    /**
     * Each answer opens the given account's database and saves one event, passing the time both as
     * the record's time and as its fourth value.
     */
    private static void answer(String account, int type, long time) {
        new UserDatabaseManager(XpcApplication.getInstance(), account)
                .saveModel(new EventRecord(account, time, type, time, "question"));
    }

    @Test
    public void rightAndWrongAnswersAreCountedPerUserInATimeRange() {
        answer("kim", 13003, 100L);
        answer("kim", 13003, 200L);
        answer("kim", 13004, 150L);
        answer("kim", 13003, 201L);
        answer("lee", 13003, 150L);
        signIn("kim");

        // Kim's type-13003 events at 100 and 200 count and the one at 201 does not, so both ends
        // of the range are inclusive; lee's event is in another user's database.
        assertEquals(2, EventRecord.countInRange(13003, 100L, 200L));
        // -1 counts every type: 100, 150 and 200, giving 3.
        assertEquals(3, EventRecord.countInRange(-1, 100L, 200L));
        assertEquals(1, EventRecord.countInRange(13004, 0L, 1000L));
        // All four of kim's events are still waiting for upload.
        assertEquals(4, EventRecord.findNotUploaded().size());
    }

    @Test
    public void questionnaireRecordWaitsForUploadUntilMarked() {
        signIn("kim");
        AnswerQuestionBeforeRecord.insert(new AnswerQuestionBeforeRecord("kim", 21, 1, 500L, "[1,2,3]"));

        AnswerQuestionBeforeRecord stored = AnswerQuestionBeforeRecord.getNotUploadAllTableToList().get(0);
        assertEquals(21, stored.getTopicId());
        assertEquals("[1,2,3]", stored.getAnswerRecord());

        // Marking by the record's time empties the upload list, which then returns null, while the
        // row itself stays in the table.
        AnswerQuestionBeforeRecord.updateIsUploadSuccess(stored.getTime());
        assertNull(AnswerQuestionBeforeRecord.getNotUploadAllTableToList());
        assertEquals(1, AnswerQuestionBeforeRecord.getAllTableToList().size());
    }
}
