/*
 * Supplies the layout shown as the error state in LoadSir.
 */
package com.allario.frame.ui.edit.state;

import app.config.AppResources;

import com.kingja.loadsir.callback.Callback;

/**
 * 数据报错
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return AppResources.LayoutRes.callbackError;
    }
}
