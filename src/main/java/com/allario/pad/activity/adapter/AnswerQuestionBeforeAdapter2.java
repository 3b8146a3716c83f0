/*
 * Binds a list of AnswerQuestionBeforeRecord questions to rows that each show the question text, a
 * radio group of answer options and a play icon. Binding first pushes the record's stored
 * checkValue into the radio group. It then attaches a listener that writes later choices back into
 * the same record, so the records in data hold the answers through scrolling and view reuse. All
 * rows share one AsyncPlayer, created on the first bind, which the play icon uses to play the
 * audio resource whose id the record carries.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;

import java.util.List;

public class AnswerQuestionBeforeAdapter2 extends BaseListAdapter<AnswerQuestionBeforeRecord, AnswerQuestionBeforeAdapter2.QuestionViewHolder> {

    private static final String TAG = "o";
    /**
     * Shared by every row and created lazily in onBindViewHolder; it is public, so code holding
     * the adapter can reach the same player.
     */
    public AsyncPlayer player;

    public AnswerQuestionBeforeAdapter2(Context context, List<AnswerQuestionBeforeRecord> listDatas) {
        super(context, listDatas);
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (player == null) {
                // Named after the adapter's simple class name; AsyncPlayer uses this tag for its
                // logging.
                player = new AsyncPlayer(getClass().getSimpleName());
            }
            if (holder instanceof QuestionViewHolder) {
                // position indexes data directly, because there are no header rows, which matches
                // getItemCount.
                AnswerQuestionBeforeRecord question = data.get(position);
                if (question != null) {
                    holder.questionText.setText(question.getQuestion());
                    // 复用的 holder 上旧的监听器不能改写其他位置的数据
                    holder.optionGroup.setOnCheckedChangeListener(null);
                    // -1 means no option is chosen. The values 0, 1 and 2 match rb_0, rb_1 and
                    // rb_2 (and 3, 4 the five-option rows' rb_3, rb_4).
                    int checkValue = question.getCheckValue();
                    switch (checkValue) {
                        case -1:
                            holder.optionGroup.clearCheck();
                            break;
                        case 0:
                            holder.optionGroup.check(R.id.rb_0);
                            break;
                        case 1:
                            holder.optionGroup.check(R.id.rb_1);
                            break;
                        case 2:
                            holder.optionGroup.check(R.id.rb_2);
                            break;
                        case 3:
                            holder.optionGroup.check(R.id.rb_3);
                            break;
                        case 4:
                            holder.optionGroup.check(R.id.rb_4);
                            break;
                    }

                    // Attached only after the check above, so restoring the saved value does not
                    // fire it. It maps the chosen button id back to 0..4 in the record at the
                    // position captured when the row was bound.
                    holder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case -1:
                                    // -1 arrives when the group is cleared, and the record then
                                    // keeps its last value.
                                    break;
                                case R.id.rb_0:
                                    data.get(position).setCheckValue(0);
                                    break;
                                case R.id.rb_1:
                                    data.get(position).setCheckValue(1);
                                    break;
                                case R.id.rb_2:
                                    data.get(position).setCheckValue(2);
                                    break;
                                case R.id.rb_3:
                                    data.get(position).setCheckValue(3);
                                    break;
                                case R.id.rb_4:
                                    data.get(position).setCheckValue(4);
                                    break;
                            }
                        }
                    });
                    holder.playerIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (player != null) {
                                String path = "android.resource://" + context.getPackageName() + "/";
                                Uri audioUri = Uri.parse(path + data.get(position).getResId());
                                // AudioAttributes.Builder exists only from API 21; on older
                                // devices the tap does nothing.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    AudioAttributes aa = new AudioAttributes.Builder().build();
                                    // 带 AudioAttributes 的 play 需要 API 23
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        // false means the clip plays once without looping.
                                        // AsyncPlayer stops any clip it is still playing before it
                                        // starts this one.
                                        player.play(context, audioUri, false, aa);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A failure while binding is only printed, and the row stays bound as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return new QuestionViewHolder(inflater.inflate(R.layout.item_three_answer_question_before_record, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the question text, option group and play icon once per inflated row, so binding does
     * not search the view tree again.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView questionText;
        RadioGroup optionGroup;

        ImageView playerIcon;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            questionText = (TextView) itemView.findViewById(R.id.tv_answer_question_before_record);
            optionGroup = (RadioGroup) itemView.findViewById(R.id.rg_answer_question_before_record);
            playerIcon = (ImageView) itemView.findViewById(R.id.iv_item_before_answer_question_pic_player);
        }
    }
}
