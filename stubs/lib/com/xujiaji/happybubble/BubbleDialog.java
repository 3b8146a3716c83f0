// Stand-in for HappyBubble's BubbleDialog (not served): a dialog with the given content, placed beside the clicked view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View view) {
        setContentView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /**
     * Whether the status bar height is taken off the window position.
     */
    public BubbleDialog calBar(boolean cal) {
        calBar = cal;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1];
            switch (position) {
                case BOTTOM:
                    params.y += clickedView.getHeight();
                    break;
                case RIGHT:
                    params.x += clickedView.getWidth();
                    break;
                case LEFT:
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.x = clickedView.getRootView().getWidth() - location[0];
                    break;
                case TOP:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.y = clickedView.getRootView().getHeight() - location[1];
                    break;
            }
            if (calBar && (position == Position.BOTTOM || position == Position.RIGHT)) {
                int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) {
                    params.y -= getContext().getResources().getDimensionPixelSize(id);
                }
            }
            getWindow().setAttributes(params);
        }
        super.show();
    }
}
