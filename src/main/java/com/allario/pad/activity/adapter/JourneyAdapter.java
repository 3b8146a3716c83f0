/*
 * Binds each JourneyBean to a row. The picture, name and title come from the bean's resource ids,
 * and its selected flag sets both the row's selected state and its opacity. One AsyncPlayer
 * belongs to the adapter and plays the clips. Tapping a row's play icon builds a file Uri from the
 * path that FileUtils.getExternalCacheSubDirPath("") returns with the bean's audio path appended,
 * and hands it to that player.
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

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.JourneyBean;

import java.io.File;
import java.util.List;

import app.util2.FileUtils;

/**
 * Planet-people rows of the interstellar journey: picture, name and station title; rows not yet
 * reached are dimmed. The play icon plays the row's audio file from the external cache.
 */
public class JourneyAdapter extends BaseListAdapter<JourneyBean, JourneyAdapter.JourneyViewHolder> {

    private static final String TAG = "JourneyAdapter";

    /**
     * All rows share this player. AsyncPlayer works on its own thread, and starting a new clip
     * stops the one still playing, so only one clip sounds at a time.
     */
    AsyncPlayer player = new AsyncPlayer(TAG);

    public JourneyAdapter(Context context, List<JourneyBean> listDatas) {
        super(context, listDatas);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final JourneyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final JourneyBean bean = data.get(position);
        holder.planetImage.setImageResource(bean.getResDrawableId());
        holder.nameText.setText(bean.getNameResId());
        holder.titleText.setText(bean.getTipResId());
        holder.itemView.setSelected(bean.isSelected());
        // Selected rows are fully opaque and the others are at 0.4, so the dimming always matches
        // the setSelected state above.
        holder.itemView.setAlpha(bean.isSelected() ? 1f : 0.4f);
        holder.playerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play overload that takes AudioAttributes exists only from API 23, so on
                // older devices a tap does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    // The listener is set again on every bind and captures that bind's bean, so a
                    // recycled holder plays the clip of the row bound to it last.
                    Uri audioUri = Uri.fromFile(new File(FileUtils.getExternalCacheSubDirPath("") + bean.getAudioPath()));
                    // false plays the clip once, without looping, with default AudioAttributes.
                    player.play(context, audioUri, false, new AudioAttributes.Builder().build());
                }
            }
        });
    }

    @Override
    public JourneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JourneyViewHolder(inflater.inflate(R.layout.item_journey, parent, false));
    }

    class JourneyViewHolder extends RecyclerView.ViewHolder {
        ImageView planetImage;
        TextView nameText;
        TextView titleText;
        ImageView playerIcon;

        public JourneyViewHolder(View itemView) {
            super(itemView);
            planetImage = itemView.findViewById(R.id.iv_item_journey);
            nameText = itemView.findViewById(R.id.tv_item_journey_name);
            titleText = itemView.findViewById(R.id.tv_item_journey_title);
            playerIcon = itemView.findViewById(R.id.iv_item_journey_player);
        }
    }
}
