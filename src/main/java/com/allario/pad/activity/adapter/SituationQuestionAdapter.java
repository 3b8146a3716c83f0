/*
 * Renders a situation question as rows chosen by each item's type. Type 0 is a content line with a
 * play button, 800 is a titled line with an avatar and a play button, and 100 is a select question
 * whose options sit in a nested QuestionMediaAdapter. Every play button shares one AsyncPlayer and
 * reads an audio file from the FileUtils cache path plus the res url. For select questions, taps
 * on options fill an array of chosen option indexes stored on the RealSelectQuestion. Each change
 * is reported through onItemChildClickListener with the tapped position, the filled count and that
 * array.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.FileUtils;

import com.allario.pad.R;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.RealSituationQuestionItem;
import com.allario.pad.views.ViewCallbacks;

import java.io.File;
import java.util.List;

public class SituationQuestionAdapter extends BaseListAdapter<RealSituationQuestionItem, RecyclerView.ViewHolder> {

    private static final String TAG = "m";
    /**
     * One player for the whole adapter, shared by the play buttons of all rows.
     */
    AsyncPlayer player = new AsyncPlayer(TAG);

    public SituationQuestionAdapter(Context context, List<RealSituationQuestionItem> listDatas) {
        super(context, listDatas);
    }

    public SituationQuestionAdapter(Context context, List<RealSituationQuestionItem> listDatas, ViewCallbacks.OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The item's type doubles as the RecyclerView view type, so onCreateViewHolder receives 0,
     * 800, 100 or any other value unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listIndex) {
        super.onBindViewHolder(holder, listIndex);
        //1. 获取当前data
        final RealSituationQuestionItem item = (RealSituationQuestionItem) data.get(listIndex);
        // An answered item is hidden but still counted by getItemCount. VISIBLE is set again below
        // because a recycled holder may have been hidden for an earlier item.
        if(item.isAnswerEnd()){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);



        // The holder cast relies on onCreateViewHolder having built the matching holder for the
        // same type value.
        if (0 == item.getType()) {
            final QuestionRes res = (QuestionRes) item.getContent();
            SituationContentViewHolder viewHolder = (SituationContentViewHolder) holder;
            viewHolder.contentView.setText(res.getRes_other_info());
            // The listener is replaced on each bind and captures this item's res, so a reused
            // holder plays the current item's file.
            viewHolder.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player != null) {
                        // The file path is the string FileUtils returns for an empty sub-directory
                        // name with res_url appended directly, so any separator has to come from
                        // one of those two strings.
                        Uri uri = Uri.fromFile(new File(FileUtils.getExternalCacheSubDirPath("") + res.getRes_url()));
                        // The AudioAttributes overload of AsyncPlayer.play exists from API 23, so
                        // on older versions a tap plays nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes attr = new AudioAttributes.Builder().build();
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                player.play(context, uri, false, attr);
                            }
                        }
                        return;
                    }
                }
            });

        } else if (800  == item.getType()) {

            final QuestionRes res = (QuestionRes) item.getContent();
            SituationTitleViewHolder viewHolder = (SituationTitleViewHolder) holder;
            viewHolder.contentView.setText(res.getRes_other_info());
            // Title rows always show the same bundled avatar image.
            viewHolder.avatarView.setImageResource(R.drawable.icon_avatar);
            viewHolder.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player != null) {
                        Uri uri = Uri.fromFile(new File(FileUtils.getExternalCacheSubDirPath("") + res.getRes_url()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes attr = new AudioAttributes.Builder().build();
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                player.play(context, uri, false, attr);
                            }
                        }
                        return;
                    }
                }
            });

        } else if (100 == item.getType()) {
            // Type 100 builds a nested option list and keeps the user's picks in the
            // question's user_que_answer.
            final RealSelectQuestion select = (RealSelectQuestion) item.getContent();

            SelectQuestionViewHolder viewHolder = (SelectQuestionViewHolder) holder;
            viewHolder.titleView.setText(select.getQue_title());
            viewHolder.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player != null && !select.getQue_title_res().isEmpty()) {
                        // Title audio always comes from the first title res. An empty list plays
                        // nothing.
                        Uri uri = Uri.fromFile(new File(FileUtils.getExternalCacheSubDirPath("") +select.getQue_title_res().get(0).getRes_url()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes attr = new AudioAttributes.Builder().build();
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                player.play(context, uri, false, attr);
                            }
                        }
                        return;
                    }
                }
            });

            int size = select.getQue_res().size();
            // Passed to the nested adapter as its isLine, so a horizontal row uses the big-picture
            // cell and a grid uses the sized cells.
            boolean mediaIsLine = true;
            if (size <= 4) {
                LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(context);
                mediaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.optionsList.setLayoutManager(mediaLayoutManager);
            } else {
                mediaIsLine = false;
                // Integer division gives the column count: 6 options give 3 columns over two rows,
                // 7 give 3 columns over three rows with one option on the last row, and 5 give 2
                // columns over three rows.
                int spanCount = (int) (size / 2);
                GridLayoutManager mediaLayoutManager = new GridLayoutManager(context, spanCount);
                viewHolder.optionsList.setLayoutManager(mediaLayoutManager);
            }
            // One slot per expected answer. -1 marks an empty slot. The slots are kept on the
            // question, so a row that binds again keeps its picks.
            final int answerCount = select.getQue_answer().length;
            if (select.getUser_que_answer() == null) {
                // For example, answerCount 3 gives [-1, -1, -1].
                int[] emptySlots = new int[answerCount];
                for (int i = 0; i < answerCount; i++) {
                    emptySlots[i] = -1;
                }
                select.setUser_que_answer(emptySlots);
            }

            // A new nested adapter is built on each bind over the same que_res list, so the
            // selected state it draws comes from the QuestionRes objects themselves.
            final QuestionMediaAdapter mediaAdapter = new QuestionMediaAdapter(context, select.getQue_res(), size>4?true:false, mediaIsLine);
            viewHolder.optionsList.setAdapter(mediaAdapter);
            mediaAdapter.setOnItemClickListener(new ViewCallbacks.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //媒体选择
                    //0. 判断是否可选择
                    if (select.getQue_res() != null && position < select.getQue_res().size()) {
                        // Ends as the number of filled slots, and the listener receives it as the
                        // count.
                        int selectedIndex = 0;
                        int[] selectedPositions = select.getUser_que_answer();
                        try {
                            //1. 判断是否已选择
                            int selectStart = 0;
                            boolean isSelect = false;
                            // A linear search finds the slot that holds the tapped option. Slot
                            // order is the order in which options were picked.
                            for (int i = 0; i < answerCount; i++) {
                                if (selectedPositions[i] == position) {
                                    isSelect = true;
                                    selectStart = i;
                                    break;
                                }
                            }
                            //1.1 取消选择
                            if (isSelect) {
                                //1.1.1 设置选中状态为false
                                select.getQue_res().get(position).setSelected(false);
                                //1.1.2 删除已选择
                                selectedPositions[selectStart] = -1;
                                //1.1.3 记录新的selectPosition(重组新数组)
                                int[] selectedTmp = new int[answerCount];
                                // Compaction moves the remaining picks to the front in their old
                                // order and counts them. For example, slots [2, 5, -1] with option
                                // 2 tapped become [-1, 5, -1] and then [5, -1, -1], with
                                // selectedIndex 1.
                                for (int i = 0; i < answerCount; i++) {
                                    selectedTmp[i] = -1;
                                }
                                for (int i = 0; i < answerCount; i++) {
                                    if (-1 == selectedPositions[i]) {
                                        continue;
                                    }
                                    selectedTmp[selectedIndex] = selectedPositions[i];
                                    ++selectedIndex;
                                }
                                // The compacted copy replaces the local array, so the finally
                                // block has to store it back on the question.
                                selectedPositions = selectedTmp;
                            } else {
                                //1.2 选择
                                //1.2.1 超过答题数量(则取消第一个选择)
                                int selectedSize = 0;
                                // Counts the filled slots to see whether a new pick still fits.
                                for (int i = 0; i < answerCount; i++) {
                                    if (-1 != selectedPositions[i]) {
                                        selectedSize =  selectedSize+ 1;
                                    }
                                }
                                // When every slot is filled, the oldest pick in slot 0 is
                                // deselected and freed. For example, with slots [3, 1] and option
                                // 4 tapped, option 3 is cleared, compaction gives [1, -1], and 4
                                // is appended to give [1, 4] with selectedIndex 2. With zero slots
                                // the read of slot 0 throws, the catch absorbs it, and the finally
                                // block still reports a count of 0.
                                if (selectedSize >= selectedPositions.length) {
                                    select.getQue_res().get(selectedPositions[0]).setSelected(false);
                                    selectedPositions[0] = -1;
                                }
                                //1.2.2 记录新的selectPosition(重组新数组)
                                int[] selectedTmp = new int[answerCount];
                                for (int i = 0; i < answerCount; i++) {
                                    selectedTmp[i] = -1;
                                }
                                for (int i = 0; i < answerCount; i++) {
                                    if (-1 == selectedPositions[i]) {
                                        continue;
                                    }
                                    selectedTmp[selectedIndex] = selectedPositions[i];
                                    ++selectedIndex;
                                }
                                selectedPositions = selectedTmp;
                                // Appends the tapped option after the earlier picks and marks its
                                // QuestionRes selected so the nested adapter draws it as chosen.
                                if(selectedIndex<answerCount){
                                    selectedPositions[selectedIndex] = position;
                                    ++selectedIndex;
                                    select.getQue_res().get(position).setSelected(true);
                                }
                            }
                        } catch (Exception e) {
                            // 忽略异常，仍刷新列表并回调
                        } finally {
                            // Runs even after an exception. The possibly new array is saved on the
                            // question, the nested adapter redraws every cell from the updated
                            // selected flags, and the listener, if one is set, receives the tapped
                            // position, the filled count and the slot array.
                            select.setUser_que_answer(selectedPositions);
                            mediaAdapter.notifyDataSetChanged();
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onItemChildClick(position, selectedIndex, selectedPositions);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Every view type other than 0 and 800, including 100, gets the select-question layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            return new SituationContentViewHolder(inflater.inflate(R.layout.item_sitution_question_item, parent, false));
        }else if (800 == viewType) {
            return new SituationTitleViewHolder(inflater.inflate(R.layout.item_sitution_question_item_title, parent, false));
        }

        return new SelectQuestionViewHolder(inflater.inflate(R.layout.layout_question_text_select_pic, parent, false));

    }

    /**
     * Holder for type 0 rows. It reads the same ids as the title row's holder, so both layouts
     * expose the same three views.
     */
    class SituationContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView playerView;
        ImageView avatarView;

        public SituationContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_situation_content);
            playerView = itemView.findViewById(R.id.iv_situation_player);
            avatarView = itemView.findViewById(R.id.iv_situation_avatar);
        }
    }

    class SituationTitleViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView playerView;
        ImageView avatarView;

        public SituationTitleViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_situation_content);
            playerView = itemView.findViewById(R.id.iv_situation_player);
            avatarView = itemView.findViewById(R.id.iv_situation_avatar);
        }
    }

    /**
     * Holder for select rows. optionsList gets a new layout manager and a new adapter on every
     * bind.
     */
    class SelectQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView playerView;
        ConstraintLayout containerLayout;
        RecyclerView optionsList;

        public SelectQuestionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_question_text_select_pic);
            playerView = itemView.findViewById(R.id.iv_question_voice_select_pic_player);
            optionsList = itemView.findViewById(R.id.rv_question);
            containerLayout = itemView.findViewById(R.id.ll_question_voice_select_container);

        }
    }
}
