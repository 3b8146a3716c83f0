/*
 * Activity base class that reports lifecycle events. On resume, pause and stop it builds an
 * EventRecord from the application's session id, the current time, a fixed event code and this
 * activity's toString(), then hands it to the EventDispatcher singleton. Resume sends 11001, pause
 * 11002 and stop 11003; create, start and destroy send nothing.
 */
package com.allario.pad.base;

import com.allario.frame.ui.BasePresenterActivity;
import com.allario.pad.XpcApplication;

import lib.common.core.mvp.BasePresenter;
import lib.common.core.mvp.BaseView;
import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;

public abstract class BaseAppPresenterActivity<P extends BasePresenter> extends BasePresenterActivity implements BaseView {

    /**
     * Hook method called when Activity enters the paused state.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The clock is read once and passed in both time slots, so the two times in the record are
        // always equal.
        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                11002, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    /**
     * Hook method called when Activity enters the resumed state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                11001, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

    @Override
    protected void onStop() {
        super.onStop();

        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(XpcApplication.getInstance().getSessionId(), time,
                11003, time, this.toString());
        EventDispatcher.getInstance().dispatch(record);
    }

}
