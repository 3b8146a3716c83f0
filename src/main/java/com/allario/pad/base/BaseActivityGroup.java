/*
 * Keeps each ActivityGroup subclass registered with the EryicheApplication singleton from onCreate
 * until onDestroy. It adds itself after the framework's creation step and removes itself after
 * destruction.
 */
package com.allario.pad.base;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.allario.frame.app.EryicheApplication;

public class BaseActivityGroup extends ActivityGroup {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EryicheApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EryicheApplication.getInstance().removeActivity(this);
    }
}
