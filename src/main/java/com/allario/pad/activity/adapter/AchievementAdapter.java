/*
 * Binds a list of Achievement beans to RecyclerView rows, one row per bean. onCreateViewHolder
 * inflates the item layout, and the holder looks up its seven child views once. onBindViewHolder
 * then fills those views from the bean at that position: name, info, a formatted level, a
 * progress/count label, a percentage bar, an icon chosen by position and a divider line that is
 * hidden on the first row. The list, context and inflater are fields inherited from
 * BaseListAdapter, and both constructors hand them to its constructor.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.Achievement;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

import java.util.List;

public class AchievementAdapter extends BaseListAdapter<Achievement, AchievementAdapter.AchievementViewHolder> {

    /**
     * One icon per row, picked by position rather than by any field of the achievement; past 12
     * rows the icons repeat.
     */
    private final int[] iconIds = new int[]{
            R.drawable.icon_achievement_wildfire,
            R.drawable.icon_achievement_sage,
            R.drawable.icon_achievement_scholar,
            R.drawable.icon_achievement_regal,
            R.drawable.icon_achievement_champion,

            R.drawable.icon_achievement_sharpshooter,
            R.drawable.icon_achievement_conqueror,
            R.drawable.icon_achievement_winner,
            R.drawable.icon_achievement_legendary,
            R.drawable.icon_achievement_friendly,

            R.drawable.icon_achievement_overtime,
            R.drawable.icon_achievement_photogenic
    };

    /**
     * Builds the adapter with no click listener, so row clicks are reported only if the superclass
     * wires them some other way.
     */
    public AchievementAdapter(Context context, List<Achievement> listDatas) {
        super(context, listDatas);
    }

    public AchievementAdapter(Context context, List<Achievement> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public void onBindViewHolder(final AchievementViewHolder holder, final int position) {
        // The base class's binding runs before this adapter fills any view.
        super.onBindViewHolder(holder, position);
        Achievement bean = data.get(position);
        // A null entry leaves the recycled row showing what it held before, because no view is
        // reset on that path.
        if (bean != null) {
            holder.titleText.setText(bean.getAchievement_name());
            holder.tipText.setText(bean.getAchievement_info());
            // The level becomes a string through concatenation and is substituted into the string
            // resource's format, so level 3 passes "3" to the placeholder.
            holder.levelText.setText(String.format(context.getString(R.string.public_which_level), bean.getAchievement_level() + ""));
            // The label shows the raw numbers, so a progress of 3 with a count of 10 reads "3/10".
            holder.progressText.setText(bean.getAchievement_progress() + "/" + bean.getAchievement_count());
            // The bar runs to 100, so 3 of 10 sets it to 30.
            holder.progressBar.setProgress(bean.getAchievement_count() == 0 ? 0
                    : bean.getAchievement_progress() * 100 / bean.getAchievement_count());
            // The position is taken modulo the array length, so position 14 gives 14 % 12 = 2, the
            // third icon.
            holder.iconImage.setImageResource(iconIds[position % iconIds.length]);
            // Only the first row hides its divider. The else branch has to make it visible again
            // because a holder last bound at position 0 can be reused further down.
            if (position == 0){
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        return new AchievementViewHolder(inflater.inflate(R.layout.item_personal_achievement, parent, false));
    }

    @Override
    public int getItemCount() {
        // There is no header or footer, so every position maps straight to data.get(position).
        return data.size();
    }

    /**
     * The holder caches the child views so that each bind avoids searching the view tree again.
     */
    class AchievementViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView tipText;
        TextView levelText;
        TextView progressText;
        ImageView iconImage;
        ProgressBar progressBar;
        View lineView;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item_personal_achievement_title);
            tipText = itemView.findViewById(R.id.tv_item_personal_achievement_tip);
            levelText = itemView.findViewById(R.id.tv_item_personal_achievement_level);
            progressText = itemView.findViewById(R.id.tv_item_personal_achievement_progress);
            iconImage = itemView.findViewById(R.id.iv_item_personal_achievement);
            progressBar = itemView.findViewById(R.id.pb_item_personal_achievement_progress);
            lineView = itemView.findViewById(R.id.v_item_personal_achievement_line);
        }
    }
}
