package com.allario.pad.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.allario.pad.R;

/**
 * Fragment whose root ViewAnimator flips between the page content and a loading view, so callers
 * can load content and then reveal it.
 */
public class LoadingPage extends BaseFragment {

    private Animation loadingAnimation;
    private Handler handler = new Handler();
    private ViewAnimator rootAnimator;
    private ImageView loadingImage;
    private TextView loadingLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated before onCreateView hands it on. Calls super.inflateLayout because
        // this class's own inflateLayout rewrites child 0 of rootAnimator, which is not yet found
        // at this point.
        super.inflateLayout(R.layout.base_loading);
        rootAnimator = (ViewAnimator) findView(R.id.va_root);
        loadingImage = (ImageView) findView(R.id.iv_loading);
        loadingLabel = (TextView) findView(R.id.tv_loading_label);
    }

    // child 0 of the animator holds the content, child 1 the loading view
    @Override
    public void inflateLayout(int layoutRes) {
        rootAnimator.removeViewAt(0);
        rootAnimator.addView(View.inflate(getContext(), layoutRes, null), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setRootView(View view) {
        rootAnimator.removeViewAt(0);
        rootAnimator.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoading() {
        if (rootAnimator.getDisplayedChild() != 0) {
            // Fades are set only for this switch and cleared right after, so the switch in
            // showLoading stays instant.
            rootAnimator.setInAnimation(getContext(), android.R.anim.fade_in);
            rootAnimator.setOutAnimation(getContext(), android.R.anim.fade_out);
            rootAnimator.setDisplayedChild(0);
            rootAnimator.setInAnimation(null);
            rootAnimator.setOutAnimation(null);
        }
        handler.removeCallbacksAndMessages(null);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

    public void showLoading(String text) {
        // Loaded once; each call attaches the same animation to the image again and restarts it.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        }
        loadingImage.setAnimation(loadingAnimation);
        loadingLabel.setText(text);
        // The spin starts 150 ms after the call, not immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        }, 150);
        if (rootAnimator.getDisplayedChild() != 1) {
            rootAnimator.setDisplayedChild(1);
        }
    }

}
