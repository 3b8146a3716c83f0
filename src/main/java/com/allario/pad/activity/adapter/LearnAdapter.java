/*
 * Lays out a learning path in a RecyclerView made of level rows (TYPE_LEARN) and split rows
 * (TYPE_SPLIT) that mark a unit boundary. getItemViewType picks the row kind from the position and
 * the bean's split flag, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills a level row's number, icon, click handler and left gradient, or a split row's rocket and
 * planet images chosen by unit number. A level row reads the bean before it to choose its
 * gradient, so how rows look depends on the order of the list. Exceptions thrown during binding
 * are caught and dropped without any output.
 */
package com.allario.pad.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AsyncPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.LearnBean;

import java.util.List;

/**
 * 对象适配器
 */
public class LearnAdapter extends BaseListAdapter<LearnBean, RecyclerView.ViewHolder> {

    private static final String TAG = "f";

    /**
     * These two values are the only ones getItemViewType returns.
     */
    public final static int TYPE_LEARN = 0;
    public final static int TYPE_SPLIT = 1;


    public LearnAdapter(Context context, List<LearnBean> listDatas) {
        super(context, listDatas);
    }

    private boolean muted = false;

    /**
     * Position 0, the rows whose bean is a split unit and the empty-list case are split rows.
     * Because position 0 is never a level row, position - 1 in the binding below is always a valid
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SPLIT;
        }
        if (data.size() <= 0) {
            return TYPE_SPLIT;
        }
        // For example, with beans [split, level, level, split, level], positions 1, 2 and 4 are
        // level rows, and positions 0 and 3 are split rows.
        if (position >= data.size() || data.get(position).isSpiltUnit()) {
            return TYPE_SPLIT;
        }
        return TYPE_LEARN;
    }


    int selectedIndex = 0;

    AsyncPlayer soundPlayer = new AsyncPlayer(TAG);

    @Override
    public int getItemCount() {
        // One row per bean, so every bound position has a bean of its own.
        return data.size();
    }

    /**
     * 未选中的关卡：上一项是已选中的关卡时，左侧显示过渡背景，否则显示默认背景
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            // The bean is read at the same index that getItemViewType used, so the holder type and
            // the bean agree.
            final LearnBean bean = data.get(position);
            // A null bean leaves the recycled row as it was last bound.
            if (bean != null) {
                if (holder instanceof LearnViewHolder) {
                    ((LearnViewHolder) holder).levelText.setText("" + (bean.getCurrentLevel() + 1));

                    // The level is shown 1-based, so a current level of 0 reads "1". Only that
                    // level hides its left image, and every other level shows it again, which
                    // resets recycled rows.
                    if (bean.getCurrentLevel() == 0) {
                        ((LearnViewHolder) holder).leftImage.setVisibility(View.INVISIBLE);
                    } else {
                        ((LearnViewHolder) holder).leftImage.setVisibility(View.VISIBLE);
                    }
                    ((LearnViewHolder) holder).iconImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The listener is replaced on every bind, so a recycled row reports
                            // its new bean. It passes the position, then 0 when the bean is
                            // selected or 1 when it is not, then the bean's canClick flag. Nothing
                            // is sent when no listener is set.
                            if (onViewClickListener != null) {
                                if (bean.isSelected()) {
                                    onViewClickListener.onViewClick(position, 0, bean.isCanClick());
                                } else {
                                    onViewClickListener.onViewClick(position, 1, bean.isCanClick());
                                }
                            }
                        }
                    });

                    // A selected level always uses the same icon and left image, whatever the rows
                    // around it show.
                    if (bean.isSelected()) {
                        ((LearnViewHolder) holder).leftImage.setImageResource(R.drawable.bg_gradient_learn_unselected);
                        ((LearnViewHolder) holder).iconImage.setImageResource(R.drawable.item_learn_selected);

                    } else {
                        ((LearnViewHolder) holder).iconImage.setImageResource(R.drawable.item_learn_unselected);

                        // The checks run in order. Level 0, or a split row just before this one,
                        // gives the plain gradient; a selected level just before gives the
                        // transition gradient; anything else gives the plain gradient. For
                        // example, an unselected level 3 right after a selected level 2 gets
                        // bg_gradient_learn_unselected_to_selected.
                        if (bean.getCurrentLevel() == 0) {
                            ((LearnViewHolder) holder).leftImage.setImageResource(R.drawable.bg_gradient_learn_selected);
                        } else if (data.get(position - 1).isSpiltUnit()) {
                            ((LearnViewHolder) holder).leftImage.setImageResource(R.drawable.bg_gradient_learn_selected);
                        } else if (data.get(position - 1).isSelected()) {
                            ((LearnViewHolder) holder).leftImage.setImageResource(R.drawable.bg_gradient_learn_unselected_to_selected);
                        } else {
                            ((LearnViewHolder) holder).leftImage.setImageResource(R.drawable.bg_gradient_learn_selected);
                        }
                    }
                } else if (holder instanceof SplitViewHolder) {
                    // Units 1 to 8 each set a rocket thumbnail plus the planets on its left and
                    // right, with units 7 and 8 both using thumb_rocket7. Any other unit number
                    // sets nothing, so a recycled split holder keeps its old images.
                    switch (bean.getCurrentUnit()) {
                        case 1:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket1);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet1s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.planet2s);
                            break;
                        case 2:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket2);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet2s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.planet3s);
                            break;
                        case 3:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket3);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet3s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.planet4s);
                            break;
                        case 4:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket4);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet4s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.planet5s);
                            break;
                        case 5:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket5);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet5s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.planet6s);
                            break;
                        case 6:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket6);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.planet6s);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.bluebrain);
                            break;
                        case 7:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket7);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.bluebrain);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.goldbrain);
                            break;
                        case 8:
                            ((SplitViewHolder) holder).centerImage.setImageResource(R.drawable.thumb_rocket7);
                            ((SplitViewHolder) holder).leftImage.setImageResource(R.drawable.goldbrain);
                            ((SplitViewHolder) holder).rightImage.setImageResource(R.drawable.goldbrain);
                            break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything that is not TYPE_LEARN gets the split layout.
        if (viewType == TYPE_LEARN) {
            return new LearnViewHolder(inflater.inflate(R.layout.item_learn, parent, false));
        }
        return new SplitViewHolder(inflater.inflate(R.layout.item_learn_split, parent, false));
    }

    /**
     * Caches the icon, level number and left gradient image of one level row.
     */
    class LearnViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView iconImage;
        TextView levelText;
        ImageView leftImage;

        public LearnViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_item_learn);
            levelText = itemView.findViewById(R.id.tv_item_learn);
            leftImage = itemView.findViewById(R.id.iv_item_learn_left);
        }
    }

    /**
     * Caches the left planet, the rocket in the centre and the right planet of one split row.
     */
    class SplitViewHolder extends RecyclerView.ViewHolder {
        ImageView leftImage;
        ImageView centerImage;
        ImageView rightImage;

        public SplitViewHolder(View itemView) {
            super(itemView);
            leftImage = itemView.findViewById(R.id.iv_item_learn_split_left);
            centerImage = itemView.findViewById(R.id.iv_item_learn_split_center);
            rightImage = itemView.findViewById(R.id.iv_item_learn_split_right);
        }
    }
}
