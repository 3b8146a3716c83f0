// Stand-in for MPAndroidChart's CandleEntry (the library is not served): a point with its high,
// low, open and close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f, null);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
