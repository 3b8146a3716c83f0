/*
 * Shows a list of menu items in a bubble dialog placed below its target, and reports the picked
 * item's name and position to one listener. The constructor copies the given items into menuItems,
 * puts a MenuAdapter into a vertical RecyclerView and installs that as the dialog content. A click
 * dismisses the popup before the listener is told.
 */
package com.allario.pad.views.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.activity.adapter.MenuAdapter;
import com.allario.pad.bean.MenuItemBean;
import com.allario.pad.views.ViewCallbacks.OnItemClickListener;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;

public class BubbleListPopup extends BubbleDialog {
    ArrayList<MenuItemBean> menuItems = new ArrayList<>();
    private RecyclerView recyclerView;
    MenuAdapter mAdapter;
    OnItemSelectListener listener;
    public BubbleListPopup(Context context, ArrayList<MenuItemBean> data) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.BOTTOM);

        View contentView = LayoutInflater.from(context).inflate(R.layout.bubble_list, null);
        // Keeps its own copy of the items, so the name handed to the listener comes from the list
        // as it stood at construction. The adapter itself is given the caller's list.
        menuItems.clear();
        menuItems.addAll(data);
        recyclerView = contentView.findViewById(R.id.rv_bubble_list);
        mAdapter = new MenuAdapter(context, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismisses first, so the popup is already closing when the listener runs. With no
                // listener set, a click only closes the popup.
                dismiss();
                if(listener != null) {
                    // position is the adapter's row index and is used directly on menuItems, which
                    // holds the same items in the same order.
                    listener.onItemSelect(menuItems.get(position).getName(), position);
                }
            }
        });
        addContentView(contentView);
    }
    /**
     * Holds one listener at a time: a later call replaces the earlier one, and null turns
     * reporting off.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
    public interface OnItemSelectListener {
        void onItemSelect(String name, int position);
    }
}
