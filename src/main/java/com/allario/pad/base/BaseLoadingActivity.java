/*
 * Title activity that can swap its content for a loading screen. onCreate places
 * activity_base_loading inside the title layout, whose ViewAnimator shows the page content as
 * child 0 and the loading view as child 1. The setContentView overrides then put subclass layouts
 * into the inner content frame. showLoading sets the label, flips to child 1 and starts the spin
 * 100 ms later, and hideLoading fades back to child 0 and cancels any pending or running spin.
 */
package com.allario.pad.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.allario.pad.R;

public class BaseLoadingActivity extends BaseTitleActivity {

    // 加载中动画
    private ViewAnimator stateAnimator;
    private FrameLayout contentContainer2;
    private ImageView loadingImage;
    private TextView loadingLabel;
    private Handler loadingHandler = new Handler();
    private Animation loadingAnimation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls the parent's override so the loading layout fills the title layout's content
        // area, because the overrides below target contentContainer2, which has not been found
        // yet.
        super.setContentView(R.layout.activity_base_loading);
        stateAnimator = (ViewAnimator) findViewById(R.id.va_root);
        contentContainer2 = (FrameLayout) findViewById(R.id.fr_contont_container2);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingLabel = (TextView) findViewById(R.id.tv_loading_label);
    }

    @Override
    public void setContentView(int layoutResID) {
        // This works only after onCreate has found contentContainer2, since an earlier call hits a
        // null container. The previous content is replaced, not stacked.
        contentContainer2.removeAllViews();
        View contentView = View.inflate(this, layoutResID, null);
        contentContainer2.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoading(){

        if (stateAnimator.getDisplayedChild() != 0) {
            // The fades are set only for this switch and cleared right after, so the jump to child
            // 1 in showLoading stays instant.
            stateAnimator.setInAnimation(this, android.R.anim.fade_in);
            stateAnimator.setOutAnimation(this, android.R.anim.fade_out);
            stateAnimator.setDisplayedChild(0);
            stateAnimator.setInAnimation(null);
            stateAnimator.setOutAnimation(null);
        }

        // Drops a start still waiting from showLoading, so hiding within 100 ms keeps the
        // animation from starting afterward.
        loadingHandler.removeCallbacksAndMessages(null);
        if(loadingAnimation!=null)
            loadingAnimation.cancel();
    }

    public void showLoading(String title){
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(BaseLoadingActivity.this, R.anim.loading);
        }
        loadingImage.setAnimation(loadingAnimation);
        loadingLabel.setText(title);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        }, 100);

        if (stateAnimator.getDisplayedChild() != 1) {
            stateAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void setContentView(View view) {
        contentContainer2.removeAllViews();
        contentContainer2.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer2.removeAllViews();
        contentContainer2.addView(view, params);
    }
}
