/*
 * Binds MenuItemBean names to menu rows. isMatchParent chooses between a bubble-style item layout
 * and a full-width item layout. Each row shows the bean's name and a divider line that is hidden
 * on the last row.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.MenuItemBean;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

import java.util.List;

public class MenuAdapter extends BaseListAdapter<MenuItemBean, MenuAdapter.MenuViewHolder> {

    /**
     * 是否铺满屏幕
     */
    private boolean isMatchParent = false;

    public MenuAdapter(Context context, List<MenuItemBean> listDatas) {
        super(context, listDatas);
        isMatchParent = false;
    }

    public MenuAdapter(Context context, List<MenuItemBean> listDatas, boolean isMatchParent) {
        super(context, listDatas);
        this.isMatchParent = isMatchParent;
    }

    public MenuAdapter(Context context, List<MenuItemBean> listDatas, OnViewClickListener onViewClickListener, boolean isMatchParent) {
        super(context, listDatas, onViewClickListener);
        this.isMatchParent = isMatchParent;
    }

    /**
     * The flag is read only in onCreateViewHolder, so holders that already exist keep the layout
     * they were inflated with.
     */
    public void setMatchParent(boolean matchParent) {
        isMatchParent = matchParent;
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        MenuItemBean bean = data.get(position);
        // A null bean leaves the recycled row's text and divider unchanged.
        if (bean != null) {
            holder.textView.setText(bean.getName());
            // With three items, position 2 hides its divider. The other rows set theirs visible
            // again because a holder once bound as the last row can be reused higher up.
            if (position == getItemCount() - 1) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A false flag gives the bubble layout, and a true flag gives item_list_menu_item.
        if (!isMatchParent) {
            return new MenuViewHolder(inflater.inflate(R.layout.item_bubble_list_menu_item, parent, false));
        }
        return new MenuViewHolder(inflater.inflate(R.layout.item_list_menu_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View lineView;
        LinearLayout bubbleLayout;

        /**
         * Both item layouts are bound through this one holder, so binding relies on each of them
         * containing the text and line ids looked up here.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_bubble_item);
            lineView = itemView.findViewById(R.id.v_bubble_item_line);
            bubbleLayout = itemView.findViewById(R.id.ll_bubble_item);

        }
    }
}
