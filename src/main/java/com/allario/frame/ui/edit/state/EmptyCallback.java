/*
 * Supplies the layout shown as the empty-data state in LoadSir.
 */
package com.allario.frame.ui.edit.state;

import app.config.AppResources;

import com.kingja.loadsir.callback.Callback;

/**
 * 空数据
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return AppResources.LayoutRes.callbackEmpty;
    }
}
