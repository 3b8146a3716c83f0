/*
 * Flags repeated clicks on the same button id within an interval, using static state shared by all
 * callers.
 */
package com.allario.pad.util;

import app.util2.AppLog;

public class ClickGuard {

    private static long lastClickTime;
    private static long intervalMillis = 1000;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        return checkFastDoubleClick(-1, intervalMillis);
    }

    public static boolean isFastDoubleClickOn(int buttonId) {
        return checkFastDoubleClick(buttonId, intervalMillis);
    }

    /**
     * Check if view has been clicked twice in the given period of time.
     */
    public static boolean checkFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = lastClickTime;
        // A repeat keeps the earlier timestamp, so with 1000 ms, clicks at 0, 600 and 1100 ms
        // return false, true, false; a different id always passes and resets the state.
        if (lastButtonId == buttonId && timeD > 0 && time - timeD < diff) {
            AppLog.verbose("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
