/*
 * Binds each TrainType to a card that shows its name and description. The card and name view are
 * marked selected whenever the TrainType's isSelected flag is set, so selected-state drawables or
 * colours follow that flag.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.TrainType;
import com.allario.pad.views.ViewCallbacks;

import java.util.List;

public class TrainTypeAdapter2 extends BaseListAdapter<TrainType, TrainTypeAdapter2.TrainTypeViewHolder> {

    public TrainTypeAdapter2(Context context, List<TrainType> listDatas) {
        super(context, listDatas);
    }

    /**
     * Passes the click listener on to BaseListAdapter; the other constructor creates the adapter
     * without one.
     */
    public TrainTypeAdapter2(Context context, List<TrainType> listDatas, ViewCallbacks.OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public void onBindViewHolder(final TrainTypeViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        TrainType trainType = data.get(position);
        if (trainType!=null){
            holder.nameText.setText(trainType.getTraining_type_name());
            holder.infoText.setText(trainType.getTraining_type_info());
            // Selection lives in the TrainType, so a reused card shows the flag of the item now
            // bound rather than that of its previous item.
            holder.nameText.setSelected(trainType.isSelected());
            holder.card.setSelected(trainType.isSelected());
        }
    }

    @Override
    public TrainTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainTypeViewHolder(inflater.inflate(R.layout.item_train_type, parent, false));
    }

    @Override
    public int getItemCount() {
        // One card per TrainType, with no extra rows.
        return data.size();
    }

    /**
     * Finds the card, icon and two text views once per inflated card. The icon is looked up, but
     * onBindViewHolder leaves it as the layout sets it.
     */
    class TrainTypeViewHolder extends RecyclerView.ViewHolder {

        FrameLayout card;
        ImageView icon;
        TextView nameText;
        TextView infoText;

        public TrainTypeViewHolder(View itemView) {
            super(itemView);

            card = (FrameLayout) itemView.findViewById(R.id.cv_train_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_train_type_name);
            infoText = (TextView) itemView.findViewById(R.id.tv_train_type_info);
            icon = (ImageView) itemView.findViewById(R.id.iv_train_type);
        }
    }
}
