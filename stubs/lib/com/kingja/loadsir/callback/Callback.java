// Stand-in for LoadSir's Callback (the library is not served): one state page of a LoadService.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    /** The page that createView built, or null before. */
    public View getRootView() {
        return rootView;
    }

    protected View onBuildView(Context context) {
        return null;
    }

    /** Builds the page once: onBuildView, else the layout of onCreateView. */
    public View createView(Context context, final OnReloadListener listener) {
        View view = onBuildView(context);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        rootView = view;
        final View page = view;
        final Context ctx = context;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(ctx, page) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        onViewCreate(context, view);
        return view;
    }

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
