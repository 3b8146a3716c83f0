/*
 * Titled confirmation dialog with a message and two buttons, built in TitleDialog's content area
 * from the dialog_alert3 layout. Each button first calls its optional listener and then cancels
 * the dialog. The listener therefore runs while the dialog is still showing and does not need to
 * close it. The title defaults to the warm_suggest string.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allario.pad.R;

public class ConfirmDialog extends TitleDialog implements View.OnClickListener {

    /**
     * Left open to subclasses so they can hide the divider or a button, as OneButtonDialog does.
     */
    protected ImageView divider;
    protected Button leftButton, rightButton;
    protected TextView messageView;
    private View.OnClickListener leftClickListener, rightClickListener;

    public void setLeftText(String text) {
        this.leftButton.setText(text);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no room.
     */
    public void setLeftButtonVisible(boolean visible){
        if(visible){
            leftButton.setVisibility(View.VISIBLE);
        }else{
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    public void setRightButtonVisible(boolean visibile){
        if(visibile){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.GONE);
        }

    }

    public void setMessage(String message){
        messageView.setText(message);
    }

    public void setOnLeftClickListener(View.OnClickListener listener){
        this.leftClickListener = listener;
    }

    public void setOnRightClickListener(View.OnClickListener listener){
        this.rightClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // btn1 is the left button and btn2 the right. Both cancel the dialog after their listener,
        // even when no listener was set.
        if(id == R.id.btn1){
            if(leftClickListener != null){
                leftClickListener.onClick(v);
            }
            // Uses cancel rather than dismiss, so a cancel listener set on the dialog also fires.
            cancel();
        }else if(id == R.id.btn2){
            if(rightClickListener != null){
                rightClickListener.onClick(v);
            }
            cancel();
        }
    }


    public ConfirmDialog(Context context){
        // Defaults to cancelable, so the back key can close the dialog without a button press.
        this(context, true);
    }

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context);
        // Goes through TitleDialog's two-argument override, so the layout lands in the titled
        // frame's content area with full width and wrapped height.
        setContentView(View.inflate(getContext(), R.layout.dialog_alert3, null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This lookup works through the dialog because the inflated layout is already attached to
        // the window.
        messageView = (TextView) findViewById(R.id.tv_msg);
        setCancelable(cancelable);
        setTitle(R.string.warm_suggest);

        divider = (ImageView) findViewById(R.id.iv_line);
        leftButton = (Button) findViewById(R.id.btn1);
        rightButton = (Button) findViewById(R.id.btn2);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
}
