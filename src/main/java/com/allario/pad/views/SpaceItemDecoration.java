/*
 * Adds spaceSize pixels to both the left and right of every RecyclerView item, so neighbours end
 * up twice that apart; vertical offsets are not set.
 */
package com.allario.pad.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceSize;

    public SpaceItemDecoration(int space) {
        this.spaceSize = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceSize;
        outRect.right = spaceSize;
    }
}
