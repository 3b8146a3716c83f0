package com.allario.pad.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.common.core.mvp.BasePresenter;
import app.common.core.mvp.BaseView;
import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;

import com.allario.pad.XpcApplication;

public abstract class BasePresenterFragment<P extends BasePresenter> extends com.allario.frame.ui.BasePresenterFragment implements BaseView {

    @Override
    public void d1(@Nullable Bundle savedInstanceState) {
        super.d1(savedInstanceState);

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12000, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    @Override
    public void i1() {
        super.i1();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12002, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    @Override
    public void y1() {
        super.y1();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12001, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }
}
