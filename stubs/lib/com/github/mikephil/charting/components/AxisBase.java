// Stand-in for MPAndroidChart's AxisBase (the library is not served): holds an axis' range and lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private float axisMaximum;
    private float axisMinimum;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean granularityEnabled;

    /**
     * Only stores the bound, whereas MPAndroidChart also marks it as a custom bound and recomputes
     * the axis range.
     */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }
}
