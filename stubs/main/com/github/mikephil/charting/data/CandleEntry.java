package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): a candle (high, low, open, close); the app only names the type.
 */
public class CandleEntry extends Entry {

    private final float high;
    private final float low;

    /**
     * Open and close are dropped here; the library keeps them.
     */
    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }
}
