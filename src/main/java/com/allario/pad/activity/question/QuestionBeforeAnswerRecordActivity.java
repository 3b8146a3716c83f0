/*
 * Shows a ten-item questionnaire in a list and can play a prompt sound. When every item is
 * answered, it saves the total locally and opens QuestionActivity for the same topic. initData
 * reads topicId and hands the records list to the adapter. initListeners then fills that list with
 * unanswered items and refreshes the adapter, so adapter has to exist by then. doClick reads check
 * values from the same list, with -1 meaning unanswered. The result is only stored; nothing here
 * sends it over the network.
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

import app.util2.JsonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.AnswerQuestionBeforeAdapter2;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.util.UserPrefs;

import java.util.ArrayList;

public class QuestionBeforeAnswerRecordActivity extends BaseTitleActivity {


    static final String TAG = QuestionBeforeAnswerRecordActivity.class.getSimpleName();
    /**
     * Replaced in initData by the Intent extra, or by -1 when the extra is absent.
     */
    int topicId = 0;

    @BindView(R.id.rv_question_before_answer_record)
    RecyclerView mRv;
    @BindView(R.id.bt_question_answer_check)
    Button mNextBt;
    AnswerQuestionBeforeAdapter2 adapter;
    ArrayList<AnswerQuestionBeforeRecord> records = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_question_before_answer_record);

    }

    /**
     * The generated binding sends clicks from all three views here, and the view id picks the
     * action.
     */
    @OnClick({R.id.bt_question_answer_check, R.id.bt_question_answer_check_skip, R.id.iv_before_answer_question_pic_player})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_before_answer_question_pic_player:
                // Playback needs a non-null player and API 23 or newer; otherwise the tap is
                // ignored. Default AudioAttributes are built and passed to play together with the
                // flag false.
                if (soundPlayer != null) {
                    // raw resource of the prompt sound, addressed by its numeric id
                    Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + "2131689508");
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            soundPlayer.play(this, soundUri, false, audioAttributes);

                        }
                    }
                }

                break;
            case R.id.bt_question_answer_check:
                // The save is refused with a toast at the first item still at -1. Otherwise check
                // values are added up; for example, ten items each rated 2 give a total of 20.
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
                    // Integer division: topicId 57 marks group 5 as answered, and -1 marks group
                    // 0.
                    UserPrefs.setCustomUserAnswered(XpcApplication.getInstance().getUsername(), topicId / 10);
                    intent.putExtra("topicId", topicId);
                    // Stored once in the current user's database.
                    AnswerQuestionBeforeRecord.insert(new AnswerQuestionBeforeRecord(XpcApplication
                            .getInstance().getUsername(), topicId,
                            sum, System.currentTimeMillis(), JsonUtils
                            .toJson(records)));
                    // The saved record holds the total, the time in milliseconds and the item list
                    // as JSON. The next screen opens only after insert returns, and finish removes
                    // this screen from the back stack.
                    startActivity(intent);
                    finish();
                } else {
                    // The list is never null, so this branch runs only when it is empty, and
                    // nothing is stored.
                    showToast(R.string.data_exception);
                }
                break;
            // Cancel leaves without saving.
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
        // Ten items for the current user, each starting unanswered at -1, with a numbered prompt
        // text and its raw audio clip; the order here is both the display order and the serialized
        // order.
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "1.我害怕在别的孩子面前做没做过的事情",
                R.raw.before_answer_question1));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "2.我担心被人取笑。", R.raw.before_answer_question2));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "3.我周围都是我不认识的小朋友时，我觉得害羞。", R.raw.before_answer_question3));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "4.我和小伙伴一起时很少说话。", R.raw.before_answer_question4));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "5.我担心其他孩子会怎样看待我。", R.raw.before_answer_question5));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "6.我觉得小朋友们取笑我。", R.raw.before_answer_question6));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "7.我和陌生的小朋友说话时感到紧张", R.raw.before_answer_question7));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "8.我担心其他孩子会怎样说我。", R.raw.before_answer_question8));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "9.我只同我很熟悉的小朋友说话。", R.raw.before_answer_question9));
        records.add(new AnswerQuestionBeforeRecord(XpcApplication
                .getInstance().getUsername(), topicId, -1,
                "10.我担心别的小朋友会不喜欢我。", R.raw.before_answer_question10));

        // Depends on adapter having been created in initData; otherwise this call throws.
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
        // The adapter gets the still-empty list, and initListeners fills it afterwards.
        adapter = new AnswerQuestionBeforeAdapter2(this, records);
        mRv.setAdapter(adapter);
        ((Button) findViewById(R.id.bt_question_answer_check_skip))
                .setBackgroundResource(R.drawable.question_bt_bg);
        ((Button) findViewById(R.id.bt_question_answer_check))
                .setBackgroundResource(R.drawable.question_bt_bg);
        ((Button) findViewById(R.id.bt_question_answer_check_skip)).setText(R.string.cancel);

    }

}
