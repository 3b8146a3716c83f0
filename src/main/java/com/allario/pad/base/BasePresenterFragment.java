/*
 * Presenter fragment base that logs lifecycle events. On create, resume and destroy it builds an
 * EventRecord from the application's session id, the current time in both time slots, a fixed code
 * and this fragment's toString(), and sends it through the EventDispatcher singleton. Create sends
 * 12000, resume 12001 and destroy 12002. Pause and stop are not recorded here, whereas the
 * activity base records them.
 */
package com.allario.pad.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import lib.common.core.mvp.BasePresenter;
import lib.common.core.mvp.BaseView;
import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;

import com.allario.pad.XpcApplication;

public abstract class BasePresenterFragment<P extends BasePresenter> extends com.allario.frame.ui.BasePresenterFragment implements BaseView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12000, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12002, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    @Override
    public void onResume() {
        super.onResume();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                12001, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }
}
