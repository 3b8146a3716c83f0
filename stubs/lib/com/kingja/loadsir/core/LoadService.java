// Stand-in for LoadSir's LoadService (the library is not served): shows one page at a time in a
// layout that holds the original content.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View successView;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener listener;
    /**
     * Every built page stays in the layout and is hidden with GONE, unlike LoadSir, which removes
     * the previous page view and adds the new one.
     */
    private final Map<Class<?>, View> pages = new HashMap<>();
    private Callback current;

    LoadService(View content, List<Callback> callbacks, Callback.OnReloadListener listener) {
        this.successView = content;
        this.callbacks = callbacks;
        this.listener = listener;
        loadLayout = new FrameLayout(content.getContext());
        loadLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * Runs on the calling thread, while LoadSir posts the switch to the main thread when called
     * from another thread.
     */
    public void showCallback(Class<? extends Callback> type) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                Context context = loadLayout.getContext();
                View page = pages.get(type);
                if (page == null) {
                    page = callback.createView(context, listener);
                    pages.put(type, page);
                    loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                detach();
                showOnly(page);
                current = callback;
                callback.onAttach(context, page);
                return;
            }
        }
        throw new IllegalArgumentException("callback not registered: " + type.getName());
    }

    public void showSuccess() {
        detach();
        showOnly(successView);
    }

    private void detach() {
        if (current != null) {
            current.onDetach();
            current = null;
        }
    }

    private void showOnly(View shown) {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
