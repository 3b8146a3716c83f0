/*
 * Shows a twenty-item self-rating questionnaire in a list and can play a prompt sound. When every
 * item is answered, it stores the total and uploads it, then opens QuestionActivity for the same
 * topic. initData reads topicId from the launching Intent and gives the adapter the shared records
 * list. initListeners then fills that list with unanswered items and refreshes the adapter, so
 * adapter must already exist when initListeners runs. doClick reads each item's check value back
 * from that same list, and a value of -1 means the item has no answer yet. Clicks arrive through
 * the generated binding class.
 */
package com.allario.pad.activity.question;

import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AccountApi;
import app.http.ResponseCallback;
import app.util2.JsonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.FiveAnswerQuestionAdapter;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.util.UserPrefs;

import java.util.ArrayList;

public class QuestionBeforeAnswerAdultRecordActivity extends BaseTitleActivity {


    static final String TAG = QuestionBeforeAnswerAdultRecordActivity.class.getSimpleName();
    /**
     * Starts at 0, but initData replaces it with the Intent extra, or with -1 when the launching
     * Intent has no topicId extra.
     */
    int topicId = 0;

    @BindView(R.id.rv_question_before_answer_record)
    RecyclerView mRv;
    @BindView(R.id.bt_question_answer_check)
    Button mNextBt;
    FiveAnswerQuestionAdapter adapter;
    /**
     * Items in display order. The same list reference is passed to the adapter in initData and
     * read back in doClick, and it is the list serialized to JSON on save.
     */
    ArrayList<AnswerQuestionBeforeRecord> records = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_question_before_answer_adult_record);

    }

    /**
     * A single handler for the three bound views: the binding class forwards each click here, and
     * the view id selects the branch.
     */
    @OnClick({R.id.bt_question_answer_check, R.id.bt_question_answer_check_skip, R.id.iv_before_answer_question_pic_player})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_before_answer_question_pic_player:
                // Sound plays only when a player exists and the device runs API 23 or newer; on
                // older devices the tap does nothing. Default AudioAttributes are built and passed
                // to play along with the flag false.
                if (soundPlayer != null) {
                    // raw resource of the prompt sound, addressed by its numeric id
                    Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + "2131689492");
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            soundPlayer.play(this, soundUri, false, audioAttributes);

                        }
                    }
                }

                break;
            case R.id.bt_question_answer_check:
                // Every item must be answered. The loop stops at the first check value of -1,
                // shows a toast and saves nothing. Otherwise the values are summed; for example,
                // twenty items each rated 3 give a sum of 60.
                if (records != null && records.size() > 0) {
                    int sum = 0;
                    for (int i = 0; i < records.size(); i++) {
                        if (records.get(i).getCheckValue() == -1) {
                            showToast(R.string.answer_question_before_need_answer_all);
                            return;
                        }
                        sum += records.get(i).getCheckValue();
                    }
                    Intent intent = new Intent(this, QuestionActivity.class);
                    // Integer division picks the group marked as answered for this user: topicId
                    // 23 gives 2, and a missing extra (-1) gives 0 because Java division truncates
                    // toward zero.
                    UserPrefs.setCustomUserAnswered(XpcApplication.getInstance().getUsername(), topicId / 10);
                    intent.putExtra("topicId", topicId);
                    // The record holds the username, topicId, the total, the current time in
                    // milliseconds and the whole item list as JSON. It is inserted locally before
                    // the upload starts.
                    AnswerQuestionBeforeRecord answerQuestionBeforeRecord=new AnswerQuestionBeforeRecord(XpcApplication
                                                                                                                 .getInstance().getUsername(), topicId,
                                                                                                         sum, System.currentTimeMillis(), JsonUtils
                                                                                                                 .toJson(records));
                    AnswerQuestionBeforeRecord.insert(answerQuestionBeforeRecord);
                    // The next screen starts and this one finishes before the upload begins. The
                    // upload callback touches only the stored record, not this activity's views.
                    startActivity(intent);
                    finish();
                    // Copied into a local so the anonymous callback can use it. On success the
                    // callback passes this timestamp to updateIsUploadSuccess.
                    long time=answerQuestionBeforeRecord.getTime();
                    try{
                    AccountApi accountApi = new AccountApi(new ResponseCallback() {
                        @Override public void onResponse(int what, Object result,int urlTag,int code) {
                            // Only what == 0 counts as success. Any other value leaves the stored
                            // record as it was, and this code makes no retry.
                            if (what == 0) {
                                AnswerQuestionBeforeRecord.updateIsUploadSuccess(time);
                            }
                        }
                    });
                        accountApi.uploadData(XpcApplication.getInstance().getUsername(), "AnswerQuestionBeforeRecord",
                                JsonUtils.toJson(answerQuestionBeforeRecord));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // records is created at declaration and never set to null, so only an empty
                    // list reaches this branch, and nothing is saved.
                    showToast(R.string.data_exception);
                }
                break;
            // Cancel closes the screen without saving or marking anything.
            case R.id.bt_question_answer_check_skip:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Each of the twenty items belongs to the current user, starts with check value -1 and
        // pairs a numbered prompt text with its raw audio resource. Items carry whatever topicId
        // holds when this method runs.
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "1.感兴趣的。", R.raw.adult_before_answer_question1));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "2.忧伤的。", R.raw.adult_before_answer_question2));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "3.兴奋的。", R.raw.adult_before_answer_question3));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "4.心烦意乱的。", R.raw.adult_before_answer_question4));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "5.坚强的。", R.raw.adult_before_answer_question5));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "6.内疚的。", R.raw.adult_before_answer_question6));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "7.恐惧的", R.raw.adult_before_answer_question7));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "8.敌对的。", R.raw.adult_before_answer_question8));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "9.热心的。", R.raw.adult_before_answer_question9));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "10.自豪的。", R.raw.adult_before_answer_question10));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "11.急躁的。", R.raw.adult_before_answer_question11));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "12.活跃的。", R.raw.adult_before_answer_question12));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "13.惭愧的。", R.raw.adult_before_answer_question13));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "14.雄心壮志的。", R.raw.adult_before_answer_question14));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "15.紧张不安的。", R.raw.adult_before_answer_question15));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "16.坚决的。", R.raw.adult_before_answer_question16));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "17.专注的", R.raw.adult_before_answer_question17));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "18.战战兢兢的。", R.raw.adult_before_answer_question18));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "19.积极主动的。", R.raw.adult_before_answer_question19));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "20.害怕的。", R.raw.adult_before_answer_question20));
        // Uses the adapter created in initData; if initData has not run yet, adapter is null and
        // this call throws.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        leftButton.setImageResource(R.drawable.back);
        setTitle(R.string.answer_question_before_title);
        topicId = getIntent().getIntExtra("topicId", -1);
        mNextBt.setText(R.string.public_complete);
        LinearLayoutManager rvManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(rvManager);
        // The list is still empty at this point; initListeners fills it later and calls
        // notifyDataSetChanged to show the items.
        adapter = new FiveAnswerQuestionAdapter(this, records);
        mRv.setAdapter(adapter);
        ((Button) findViewById(R.id.bt_question_answer_check_skip))
                .setBackgroundResource(R.drawable.question_bt_bg);
        ((Button) findViewById(R.id.bt_question_answer_check))
                .setBackgroundResource(R.drawable.question_bt_bg);
        ((Button) findViewById(R.id.bt_question_answer_check_skip)).setText(R.string.cancel);

    }
}
