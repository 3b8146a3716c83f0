/*
 * Timeout state for LoadSir that supplies its layout and, like the loading state, consumes reload
 * taps on its view.
 */
package com.allario.frame.ui.edit.state;

import android.content.Context;
import android.view.View;

import app.config.AppResources;

import com.kingja.loadsir.callback.Callback;

public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return AppResources.LayoutRes.callbackTimeout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true; //默认调用上层Callback的回调。 返回true表示，拦截事件。
    }
}
