/*
 * Lists training types as rows that show each type's name and info text, with a divider that is
 * hidden only on the first row. One row layout is inflated for every item, and its texts and
 * divider state are set on each bind.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.TrainType;
import com.allario.pad.views.ViewCallbacks;

import java.util.List;

public class TrainTypeAdapter extends BaseListAdapter<TrainType, TrainTypeAdapter.TrainTypeViewHolder> {

    public TrainTypeAdapter(Context context, List<TrainType> listDatas) {
        super(context, listDatas);
    }

    public TrainTypeAdapter(Context context, List<TrainType> listDatas, ViewCallbacks.OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(TrainTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // A null entry leaves the row's views as they were.
        TrainType type = data.get(position);
        if(type!=null){
            holder.titleView.setText(type.getTraining_type_name());
            holder.tipView.setText(type.getTraining_type_info());

            // The first row's divider is made INVISIBLE, which keeps its space in the layout.
            // Later rows set it to VISIBLE explicitly because holders are reused across positions.
            if(position==0){
                holder.dividerView.setVisibility(View.INVISIBLE);
            }else{
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every row uses the same layout, and viewType is not used.
     */
    @Override
    public TrainTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainTypeViewHolder(inflater.inflate(R.layout.item_personal_train_type, parent, false));
    }


    /**
     * Looks up the row's views once so that each bind can read them directly.
     */
    class TrainTypeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView tipView;
        ImageView iconView;
        View dividerView;

        public TrainTypeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_personal_train_type_title);
            tipView = itemView.findViewById(R.id.tv_item_personal_train_type_tip);
            iconView = itemView.findViewById(R.id.iv_item_personal_train_type);
            dividerView = itemView.findViewById(R.id.v_item_personal_train_type_line);

        }
    }
}
