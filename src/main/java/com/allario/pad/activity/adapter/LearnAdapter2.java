/*
 * Shows a list of LearnBean lessons framed by two extra rows: a player header at position 0 and a
 * spacer at the end, with item i of data at position i + 1. getItemViewType picks one of four row
 * types from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * uses the holder's class to decide what to bind. Beans flagged as unit splits appear as divider
 * rows, and the others appear as story cards numbered within their unit. The header's icon plays
 * one fixed audio file from the external cache through the adapter's AsyncPlayer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.LearnBean;

import java.io.File;
import java.util.List;

import app.util2.FileUtils;

public class LearnAdapter2 extends BaseListAdapter<LearnBean, RecyclerView.ViewHolder> {

    private static final String TAG = "n";

    /**
     * Created together with the adapter and used by every bind of the header row.
     */
    AsyncPlayer player = new AsyncPlayer(TAG);

    public LearnAdapter2(Context context, List<LearnBean> listDatas) {
        super(context, listDatas);
    }


    @Override
    public int getItemCount() {
        // The two extra rows are the header and the trailing spacer. With 3 beans there are 5
        // rows: 0 is the header, 1 to 3 are the beans and 4 is the spacer.
        return data.size() +2;
    }

    /**
     * 返回当前 item 类型 0: story  1: 单元分隔  2: player  3: space（占位符号）
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            // Position 0 is the player header even when there are no beans.
            return 2;
        }

        // With no items, only the header and one more row exist, and that row reports the space
        // type.
        if (data.size()<=0){
            return 3;
        }
        // The last position, data.size() + 1, is the spacer; with 3 beans that is position 4.
        if ((data.size()!=0 && data.size()+1==position)){
            return 3;
        }
        // Positions 1 to data.size() map to data index position - 1.
        LearnBean learnBean = data.get(position-1);
        if (learnBean!=null&&learnBean.isSpiltUnit()){
            return 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (holder instanceof PlayerViewHolder) {
                ((PlayerViewHolder) holder).playerIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (player != null) {
                            // Plays GBZJ_1.mp3 from the xpc/asset/audio/gbzj folder under the path
                            // given by FileUtils.getExternalCacheSubDirPath.
                            Uri audioUri = Uri.fromFile(new File(FileUtils.getExternalCacheSubDirPath("") + "xpc/asset/audio/gbzj/" + "GBZJ_1.mp3"));
                            if (Build.VERSION.SDK_INT >= 21) {
                                AudioAttributes aa = new AudioAttributes.Builder().build();
                                // 带 AudioAttributes 的 play 需要 API 23
                                if (Build.VERSION.SDK_INT >= 23) {
                                    // false means the file plays once without looping.
                                    player.play(context, audioUri, false, aa);
                                }
                            }
                        }
                    }
                });
                // This return is needed because the header has no bean, and position - 1 below
                // would be -1.
                return;
            }
            LearnBean learnBean = data.get(position-1);

            if (learnBean == null) return;

            if (holder instanceof StoryViewHolder) {

                ((StoryViewHolder) holder).storyIcon.setSelected(learnBean.isSelected());
                // The number counts the stories from the last split entry up to this one, so a
                // split entry and then three stories give 01, 02, 03 in any bind order.
                int unitNumber = 0;
                for (int i = position - 1; i >= 0 && !data.get(i).isSpiltUnit(); i--) {
                    unitNumber++;
                }
                // Pads the number to two digits: 7 gives "07 name", and 12 gives "12 name".
                if (unitNumber > 9) {
                    ((StoryViewHolder) holder).storyTitle.setText(unitNumber + " " + learnBean.getName());
                } else {
                    ((StoryViewHolder) holder).storyTitle.setText("0" + unitNumber + " " + learnBean.getName());
                }
                //分行显示
                int length = learnBean.getName().length();
                ((StoryViewHolder) holder).topLine.setText(learnBean.getName().substring(0, length / 2));
                ((StoryViewHolder) holder).bottomLine.setText(learnBean.getName().substring(length / 2));

            } else if (holder instanceof StorySplitViewHolder) {
                ((StorySplitViewHolder) holder).splitText.setText("" + learnBean.getName());
                ((StorySplitViewHolder) holder).splitIcon.setSelected(learnBean.isSelected());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // The types match getItemViewType: 0 is a story card, 2 the header and 3 the spacer, while
        // 1 or any other value gives a divider.
        if (viewType==0) {
            holder =  new StoryViewHolder(inflater.inflate(R.layout.item_story, parent, false));
        }else if (2==viewType){
            holder = new PlayerViewHolder(inflater.inflate(R.layout.fragment_main_top, parent, false));
        }else if (3==viewType){
            holder = new SpaceViewHolder(inflater.inflate(R.layout.item_space,parent	,false));
        } else {
            holder =  new StorySplitViewHolder(inflater.inflate(R.layout.item_story_split, parent, false));
        }
        return holder;
    }

    /**
     * Holds the story card's icon, its numbered title and the name split over two lines.
     */
    class StoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * 课程卡片item 图标
         */
        ImageView storyIcon;
        /**
         * 课程卡片标题
         */
        TextView storyTitle;
        TextView topLine;
        TextView bottomLine;
        LinearLayout container;
        ImageView unusedIcon;
        TextView unusedText;

        public StoryViewHolder(View itemView) {
            super(itemView);

            storyIcon = (ImageView) itemView.findViewById(R.id.iv_item_story);
            storyTitle = (TextView) itemView.findViewById(R.id.tv_item_story);
            topLine = (TextView) itemView.findViewById(R.id.tv_item_story_top1);
            bottomLine = (TextView) itemView.findViewById(R.id.tv_item_story_top2);
        }
    }

    /**
     * Divider row that holds the unit's icon and name.
     */
    class StorySplitViewHolder extends RecyclerView.ViewHolder {

        /**
         * 主题分离中间图标
         */
        ImageView splitIcon;
        /**
         * 主题分离中间文字
         */
        TextView splitText;
        LinearLayout container;
        ImageView icon;
        TextView text;
        TextView topLine;
        TextView bottomLine;

        public StorySplitViewHolder(View itemView) {
            super(itemView);

            splitIcon = (ImageView) itemView.findViewById(R.id.iv_item_story_unit_split);
            splitText = (TextView) itemView.findViewById(R.id.tv_item_story_unit_split);
        }
    }

    /**
     * Header row built from the fragment_main_top layout; only its player icon is looked up.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder {

        ImageView playerIcon;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            playerIcon = ((ImageView) itemView.findViewById(R.id.iv_item_player));

        }
    }
    /**
     * Row that only takes up room after the last item and has no views to bind.
     */
    class  SpaceViewHolder extends RecyclerView.ViewHolder{

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
