package com.allario.frame.ui.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when scrolling started.
 * <p>The onScrollingFinished() method is called when scrolling finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param view the wheel view
     */
    void onScrollingStarted(WheelView view);

    /**
     * Callback method to be invoked when scrolling finished
     * @param view the wheel view
     */
    void onScrollingFinished(WheelView view);
}
