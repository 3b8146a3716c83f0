package com.allario.pad.views;

/**
 * The click callbacks that the views and adapters report through.
 */
public class ViewCallbacks {

    public interface OnViewClickListener {
        void onViewClick(int position, int viewType, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
