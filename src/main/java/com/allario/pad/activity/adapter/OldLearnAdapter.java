/*
 * Binds LearnBean entries to a single item layout that serves as both a unit separator and a level
 * cell. A split bean shows the separator with its level number. Any other bean hides the separator
 * and shows its current level with a circular progress bar.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.LearnBean;
import com.allario.pad.views.CircleProgressBar;

import java.util.List;

/**
 * 对象适配器
 */
public class OldLearnAdapter extends BaseListAdapter<LearnBean, OldLearnAdapter.OldLearnViewHolder> {


    public OldLearnAdapter(Context context, List<LearnBean> listDatas) {
        super(context, listDatas);
    }

    @Override
    public void onBindViewHolder(final OldLearnViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        LearnBean bean = data.get(position);
        if (bean != null) {
            // Each branch sets the separator's visibility explicitly, so a recycled row switches
            // correctly between the two kinds.
            if (bean.isSpiltUnit()) {
                holder.unitText.setText("" + bean.getLevel());
                holder.splitLayout.setVisibility(View.VISIBLE);
            } else {
                holder.splitLayout.setVisibility(View.GONE);
                // The level is shown as stored, without the +1 offset that LearnAdapter applies.
                holder.levelText.setText("" + bean.getCurrentLevel());
                // The bar takes a percentage computed with integer division, so unit 2 of 5 gives
                // 40 and unit 1 of 3 gives 33.
                holder.progressBar.setProgress(bean.getCurrentUnit() * 100 / bean.getUnit());
            }
        }
    }

    @Override
    public OldLearnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OldLearnViewHolder(inflater.inflate(R.layout.item_old_learn, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One holder covers both row kinds: the split layout carries the unit text, and the remaining
     * views show the level cell.
     */
    class OldLearnViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView levelText;
        CircleProgressBar progressBar;
        LinearLayout splitLayout;
        TextView unitText;

        public OldLearnViewHolder(View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.tv_item_learn);
            iconImage = itemView.findViewById(R.id.iv_item_learn);
            progressBar = itemView.findViewById(R.id.cpb_item_learn);
            splitLayout = itemView.findViewById(R.id.ll_item_learn_split);
            unitText = itemView.findViewById(R.id.tv_item_learn_unit_split);
        }
    }

}
