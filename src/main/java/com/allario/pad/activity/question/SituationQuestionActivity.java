/*
 * Shows a question session as a growing vertical list, with a bottom bar that switches between a
 * check panel and a result panel. initListeners creates a SituationQuestionPresenter and sets the
 * total count that the progress bar uses. The presenter then drives the screen through the View2
 * callbacks: addQuestion and addSelectQuestion append items and reset the bar, showCorrectResult
 * and showErrorResult switch to the result panel, and showResult and showLoadError close the
 * activity. The button handlers pass clicks back to the presenter, and mAnswer is shared between
 * the adapter's child-click listener and checkQuestion. Most callbacks also dispatch an
 * EventRecord tagged with a numeric code.
 */
package com.allario.pad.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.BaseListAdapter;
import com.allario.pad.activity.adapter.SituationQuestionAdapter;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.RealSituationQuestionItem;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.views.PictureProgressBar;

import java.util.ArrayList;

public class SituationQuestionActivity extends BaseTitleActivity
        implements QuestionContract.View2 {
    public static final String TAG = SituationQuestionActivity.class.getSimpleName();
    /**
     * These views are filled in by id through SituationQuestionActivity_ViewBinding.
     */
    @BindView(R.id.pb_question_progress)
    PictureProgressBar mProgress;
    @BindView(R.id.ll_activity_question_answer_check)
    LinearLayout mCheckLl;
    @BindView(R.id.bt_question_answer_check_skip)
    Button mSkipBt;
    @BindView(R.id.ll_activity_question_answer_result)
    LinearLayout mResultLl;
    @BindView(R.id.iv_question_answer_result)
    ImageView mResultIv;
    @BindView(R.id.tv_question_answer_result)
    TextView mResultTv;
    @BindView(R.id.bt_question_answer_result_next)
    Button mResultNextIv;
    @BindView(R.id.rv_situation_question)
    RecyclerView mQuestionRv;
    @BindView(R.id.bt_question_answer_check)
    Button mCheckBt;
    SituationQuestionAdapter mAdapter;
    /**
     * Divisor for the progress percentage; it starts at 5 and is replaced in initListeners by the
     * presenter's count for the topic.
     */
    int mTotalCount = 5;
    /**
     * Null while a non-selection question is shown; for a selection question it is sized to the
     * answer count, then replaced by the array the adapter reports.
     */
    private int[] mAnswer;
    /**
     * The list behind the adapter; addQuestion replaces it with a filtered copy.
     */
    private ArrayList<RealSituationQuestionItem> mItems;
    private SituationQuestionPresenter mPresenter;

    /**
     * Builds a confirm dialog sized to 90% of the display width; its yes button logs event 13008
     * and closes the activity.
     */
    private void showExitDialog() {
        AlertDialog dialog = DialogHelper.createChoiceDialog(this,
                this.getString(R.string.if_exit_answer_question),
                this.getString(R.string.exit), this.getString(R.string.cancel));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The cast truncates, so a 1000 px display gives a 900 px dialog; the height stays as the
        // window had it.
        p.width = (int) (display.getWidth() * 0.9);
        window.setLayout(p.width, p.height);

        dialog.findViewById(R.id.btn_yes)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        long currentTime = System.currentTimeMillis();
                        EventRecord record =
                                new EventRecord(XpcApplication.getInstance().getUsername(),
                                        currentTime, 13008, currentTime, "");
                        EventDispatcher.getInstance().dispatch(record);
                        finish();
                    }
                });
        // Set after show, so back presses and outside touches no longer dismiss the dialog.
        dialog.setCancelable(false);
    }

    @Override protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_situation_question);
    }

    /**
     * The counts are not used here; the session end is logged as 13009 and the activity closes.
     */
    @Override public void showResult(int rightNum, int allNum) {
        long currentTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getUsername(),
                currentTime, 13009, currentTime, "");
        EventDispatcher.getInstance().dispatch(record);
        finish();
    }

    /**
     * If mAnswer is null, the current item is not a selection question, and the presenter receives
     * the integer 1 instead of a selection array.
     */
    public void checkQuestion(
            View v) {
        if (mPresenter != null) {
            if (mAnswer == null) {
                mPresenter.checkAnswer(1);
            } else {
                mPresenter.checkAnswer(mAnswer);
            }
        }
    }

    /**
     * Hides the check panel and shows the result panel in the error style with the presenter's
     * message, then logs 13012.
     */
    @Override public void showErrorResult(String msg) {
        mCheckLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.VISIBLE);
        mResultLl.setBackgroundResource(R.drawable.question_bottom_bar_error);
        mResultIv.setImageResource(R.drawable.question_bt_error);
        mResultTv.setText(msg);
        mResultNextIv.setBackgroundResource(R.drawable.question_bt_next);
        long currentTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getUsername(),
                currentTime, 13012, currentTime, "");
        EventDispatcher.getInstance().dispatch(record);
    }

    /**
     * Resets the bar to an enabled continue button, clears mAnswer and wraps the resource as an
     * item typed 800 when its res_type is "situation_title", otherwise 0.
     */
    @Override public void addQuestion(int index, QuestionRes res, String headerUrl) {
        // Integer percent: question index 3 of 5 gives 60.
        mProgress.setProgress(index * 100 / mTotalCount);
        mCheckLl.setVisibility(View.VISIBLE);
        mResultLl.setVisibility(View.GONE);
        mSkipBt.setVisibility(View.GONE);
        mAnswer = null;
        mCheckBt.setAlpha(1f);
        mCheckBt.setEnabled(true);
        mCheckBt.setText(R.string.public_continue);
        mCheckBt.setBackgroundResource(R.drawable.question_bt_bg);
        RealSituationQuestionItem item = new RealSituationQuestionItem(res,
                res.getRes_type().equals("situation_title") ?
                        800 :
                        0, false, headerUrl);
        mItems.add(item);
        // items of other types are marked as answered and dropped from the list
        ArrayList<RealSituationQuestionItem> items = new ArrayList<>();
        for (RealSituationQuestionItem q : mItems) {
            if (q != null && q.getType() != 0 && q.getType() != 800) {
                q.setAnswerEnd(true);
                continue;
            }
            items.add(q);
        }
        // The filtered list becomes both mItems and the adapter's data, so later appends in
        // addSelectQuestion go into this list.
        mItems = items;
        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();
        // Scrolls only when there is more than one item, since a single item is already in view.
        if (mItems.size() - 1 > 0) {
            mQuestionRv.smoothScrollToPosition(mItems.size() - 1);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows skip and keeps the check button disabled at half opacity until the adapter reports
     * enough selections. The answer array is sized to the question's answer count, and the item is
     * typed 100.
     */
    @Override public void addSelectQuestion(int index, final RealSelectQuestion question) {
        mProgress.setProgress(index * 100 / mTotalCount);
        mCheckLl.setVisibility(View.VISIBLE);
        mResultLl.setVisibility(View.GONE);
        mSkipBt.setVisibility(View.VISIBLE);
        mCheckBt.setAlpha(0.5f);
        mCheckBt.setEnabled(false);
        mCheckBt.setText(R.string.public_check);
        mAnswer = new int[question.getQue_answer().length];
        mItems.add(new RealSituationQuestionItem(question,
                100, false));
        // Notifies the adapter without setData, so the new item becomes visible only if the
        // adapter reads the same mItems list.
        mAdapter.notifyDataSetChanged();
        if (mItems.size() - 1 > 0) {
            mQuestionRv.smoothScrollToPosition(mItems.size() - 1);
        }
        long currentTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getUsername(),
                currentTime, 13010, currentTime, question.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    /**
     * Guards against a click that arrives before initListeners has created the presenter.
     */
    public void showNextQuestion(View view) {
        if (mPresenter != null) {
            mPresenter.showNextQuestion();
        }
    }

    public void skipQuestion(View v) {
        if (mPresenter != null) {
            mPresenter.skipQuestion();
        }
    }

    @Override protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    /**
     * Passes this activity as both presenter arguments, reads topicId (default 0) from the intent,
     * asks for the count with lessonPrivateId 0, and logs 13007.
     */
    @Override protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        mPresenter = new SituationQuestionPresenter(this, this);
        Intent intent = getIntent();
        int topicId = intent.getIntExtra("topicId", 0);
        mTotalCount = mPresenter.getQuestionCount(topicId, 0);
        long currentTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getUsername(),
                currentTime, 13007, currentTime, "");
        EventDispatcher.getInstance().dispatch(record);

    }

    /**
     * Shows the data-error toast and closes the activity.
     */
    @Override public void showLoadError() {
        showErrorToastRes(R.string.data_exception);
        finish();
    }

    /**
     * Unlike the error panel, the next button's background is left as it was.
     */
    @Override public void showCorrectResult() {
        mCheckLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.VISIBLE);
        mResultLl.setBackgroundResource(R.drawable.question_bottom_bar_true);
        mResultIv.setImageResource(R.drawable.question_bt_true);
        mResultTv.setText(R.string.public_result_correct);
        long currentTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getUsername(),
                currentTime, 13011, currentTime, "");
        EventDispatcher.getInstance().dispatch(record);
    }

    /**
     * Hides the title bar, points the close icon at the exit dialog, and sets up the list and
     * adapter. The skip button stays hidden until a selection question arrives.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBarContainer.setVisibility(View.GONE);
        findViewById(R.id.iv_activity_question_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        showExitDialog();
                    }
                });
        mItems = new ArrayList<>();
        mAdapter = new SituationQuestionAdapter(this, mItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionRv.setLayoutManager(manager);
        mQuestionRv.setAdapter(mAdapter);
        mSkipBt.setVisibility(View.GONE);
        mAdapter.setOnItemChildClickListener(new BaseListAdapter.OnItemChildClickListener() {
            // The data is the current selection array. The check button is enabled once the
            // adapter's type value reaches the array length: with three answers, type 3 enables it
            // and type 2 disables it.
            @Override public void onItemChildClick(int position, int type, Object data) {
                if (data != null) {
                    mAnswer = (int[]) data;
                    if (type >= mAnswer.length) {
                        mCheckBt.setAlpha(1f);
                        mCheckBt.setEnabled(true);
                    } else {
                        mCheckBt.setAlpha(0.5f);
                        mCheckBt.setEnabled(false);
                    }
                }
            }
        });

        // Sets the three thumb images and the animation for the progress bar; postInvalidate then
        // requests a redraw.
        mProgress.setDrawableIds(
                new int[] { R.drawable.progress_thumb1, R.drawable.progress_thumb2,
                        R.drawable.progress_thumb3 });
        mProgress.setAnimMode(4);
        mProgress.setAnimRun(true);
        mProgress.postInvalidate();
    }
}
