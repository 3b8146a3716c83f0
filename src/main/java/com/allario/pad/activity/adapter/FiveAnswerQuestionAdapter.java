/*
 * Keeps all of its parent adapter's data handling and binding, and changes only the row layout:
 * each holder is the parent's QuestionViewHolder built over
 * item_five_answer_question_before_record.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.allario.pad.R;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;

import java.util.List;

/**
 * The five-option twin of AnswerQuestionBeforeAdapter2: one question row per record, rated 0..4 by
 * rb_0..rb_4.
 */
public class FiveAnswerQuestionAdapter extends AnswerQuestionBeforeAdapter2 {

    public FiveAnswerQuestionAdapter(Context context, List<AnswerQuestionBeforeRecord> listDatas) {
        super(context, listDatas);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the root's layout params resolve.
        return new QuestionViewHolder(inflater.inflate(R.layout.item_five_answer_question_before_record, parent, false));
    }
}
