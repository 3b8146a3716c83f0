package com.allario.pad.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the given context's screen.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
