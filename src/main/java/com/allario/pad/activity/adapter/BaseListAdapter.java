/*
 * Shared base for RecyclerView adapters. Subclasses create and fill rows using the context,
 * inflater and data, and must call super.onBindViewHolder to get the row-tap wiring. Three
 * listener slots exist, but only the item-click one is used here; the view-click and child-click
 * listeners are only stored for subclasses to read.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.views.ViewCallbacks.OnItemClickListener;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

import java.util.List;

/**
 * Base of the list adapters: holds the context, the rows and the click listeners; a tap on a row
 * reports its position to the item-click listener.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> data;
    protected LayoutInflater inflater;
    protected OnViewClickListener onViewClickListener;
    protected OnItemClickListener onItemClickListener;
    protected OnItemChildClickListener onItemChildClickListener;

    /**
     * The list is kept by reference, so changes the caller makes to it show up once the adapter is
     * notified.
     */
    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> data, OnViewClickListener onViewClickListener) {
        this(context, data);
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listener is read when the tap happens, so one set after binding still works. The
        // position reported is the one from bind time, so a row moved without being rebound
        // reports its old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * This only swaps the list reference; the caller still has to notify the adapter before the
     * rows redraw.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Carries a position, an int type and an untyped data object.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position, int type, Object data);
    }
}
