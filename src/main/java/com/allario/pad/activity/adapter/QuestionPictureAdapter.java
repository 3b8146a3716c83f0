/*
 * Shows question options as cells that hold either a text label or a locally loaded image, with
 * selection shown through the container's selected state. The cell layout is chosen from the item
 * count when each holder is created. Each bind resets visibility so that a recycled holder shows
 * only the current item's content.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.util.ImageUtils;
import com.allario.pad.views.ViewCallbacks;

import java.util.List;

public class QuestionPictureAdapter extends BaseListAdapter<QuestionRes, RecyclerView.ViewHolder> {
    public final static int SPAN_COUNT = 2;
    /**
     * Here the two-line layout needs strictly more items than this: 5 items give the two-line
     * cell, 4 give the plain one.
     */
    public final static int TWO_LINE_THRESHOLD = 4;

    public QuestionPictureAdapter(Context context, List<QuestionRes> listDatas) {
        super(context, listDatas);
    }

    public QuestionPictureAdapter(Context context, List<QuestionRes> listDatas, boolean isMatchParent) {
        super(context, listDatas);
    }

    public QuestionPictureAdapter(Context context, List<QuestionRes> listDatas, ViewCallbacks.OnViewClickListener onViewClickListener, boolean isMatchParent) {
        super(context, listDatas, onViewClickListener);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        //1. 获取当前data
        final QuestionRes res = (QuestionRes) data.get(position);
        if (res != null) {
            PictureViewHolder viewHolder = (PictureViewHolder) holder;
            // Set on every bind so that a reused holder drops the selection of the item it showed
            // before.
            viewHolder.containerLayout.setSelected(res.isSelected());
            // The label is "0" plus the zero-based position, so the first item shows 00 and the
            // third shows 02.
            viewHolder.indexView.setText("0" + (position));
            //在后续处理中判断是否显示图片还是文本
            viewHolder.textView.setVisibility(View.GONE);
            if (res.getRes_type().equalsIgnoreCase("text")) {
                viewHolder.pictureView.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(res.getRes_url());
            } else {
                // A non-text item loads its image only when isDisplay is true; otherwise the
                // picture view is removed from the layout.
                if (res.isDisplay()) {
                    viewHolder.pictureView.setVisibility(View.VISIBLE);
                    ImageUtils.loadLocalImage(context, res.getRes_url(), viewHolder.pictureView);
                } else {
                    viewHolder.pictureView.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the layout follows the item count at the time each holder is
        // made.
        if (getItemCount() > TWO_LINE_THRESHOLD) {
            return new PictureViewHolder(inflater.inflate(R.layout.item_list_question_picture_item_two_line, parent, false));
        }
        return new PictureViewHolder(inflater.inflate(R.layout.item_list_question_picture_item, parent, false));
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView textView;
        TextView indexView;

        RelativeLayout containerLayout;

        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_question_picture);
            textView = itemView.findViewById(R.id.tv_question_picture);
            indexView = itemView.findViewById(R.id.tv_question_picture_index);
            containerLayout = itemView.findViewById(R.id.ll_question_picture);
        }
    }
}
