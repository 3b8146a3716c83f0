/*
 * Loading state for LoadSir whose view spins an image while attached. onAttach finds the image in
 * the attached view and starts one animation that is kept across attaches. onDetach cancels that
 * animation, and reload taps on this state are consumed.
 */
package com.allario.frame.ui.edit.state;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.config.AppResources;

import com.kingja.loadsir.callback.Callback;

/**
 * 加载中
 */
public class LoadingCallback extends Callback {
    /**
     * Package-private, and reassigned on each attach to the current view's image.
     */
    ImageView loadingImage;

    private Animation loadingAnimation;

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        // The image is looked up on every attach, since one callback serves every registered
        // page; the animation is loaded once.
        loadingImage = (ImageView) view.findViewById(AppResources.IdRes.loadingImage);
        if(loadingAnimation == null){
            loadingAnimation = AnimationUtils.loadAnimation(context, AppResources.anim.loadingRotate);
        }
        loadingImage.setAnimation(loadingAnimation);
        loadingAnimation.start();
    }

    @Override
    protected int onCreateView() {
        return AppResources.LayoutRes.callbackLoading;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The animation is still null if detach comes before any attach.
        if (this.loadingAnimation != null) {
            try {
                this.loadingAnimation.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true; //默认调用上层Callback的回调。 返回true表示，拦截事件。
    }
}
